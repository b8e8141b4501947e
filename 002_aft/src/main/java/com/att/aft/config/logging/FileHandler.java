package com.att.aft.config.logging;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.logging.ErrorManager;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * A java.util.logging handler that writes formatted records to a file. The file is named with
 * {@link #setFile(String)} and opened by {@link #activateOptions()}; missing parent directories
 * are created.
 *
 * <p>{@link #publish(LogRecord)} holds no lock while it calls {@link #subPublish(LogRecord)}, so
 * subclasses may take their own locks there before the write takes this handler's monitor.
 */
public class FileHandler extends Handler {

    /** The handler's name, used in its messages. */
    protected String name;

    /** The file written to. */
    protected String fileName;

    /** Whether records are appended to an existing file (true) or the file is truncated. */
    protected boolean fileAppend = true;

    /** Whether writes are buffered; if false, each record is flushed. */
    protected boolean bufferedIO = false;

    /** Size of the write buffer when bufferedIO is true. */
    protected int bufferSize = 8 * 1024;

    private Writer writer;

    public FileHandler() throws IOException {
    }

    /** Opens the file at once. */
    public FileHandler(Formatter formatter, String fileName, boolean append) throws IOException {
        setFormatter(formatter);
        setFile(fileName, append, bufferedIO, bufferSize);
    }

    /** Names the file; it is opened by {@link #activateOptions()}. */
    public void setFile(String file) throws IOException {
        this.fileName = file.trim();
    }

    public void setAppend(boolean append) {
        this.fileAppend = append;
    }

    /**
     * Closes the current file and opens the named one, creating missing parent directories.
     */
    public synchronized void setFile(String fileName, boolean append, boolean bufferedIO, int bufferSize)
            throws IOException {
        closeWriter();
        File file = new File(fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String encoding = getEncoding();
        Writer w = new OutputStreamWriter(new FileOutputStream(file, append),
                encoding != null ? Charset.forName(encoding) : Charset.defaultCharset());
        if (bufferedIO) {
            w = new BufferedWriter(w, bufferSize);
        }
        this.fileName = fileName;
        this.fileAppend = append;
        this.bufferedIO = bufferedIO;
        this.bufferSize = bufferSize;
        this.writer = w;
        if (getFormatter() != null) {
            w.write(getFormatter().getHead(this));
        }
    }

    /** Opens the file set with {@link #setFile(String)}. */
    public void activateOptions() {
        if (fileName == null) {
            reportError("File option not set for handler [" + name + "].", null, ErrorManager.OPEN_FAILURE);
            return;
        }
        try {
            setFile(fileName, fileAppend, bufferedIO, bufferSize);
        } catch (IOException e) {
            reportError("setFile(" + fileName + "," + fileAppend + ") call failed.", e, ErrorManager.OPEN_FAILURE);
        }
    }

    @Override
    public void publish(LogRecord record) {
        if (isLoggable(record)) {
            subPublish(record);
        }
    }

    /** Formats the record and writes it to the file. */
    protected void subPublish(LogRecord record) {
        String text;
        try {
            text = getFormatter().format(record);
        } catch (Exception e) {
            reportError(null, e, ErrorManager.FORMAT_FAILURE);
            return;
        }
        synchronized (this) {
            if (writer == null) {
                reportError("No output file open for handler [" + name + "].", null, ErrorManager.WRITE_FAILURE);
                return;
            }
            try {
                writer.write(text);
                if (!bufferedIO) {
                    writer.flush();
                }
            } catch (IOException e) {
                reportError(null, e, ErrorManager.WRITE_FAILURE);
            }
        }
    }

    @Override
    public synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                reportError(null, e, ErrorManager.FLUSH_FAILURE);
            }
        }
    }

    /** Closes the file; a later {@link #setFile(String, boolean, boolean, int)} opens another. */
    @Override
    public synchronized void close() {
        closeWriter();
    }

    private void closeWriter() {
        if (writer != null) {
            try {
                if (getFormatter() != null) {
                    writer.write(getFormatter().getTail(this));
                }
                writer.close();
            } catch (IOException e) {
                reportError(null, e, ErrorManager.CLOSE_FAILURE);
            }
            writer = null;
        }
    }

    /** Prints a message on System.err when the DEBUG system property is true. */
    protected void debug(String msg) {
        if (Boolean.getBoolean("DEBUG")) {
            System.err.println("FileHandler [" + name + "]: " + msg);
        }
    }
}
