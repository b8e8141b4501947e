package com.att.aft.config.logging;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.ErrorManager;
import java.util.logging.Formatter;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.zip.GZIPOutputStream;

/**
 * DailyRollingFileHandler extends {@link FileHandler} so that the underlying
 * file rolls over at a user chosen frequency.
 * 
 * <p>
 * The rolling schedule is specified by the <b>DatePattern</b> option. This
 * pattern should follow the {@link SimpleDateFormat} conventions. In
 * particular, you <em>must</em> escape literal text within a pair of single
 * quotes. A formatted version of the date pattern is used as the suffix for the
 * rolled file name.
 * 
 * <p>
 * For example, if the <b>File</b> option is set to <code>/foo/bar.log</code>
 * and the <b>DatePattern</b> set to <code>'.'yyyy-MM-dd</code>, on 2001-02-16
 * at midnight, the logging file <code>/foo/bar.log</code> will be copied to
 * <code>/foo/bar.log.2001-02-16</code> and logging for 2001-02-17 will continue
 * in <code>/foo/bar.log</code> until it rolls over the next day.
 * 
 * <p>
 * Is is possible to specify monthly, weekly, half-daily, daily, hourly, or
 * minutely rollover schedules.
 * 
 * <p>
 * <table border="1" cellpadding="2">
 * <tr>
 * <th>DatePattern</th>
 * <th>Rollover schedule</th>
 * <th>Example</th>
 * 
 * <tr>
 * <td><code>'.'yyyy-MM</code>
 * <td>Rollover at the beginning of each month</td>
 * 
 * <td>At midnight of May 31st, 2002 <code>/foo/bar.log</code> will be copied to
 * <code>/foo/bar.log.2002-05</code>. Logging for the month of June will be
 * output to <code>/foo/bar.log</code> until it is also rolled over the next
 * month.
 * 
 * <tr>
 * <td><code>'.'yyyy-ww</code>
 * <td>Rollover at the first day of each week. The first day of the week depends
 * on the locale.</td>
 * 
 * <td>Assuming the first day of the week is Sunday, on Saturday midnight, June
 * 9th 2002, the file <i>/foo/bar.log</i> will be copied to
 * <i>/foo/bar.log.2002-23</i>. Logging for the 24th week of 2002 will be output
 * to <code>/foo/bar.log</code> until it is rolled over the next week.
 * 
 * <tr>
 * <td><code>'.'yyyy-MM-dd</code>
 * <td>Rollover at midnight each day.</td>
 * 
 * <td>At midnight, on March 8th, 2002, <code>/foo/bar.log</code> will be copied
 * to <code>/foo/bar.log.2002-03-08</code>. Logging for the 9th day of March
 * will be output to <code>/foo/bar.log</code> until it is rolled over the next
 * day.
 * 
 * <tr>
 * <td><code>'.'yyyy-MM-dd-a</code>
 * <td>Rollover at midnight and midday of each day.</td>
 * 
 * <td>At noon, on March 9th, 2002, <code> /foo/bar.log</code> will be copied to
 * <code>/foo/bar.log.2002-03-09-AM</code>. Logging for the afternoon of the
 * 9th will be output to <code>/foo/bar.log</code> until it is rolled over at
 * midnight.
 * 
 * <tr>
 * <td><code>'.'yyyy-MM-dd-HH</code>
 * <td>Rollover at the top of every hour.</td>
 * 
 * <td>At approximately 11:00.000 o'clock on March 9th, 2002,
 * <code>/foo/bar.log</code> will be copied to
 * <code>/foo/bar.log.2002-03-09-10</code>. Logging for the 11th hour of the 9th
 * of March will be output to <code>/foo/bar.log</code> until it is rolled over
 * at the beginning of the next hour.
 * 
 * 
 * <tr>
 * <td><code>'.'yyyy-MM-dd-HH-mm</code>
 * <td>Rollover at the beginning of every minute.</td>
 * 
 * <td>At approximately 11:23,000, on March 9th, 2001, <code>/foo/bar.log</code>
 * will be copied to <code>/foo/bar.log.2001-03-09-10-22</code>. Logging for the
 * 10th minute of the 9th of March, 2001 will be output to
 * <code>/foo/bar.log</code> until it is rolled over the next minute.
 * 
 * </table>
 */
public class DailyRollingFileHandler extends FileHandler {
   
    /**
     * Periods run from shortest (0) to longest (5) with no gaps. computeCheckPeriod loops over
     * that range in order, and TOP_OF_TROUBLE lies outside it to mean that no period changed the
     * formatted date.
     */
    final static int TOP_OF_TROUBLE = -1;
    final static int TOP_OF_MINUTE = 0;
    final static int TOP_OF_HOUR = 1;
    final static int HALF_DAY = 2;
    final static int TOP_OF_DAY = 3;
    final static int TOP_OF_WEEK = 4;
    final static int TOP_OF_MONTH = 5;
    
    /**
     * The date pattern. By default, the pattern is set to "'.'yyyy-MM-dd"
     * meaning daily rollover.
     */
    private String datePattern = "'.'yyyy-MM-dd";
    
    /**
     * The log file will be renamed to the value of the scheduledFilename
     * variable when the next interval is entered. For example, if the rollover
     * period is one hour, the log file will be renamed to the value of
     * "scheduledFilename" at the beginning of the next hour.
     * 
     * The precise time when a rollover occurs depends on logging activity.
     */
    private String scheduledFilename;
    
    /**
     * The next time we estimate a rollover should occur.
     */
    private long nextCheck;
    
    /**
     * Start of the period the current base file belongs to. scheduledFilename and nextCheck are
     * both derived from it.
     */
    Date currentFileTime = new Date();
    
    SimpleDateFormat sdf;
    
    RollingCalendar rc = new RollingCalendar();
    
    int checkPeriod = TOP_OF_TROUBLE;
    
    // The gmtTimeZone is used only in computeCheckPeriod() method.
    static final TimeZone gmtTimeZone = TimeZone.getTimeZone("GMT");
    
    // format of log files
    private static final String PROPERTY_PREFIX = "com.att.aft.config.logging.DailyRollingFileHandler";
    private static final String DATE_PATTERN_KEY = PROPERTY_PREFIX + ".datePattern";
    
    private static final String DEFAULT_DATE_PATTERN = "'.'yyyy-MM-dd";
    
    // formatter for log files
    private static final String FORMATTER_KEY = PROPERTY_PREFIX + ".formatter";
    private static final String DEFAULT_FORMATTER = "com.att.aft.config.logging.ExtendedFormatter";
    
    private static final String FILE_NAME_KEY = PROPERTY_PREFIX + ".fileName";
    private static final String DEFAULT_FILE_NAME = "logs/info.log";
    private static final String MAX_BACKUP_COUNT_KEY = PROPERTY_PREFIX + ".maxBackupCount";
    private static final int DEFAULT_MAX_BACKUP_COUNT = 3;
    
    private static final String LOG_FILE_NAME_APPEND_PID = PROPERTY_PREFIX + ".appendPID";
    private static final String LOG_FILE_NAME_APPEND_SUFFIX = PROPERTY_PREFIX + ".appendSuffix";
    private static final String LRM_PID = "Pid"; // system property that may hold the PID
    
    private static final String USE_COMPRESSION_KEY = PROPERTY_PREFIX + ".useCompression";
    private static final boolean DEFAULT_USE_COMPRESSION = false;
    
    private int maxBackupCount = DEFAULT_MAX_BACKUP_COUNT;
    private boolean useCompression = DEFAULT_USE_COMPRESSION;
    
    /**
     * Read once from the SYNC_LOGFILE_ROLLOVER system property. When false, rollover runs on a
     * background thread and the logging thread only signals it.
     */
    private final boolean ROLLOVER_IS_SYNCHRONOUS = Boolean.getBoolean("SYNC_LOGFILE_ROLLOVER");
    /**
     * Guards nextCheck, scheduledFilename and currentFileTime during rollover. It is also the
     * object the background thread waits on.
     */
    private final Object rolloverMonitor = new Object();
    private Thread rolloverThread;
    
    /** Configures the handler from the LogManager's properties. */
    public DailyRollingFileHandler() throws IOException {
        // Formatter, file and append mode are set first. activateOptions runs last because it
        // needs both fileName and datePattern.
        super.setFormatter(getFormatterFromConfig());
        super.setFile(
                getFileNameFromConfig());
        super.setAppend(true);
        this.datePattern = getDatePatternFromConfig();
        this.name = "DailyRollingFileHandler";
        this.maxBackupCount = getMaxBackupCountFromConfig();
        this.useCompression = getUseCompressionFromConfig();
        activateOptions();
    }
    
    /**
     * Get the Formatter from the LogManager's config
     * 
     * @return the Formatter
     */
    public Formatter getFormatterFromConfig() {
        Formatter formatter = null;

        String fName = LogManager.getLogManager().getProperty(FORMATTER_KEY);
        if (fName == null) {
            fName = DEFAULT_FORMATTER;
        }
    	// An unknown or unloadable configured class falls back to ExtendedFormatter. If that also
    	// fails, null is returned.
    	try {
    		formatter = (Formatter) createInstance(fName);
    	} catch (Exception e) {
    		e.printStackTrace();
    		try {
    			formatter = (Formatter) createInstance(DEFAULT_FORMATTER);
    		} catch (Exception e1) {
    			// no formatter, rely on default Handler behavior
    		}
    	}
        return formatter;
    }

    
    /**
     * The class needs a public no-argument constructor. Only a ClassNotFoundException from the
     * system class loader leads to a retry with the thread's context class loader. Other failures
     * propagate to the caller.
     */
    private Object createInstance(String className) throws Exception {
    	try {
			Class<?> clz = ClassLoader.getSystemClassLoader().loadClass(className);
			return clz.newInstance();
		} catch (ClassNotFoundException ex) {
			Class<?> clz = Thread.currentThread().getContextClassLoader().loadClass(className);
			return clz.newInstance();
		}
    }
    
    /**
     * Get the file name from the LogManager's config
     * 
     * @return the file name
     */
    public String getFileNameFromConfig() {
    	return getBaseFileNameFromConfig(true);
    }
    
    /**
     * Retrieve the log file name possible apply PID to name of file.
     * @param pidFlag false means to NOT apply PID to name (i.e. use in log file search methods)
     * @return the log file name
     */
    public String getBaseFileNameFromConfig(boolean pidFlag) {
        String fName = LogManager.getLogManager().getProperty(FILE_NAME_KEY);
        // Without a configured name, the default is returned as is, with no %h expansion, PID or
        // suffix.
        if (null == fName) {
            return DEFAULT_FILE_NAME;
        }
        // Names shorter than two characters also skip the PID and suffix steps.
        if (fName.length() < 2) {
            return fName;
        }
        String prefix = fName.substring(0,2);
        // A leading %h is replaced by user.home, so "%h/logs/app.log" becomes
        // "<user.home>/logs/app.log".
        if (prefix.equals("%h")) {
            fName = System.getProperty("user.home")
                    + fName.substring(2);
        }
        
        // With pidFlag false, only the PID step is skipped; the suffix step below still runs.
        if (pidFlag) {
        	String appendPID = LogManager.getLogManager().getProperty(LOG_FILE_NAME_APPEND_PID);
            debug("Code=Server.StartUp; appendPID: " + appendPID);
            if ((appendPID != null) && appendPID.equalsIgnoreCase("true")) {
                try {
                    // Returning here means a PID-based name never also gets the suffix. If the PID
                    // lookup throws, the error is reported and the suffix step runs instead.
                    fName += ("." + getProcessPID());
                    return fName;
                }
                catch(Exception ex) {
                    reportError("Unable to process PID, using default name for log", ex, ErrorManager.OPEN_FAILURE);
                }
            }
        }
        
        {
            // appendSuffix names a system property whose value is appended. With
            // appendSuffix=node.id and -Dnode.id=a2, logs/info.log becomes logs/info.log.a2. A
            // missing or empty value leaves the name unchanged.
            String appendSuffix = LogManager.getLogManager().getProperty(LOG_FILE_NAME_APPEND_SUFFIX);
            debug("Code=Server.StartUp; appendSuffix: " + appendSuffix);
            if ((appendSuffix != null) && (!appendSuffix.isEmpty())) {
                try {
                    String suffix = System.getProperty(appendSuffix);
                    debug("Code=Server.StartUp; suffix: " + suffix);
                    if ((suffix != null) && (!suffix.isEmpty())) {
                        fName += ("." + suffix);
                    }
                }
                catch(Exception ex) {
                    reportError("Unable to process appendSuffix: " + appendSuffix + ", using default name for log", ex, ErrorManager.OPEN_FAILURE);
                }
            }
        }
        
        return fName;
    }

    /*
     * Returns the current process number.
     */
    private static String getProcessPID(){
        
        //Read from System Properties    
        String pid = System.getProperty(LRM_PID);
        // A non-blank "Pid" system property takes precedence over the runtime name.
        if(pid != null && pid.trim().length() > 0){
            return pid;
        }
        
        //Fallback  
        RuntimeMXBean rt = ManagementFactory.getRuntimeMXBean();
        // The runtime name commonly has the form pid@host, so the part before '@' is the process
        // id.
        return rt.getName().split("@")[0];
    }

    /**
     * Get the date pattern from the LogManager's config
     * 
     * @return the date pattern
     */
    public String getDatePatternFromConfig() {
        String pattern = LogManager.getLogManager().getProperty(DATE_PATTERN_KEY);
        if (null == pattern) {
            return DEFAULT_DATE_PATTERN;
        }
        if (pattern.length() < 2) {
            return pattern;
        }
        // The date pattern gets the same %h expansion as the file name.
        String prefix = pattern.substring(0,2);
        if (prefix.equals("%h")) {
            pattern = System.getProperty("user.home")
                    + pattern.substring(2);
        }
        return pattern;
    }
    
    /**
     * Get the maximum number of backup files to use
     * 
     * @return the maximum number of backup files to use
     */
    public int getMaxBackupCountFromConfig() {
        int result = DailyRollingFileHandler.DEFAULT_MAX_BACKUP_COUNT;
        String value = LogManager.getLogManager().getProperty(DailyRollingFileHandler.MAX_BACKUP_COUNT_KEY);
        if (value != null) {
            try {
                // A value that is not an integer falls back to 3. Zero or a negative count turns
                // off both pruning and compression after rollover.
                result = Integer.parseInt(value);
            } catch (Exception e) {
                result = DailyRollingFileHandler.DEFAULT_MAX_BACKUP_COUNT;
            }
        }
        return result;
    }
    
    /**
     * Returns if compression is active or not.
     * 
     * @return if compression of old log files is to be done.
     */
    public boolean getUseCompressionFromConfig() {
    	boolean result = DailyRollingFileHandler.DEFAULT_USE_COMPRESSION;
    	String value = LogManager.getLogManager().getProperty(DailyRollingFileHandler.USE_COMPRESSION_KEY);
    	if ( value != null ) {
    		// Only "true" or "false", in any case, are accepted. Any other value keeps compression
    		// off.
    		if (value!=null && ( value.equalsIgnoreCase("true")|| value.equalsIgnoreCase("false") )) {
    			result = Boolean.valueOf(value);
    		}
    	}
    	return result;
    }

    /**
     * Instantiate a <code>DailyRollingFileHandler</code> and open the file
     * designated by <code>filename</code>. The opened filename will become
     * the ouput destination for this handler.
     */
    public DailyRollingFileHandler(Formatter layout, String filename, String datePattern)
            throws IOException {
        // This constructor does not read maxBackupCount or useCompression from the configuration,
        // so they keep their defaults of 3 and false.
        super(layout, filename, true);
        this.datePattern = datePattern;
        activateOptions();
    }
    
    /**
     * The <b>DatePattern</b> takes a string in the same format as expected by
     * {@link SimpleDateFormat}. This options determines the rollover schedule.
     */
    public void setDatePattern(String pattern) {
        // The new pattern takes effect only when activateOptions runs again, since the date format
        // and check period are built there.
        datePattern = pattern;
    }
    
    /** Returns the value of the <b>DatePattern</b> option. */
    public String getDatePattern() {
        return datePattern;
    }
    
    @Override
    public synchronized void activateOptions() {
        super.activateOptions();
        if (datePattern != null && fileName != null) {
            sdf = new SimpleDateFormat(datePattern); // Step 1
            int type = computeCheckPeriod(); // Step 2
            printPeriodicity(type); // Step 3
            rc.setType(type);
            File file = new File(fileName);
            // An existing file keeps the period of its last modification. A file left from an
            // earlier period is then renamed to that period's name on the first record after
            // nextCheck, rather than being treated as the current period.
            if (file.exists()) {
            	long existingFileLastModified = file.lastModified();
            	currentFileTime.setTime(existingFileLastModified);
                debug("DEBUG: existing file: " + fileName + ", mod=" + this.currentFileTime);
            } else {
                currentFileTime.setTime(System.currentTimeMillis());
            }
            // With the default pattern and a file last modified on 2002-03-08, this yields
            // logs/info.log.2002-03-08.
            scheduledFilename = fileName + sdf.format(this.currentFileTime); // Step 4
            nextCheck = rc.getNextCheckMillis(this.currentFileTime); // Step 5
            debug("DEBUG: filename will be: " + scheduledFilename);
            if (!ROLLOVER_IS_SYNCHRONOUS) {
                // The thread is created only once per handler, even if activateOptions runs again.
                // It is a daemon, so it does not keep the JVM alive.
                if (null == rolloverThread) {
                    rolloverThread = new Thread(
                        new Runnable() {
                            public void run() {
                                rolloverLoop();
                            }
                        }
                    );
                    rolloverThread.setDaemon(true);
                    rolloverThread.setName("async-logfile-rollover::" + fileName);
                    rolloverThread.start();
                }
            }
        }
        else {
            reportError("Either File or DatePattern options are not set for appender ["+name+"].", null, ErrorManager.OPEN_FAILURE);
        }
    }
    
    void printPeriodicity(int type) {
        switch (type) {
        case TOP_OF_MINUTE:
            debug("Appender [" + name + "] to be rolled every minute.");
            break;
        case TOP_OF_HOUR:
            debug("Appender [" + name + "] to be rolled on top of every hour.");
            break;
        case HALF_DAY:
            debug("Appender [" + name + "] to be rolled at midday and midnight.");
            break;
        case TOP_OF_DAY:
            debug("Appender [" + name + "] to be rolled at midnight.");
            break;
        case TOP_OF_WEEK:
            debug("Appender [" + name + "] to be rolled at start of week.");
            break;
        case TOP_OF_MONTH:
            debug("Appender [" + name + "] to be rolled at start of every month.");
            break;
        default:
            // Reached for TOP_OF_TROUBLE, when no period changes the formatted date.
            reportError("Unknown periodicity for appender [" + name + "].", null, ErrorManager.FORMAT_FAILURE);
        }
    }
    
    // This method computes the roll over period by looping over the
    // periods, starting with the shortest, and stopping when the r0 is
    // different from from r1, where r0 is the epoch formatted according
    // the datePattern (supplied by the user) and r1 is the
    // epoch+nextMillis(increment) formatted according to
    // datePattern. All date formatting is done in GMT.
    int computeCheckPeriod() {
        // The English locale and GMT make the result independent of the host's locale and zone.
        RollingCalendar rollingCalendar = new RollingCalendar(gmtTimeZone,
                Locale.ENGLISH);
        // set sate to 1970-01-01 00:00:00 GMT
        Date epoch = new Date(0);
        if (datePattern != null) {
            // Shortest period first, so the first period whose next check changes the formatted
            // text wins. For '.'yyyy-MM-dd the epoch formats as ".1970-01-01", and the loop stops
            // at the first period whose next check formats to another text.
            for (int i = TOP_OF_MINUTE; i <= TOP_OF_MONTH; i++) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                		datePattern);
                simpleDateFormat.setTimeZone(gmtTimeZone); // do all date
                // formatting in GMT
                String epochText = simpleDateFormat.format(epoch);
                rollingCalendar.setType(i);
                Date next = new Date(rollingCalendar.getNextCheckMillis(epoch));
                String nextText = simpleDateFormat.format(next);
                
                if (epochText != null && nextText != null
                        && !epochText.equals(nextText))
                    return i;
            }
        }
        // A pattern whose text never changes, such as one made only of quoted literal text, ends
        // here.
        return TOP_OF_TROUBLE; // Deliberately head for trouble...
    }
    
    private void checkRollover() {
      long now = System.currentTimeMillis();
      // This cheap test runs on every record. Nothing is locked until the boundary is reached.
      if (now < nextCheck) {
        // no rolling neeed yet
        return;
      }
      
      if (ROLLOVER_IS_SYNCHRONOUS) {
          try {
            // Failures are reported rather than thrown, so the record is still written.
            rollover();
          }
          catch(Exception ioe) {
            reportError("rollOver() failed.", ioe, ErrorManager.OPEN_FAILURE);
          }
      }
      else {
          // In async mode the publishing thread only wakes the rollover thread and does not wait
          // for the rename.
          synchronized(rolloverMonitor) {
              rolloverMonitor.notifyAll();
          }
      }
    }
    
    private void rolloverLoop() {
        while(true) {
            synchronized(rolloverMonitor) {
                try {
                    // The wake-up itself is not relied on. rollover re-checks nextCheck under the
                    // same monitor, so repeated or early wake-ups do no work.
                    rolloverMonitor.wait();
                    rollover();
                }
                catch(InterruptedException ie) {
                    // An interrupt is reported and the loop goes back to waiting.
                    reportError("rollOverLoop() interrupted.", ie, ErrorManager.OPEN_FAILURE);
                }
                catch(Exception e) {
                    reportError("rollOver() failed.", e, ErrorManager.OPEN_FAILURE);
                }
            }
        }
    }
    
    // Close the current file and rename it to the scheduled file name
    private void rollover() throws IOException {
        debug("performing rollover");
        if (datePattern == null) {
          reportError("Missing DatePattern option in rollOver().",
              null, ErrorManager.OPEN_FAILURE);
          return;
        }

        long rolloverStartTime;
        long lockElapsed;
        synchronized(rolloverMonitor) {
            rolloverStartTime = System.currentTimeMillis();
            // Another caller may already have rolled over while this one waited for the monitor.
            if (rolloverStartTime < nextCheck) {
              // no rolling neeed yet
              return;
            }

            // the next rollover time
            currentFileTime.setTime(rolloverStartTime);
            // nextCheck is advanced before any file work, so records arriving meanwhile pass
            // checkRollover without starting another rollover.
            nextCheck = rc.getNextCheckMillis(currentFileTime);
            
            String nextScheduledFilename = fileName + sdf.format(currentFileTime);
            // is the filename the same?
            if (scheduledFilename.equals(nextScheduledFilename)) {
                if (isPidEnabled()) {
                    removeOldLogFiles();
                }
              return;
            }
            
            // The target is the name for the period that just ended, taken before
            // scheduledFilename is replaced below.
            File target = new File(scheduledFilename);
            // A leftover file with that name is reported and deleted so the rename can proceed.
            if (target.exists()) {
                reportError("next logfile already exists: " + scheduledFilename + " size=" + target.length(), null, ErrorManager.OPEN_FAILURE);
              
              // we just delete it and re-use it
              target.delete();
            }

            File baseFile = new File(fileName);

            // everything on the filesystem is done using the new file name
            scheduledFilename = nextScheduledFilename;
            long lockStartTime = System.currentTimeMillis();
            
            // Close, rename and reopen hold the handler's own monitor, the same one
            // activateOptions takes.
            synchronized(this) {
              close();

              boolean result = baseFile.renameTo(target);
              if (result) {
                debug("renamed " + baseFile + " -> " + target);
              }
              else {
                reportError("Failed to rename [" + baseFile + "] to [" + target + "].",
                    null, ErrorManager.OPEN_FAILURE);
              }

              try {
                // With append false, a new empty base file is started for the new period.
                this.setFile(fileName, false, bufferedIO, bufferSize);
              }
              catch(IOException e) {
                reportError("setFile(" + fileName + ", false) call failed.",
                    null, ErrorManager.OPEN_FAILURE);
              }
            }
            // Measures only the time from here to the end of the rolloverMonitor block.
            lockElapsed = System.currentTimeMillis() - lockStartTime;
        }
        
        // Pruning and compression run outside rolloverMonitor. Pruning comes first, so only files
        // that survive it are compressed.
        if (maxBackupCount > 0) {
            removeOldLogFiles();
            if (useCompression) {
            	compressOldLogFiles();
            }
        }
        
        long elapsed = System.currentTimeMillis() - rolloverStartTime;
        debug("rollover took " + elapsed + ", held lock " + lockElapsed + " ms");
    }
    
    private void compressOldLogFiles() {
    	long start = System.currentTimeMillis();
    	int compressedCount = 0;
    	if (maxBackupCount <= 0) {
    		return;
    	}
    	File logFile = new File(fileName).getAbsoluteFile();
    	File logDir = logFile.getParentFile();
    	// retrieve all files starting with base file name
    	List<File> filesToEvaluate = new ArrayList<File>();
    	// Matches every file whose name starts with the base name, except the base file itself and
    	// anything already ending in .gz.
    	for (File file : logDir.listFiles()) {
    		if (file.getName().startsWith(logFile.getName()) && (!file.equals(logFile)) && (!file.getName().endsWith(".gz"))) {
    			filesToEvaluate.add(file);
    		}
    	}
    	
    	for(File file : filesToEvaluate) {
    		byte[] buffer = new byte[1024];
    		long lastModified = file.lastModified();
    		try (GZIPOutputStream gzos = 
	    				new GZIPOutputStream(new FileOutputStream(file + ".gz"));
	    		FileInputStream in = new FileInputStream(file)) {
	    		int len;
	    		while ((len = in.read(buffer)) > 0) {
	    			gzos.write(buffer, 0, len);
	    		}
	    		in.close();
	    		// Complete the GZIP file
	    		gzos.finish();
	    		gzos.close();
	    		compressedCount++;
	    		// The last-modified time is copied to the .gz file because removeOldLogFiles
	    		// orders backups by it. The original is deleted only after the archive is written,
	    		// e.g. info.log.2002-03-08 becomes info.log.2002-03-08.gz.
	    		File newFile = new File(file + ".gz");
	    		// Shift timestamp to old log to the new file
	    		newFile.setLastModified(lastModified);
	    		// Now delete the old log file
	    		file.delete();
	    	} catch (IOException ex) {
	    		// A failed file is skipped, its partial archive removed, and the remaining files are
	    		// still processed.
	    		ex.printStackTrace();
	    		new File(file + ".gz").delete();
	    	}
    		
    	}
    	long elapsed = System.currentTimeMillis() - start;
    	debug("Total compression time (Millis): " + elapsed + ". Files Compressed: " + compressedCount);
    }
    
    private void removeOldLogFiles() {
        if (maxBackupCount <= 0) {
            return;
        }
        File logFile = new File(fileName).getAbsoluteFile();
        File logDir = logFile.getParentFile();
        // retrieve all files starting with base file name
        List<File> filesToEvaluate = new ArrayList<File>();
        for (File file: logDir.listFiles()) {
            // .gz files are not excluded, so compressed backups count toward maxBackupCount. With
            // PID naming, files from other process ids are included too.
            if ((file.getName().startsWith(logFile.getName()) || compareFilesWithPid(file.getName()) ) && (!file.equals(logFile))) {
                filesToEvaluate.add(file);
            }
        }
        // Newest first by last-modified time. Equal times fall back to descending name order, so
        // the order is deterministic.
        final Comparator<File> cp = new Comparator<File>() {
            public int compare(File f1, File f2) {
                if (f2.lastModified() > f1.lastModified()) {
                    return 1;
                }
                else if (f2.lastModified() < f1.lastModified()) {
                    return -1;
                }
                else {
                    return f2.getName().compareTo(f1.getName());            
                }
            }
        };
        
        Collections.sort(filesToEvaluate, cp);
        // remove oldest log files
        int skippedFiles = 0;
        // The first maxBackupCount files are kept. With a count of 3 and five backups, the two
        // oldest are deleted.
        for(File file: filesToEvaluate) {
            skippedFiles++;
            if (skippedFiles > maxBackupCount) {
                debug("removing logfile: "+file);
                file.delete();
            }
        }
    }
    
    private static boolean isPidEnabled() {
        String appendPID = LogManager.getLogManager().getProperty(LOG_FILE_NAME_APPEND_PID);
        if (appendPID != null && appendPID.equalsIgnoreCase("true")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean compareFilesWithPid(String filename) {
        if ( ! isPidEnabled() ) {
            return false;
        }
        // This is the base name without the PID, so with PID naming info.log matches both
        // info.log.1234 and info.log.5678 from other runs.
        String baseLogname = getBaseFileNameFromConfig(false);
        File logBaseFile = new File(baseLogname);
        return filename.startsWith(logBaseFile.getName());
    }
            
    @Override
    protected void subPublish(LogRecord event) {
        // The check runs before writing, so in synchronous mode the record goes to the new
        // period's file. In async mode it may still land in the old one.
        checkRollover();
        super.subPublish(event);
    }
}
