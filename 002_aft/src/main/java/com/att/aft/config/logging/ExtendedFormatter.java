/*
 * Turns each log record into one pipe-separated line: timestamp, level, host name, process id,
 * thread id, shortened class name joined to the method, and the message, with any stack trace
 * added after it. Host name and process id are worked out once, when the class loads, and are
 * shared by every instance, as is the date format, whose use is serialized.
 */
package com.att.aft.config.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

public class ExtendedFormatter extends SimpleFormatter {

    private static final DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS Z");
    private static String HOSTNAME;
    private static String PID;
    private static String FORMAT = "%s|%s|%s|%s|%s|%s.%s|%s\n";

    static {
        try {
            HOSTNAME = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            HOSTNAME = "UNDETERMINED";
        }

        // The runtime name is cut at its first '@', keeping only the text before it.
        PID = ManagementFactory.getRuntimeMXBean().getName();
        int i = PID.indexOf("@");
        PID = PID.substring(0, i);
    }

    /**
     * Format the given LogRecord.
     * @param   record  the log record to be formatted.
     * @return  a formatted log record
     */
    @Override
    public String format(LogRecord record) {
    	String msgText;
        try {
            if (record.getResourceBundle() != null) {
                // With a resource bundle, the record's message is a key. Its looked-up text is
                // filled in with the record's parameters.
                msgText = MessageFormat.format(record.getResourceBundle().getString(record.getMessage()), record.getParameters());
            } else {
            	msgText = formatMessage(record);
            }
        } catch (Throwable e) {
        	// If lookup or formatting throws, the raw message is used, so formatting never loses a
        	// record.
        	msgText = record.getMessage();
        }
        StringBuffer sb = new StringBuffer();
        String finalClassName = null;
        if (record.getSourceClassName() != null) {
        	// Each package segment shrinks to its first letter. For example, "com.att.aft.Foo"
        	// splits into four parts and becomes "c.a.a.Foo". A name with no dot is kept as it is.
        	String[] parts = record.getSourceClassName().split("\\.");
        	if (parts.length == 1) {
        		finalClassName = parts[0];
        	} else {
        		String packageInitials = "";
        		for (int i=0; i<parts.length-1; i++) {
        			if (packageInitials.length() == 0) {
        				packageInitials = "" + parts[i].charAt(0);
        			} else {
        				packageInitials += "." + parts[i].charAt(0);
        			}
        		}
        		finalClassName = packageInitials + "." + parts[parts.length-1];
        	}
        }
        String time;
        // The date format is shared by all threads, so its use is serialized.
        synchronized (df) {
            time = df.format(new Date(record.getMillis()));
        }
        // FORMAT has eight slots. Class and method are joined by a dot, and the line ends with a
        // newline.
        sb.append(String.format(FORMAT, 
                time, 
                record.getLevel().toString(), 
                HOSTNAME,
                PID,
                record.getThreadID(),
                finalClassName,
                record.getSourceMethodName(),
                msgText));
        if (null != record.getThrown()) {
        	// Added after FORMAT's newline, so the marker and trace start on a new line.
        	sb.append(" - Throwable occurred: ");
        	Throwable t = record.getThrown();
    		PrintWriter pw = null;
			try {
				StringWriter sw = new StringWriter();
				pw = new PrintWriter(sw);
				t.printStackTrace(pw);
				sb.append(sw.toString());
			} finally {
				try {
					if (pw != null) {
						pw.close();
					}
				} catch (Exception e) {
					// ignore
				}
			}
        }
        return sb.toString();
    }
}
