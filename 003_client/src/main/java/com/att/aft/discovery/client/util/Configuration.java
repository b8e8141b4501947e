/*
 * Builds one shared set of discovery client settings by merging properties files from several
 * places, and lets callers read them as typed values. The first getDefaultConfiguration call runs
 * load. load reads the AFT_HOME file, then fixed per-OS directories and a file named by a system
 * property, then class path resources, and each later source overwrites keys from earlier ones.
 * Once the instance is stored, load sets up optional trace logging on the package logger from the
 * merged keys. Every getter checks JVM system properties before the merged file values, and reload
 * rebuilds the instance with the remembered file name before calling each listener's onReload.
 */
package com.att.aft.discovery.client.util;

import com.att.aft.discovery.client.search.LoggerConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class Configuration extends Properties{

	static final String ident = "@(#)$Id: Configuration.java,v 1.14 2009/12/21 17:00:05 dev0001 Exp $"; //$NON-NLS-1$

	public final static String AFT_HOME = "AFT_HOME"; //$NON-NLS-1$

	private final static String CLASSNAME = Configuration.class.getName();

	private final static Logger logger = Logger.getLogger( CLASSNAME ); 

	static
	{
		// Makes the package logger this logger's parent, so loadTraceInfo can reach it through
		// getParent.
		logger.setParent(Logger.getLogger("com.att.aft.discovery.client")); //$NON-NLS-1$
	}

	public final static String CONFIG_FILE_SYS_PROP = "com.att.aft.config.file"; //$NON-NLS-1$

	public final static String CONFIG_NAME_SYS_PROP = "com.att.aft.config.name"; //$NON-NLS-1$

	/**
	 * Set by the first getDefaultConfiguration(String) call and reused by reload; null means the
	 * standard file names are searched.
	 */
	public static String configFilename = null;

	private static Configuration configuration = null;

	/**
	 * Static, so it is shared by every instance and kept across reloads; listeners registered
	 * before a reload are still told of later ones. Guarded by synchronizing on the list itself.
	 */
	private static ArrayList listeners = new ArrayList(4);

	/**
	 * Handler installed by the last traced load, kept so the next load can remove and close it
	 * instead of adding a second one.
	 */
	private static Handler traceHandler = null;

	/* properties files */
	public final static String DEFAULT_PROPERTIES_FILENAME = "aft.default.properties"; //$NON-NLS-1$
	public final static String PROPERTIES_FILENAME = "aft.properties"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	private Configuration(){ }

	public void addListener(ConfigurationListener listener)
	{
		// Uses equals, so adding the same listener twice registers it once.
		synchronized (listeners){ if( ! listeners.contains(listener) )	listeners.add(listener); }
	}

	public static synchronized Configuration getDefaultConfiguration()
	{
		if( configuration == null ) load((String) null);
		return configuration;
	}

	/**
	 * The name is only used and remembered when nothing is loaded yet; once a configuration exists
	 * the argument is ignored and the existing instance is returned.
	 */
	public static synchronized Configuration getDefaultConfiguration(String configFilename)
	{
		if( configuration == null )
		{
			Configuration.configFilename = configFilename;
			load(configFilename);
		}
		return configuration;
	}

	public String getEnvironment(){
		String sEnvironment = getProperty("AFT_ENVIRONMENT"); //$NON-NLS-1$
		if(sEnvironment == null){
			sEnvironment = getProperty("com.att.aft.discovery.client.environment"); //$NON-NLS-1$
		}
		return sEnvironment;
	}

	public double getLatitude(){
		double dLatitude = getPropertyAsDouble("AFT_LATITUDE", 0); //$NON-NLS-1$
		// Zero counts as unset, so a latitude of exactly 0 also falls through to the second key;
		// e.g. AFT_LATITUDE absent and the second key "40.5" gives 40.5.
		if(dLatitude == 0){
			dLatitude = getPropertyAsDouble("com.att.aft.discovery.client.latitude", 0); //$NON-NLS-1$
		}	
		return dLatitude;
	}

	public double getLongitude(){
		double dLongitude = getPropertyAsDouble("AFT_LONGITUDE", 0); //$NON-NLS-1$
		// Same zero-as-unset rule as getLatitude.
		if(dLongitude == 0){
			dLongitude = getPropertyAsDouble("com.att.aft.discovery.client.longitude", 0); //$NON-NLS-1$
		}	
		return dLongitude;
	}

	/**
	 * System properties take precedence over the loaded configuration properties.
	 */
	public String getProperty(String s) {
		String value = System.getProperty(s);
		if(value == null){
			value = super.getProperty(s);
		}
		return value;
	}
	
	public String getProperty(String s, String defVal){
		String value = getProperty(s);
		if(value == null){
			value = defVal;
		}
		return value;
	}

	public boolean getPropertyAsBoolean(String s) {
		String sValue = getProperty(s);
		boolean returnValue = false;
		if(sValue != null){
			try {
				// Boolean.valueOf yields true only for "true" in any letter case, so "yes" or "1"
				// read as false.
				returnValue = Boolean.valueOf(sValue);
			} catch(NumberFormatException nfe) {
				returnValue = false;
			}
		}
		return returnValue;
	}

	public boolean getPropertyAsBoolean(String s, boolean defVal){
		String sValue = getProperty(s);
		if(sValue == null){
			return defVal;
		}
		
		try {
			return Boolean.valueOf(sValue);
		} catch(NumberFormatException nfe) {
			return defVal;
		}
	}
	
	public double getPropertyAsDouble(String s){
		String sValue = getProperty(s);
		// -1 marks both a missing key and a parse failure, so a stored -1 looks like a missing key
		// to the defaulting overload below.
		double returnValue = -1;
		if(sValue != null){
			try {
				returnValue = Double.parseDouble(sValue);
			} catch(NumberFormatException nfe) {
				returnValue = -1;
			}
		}
		return returnValue;
	}

	public double getPropertyAsDouble(String s, double defVal){
		double d = getPropertyAsDouble(s);
		// Example: the key holds "-1" and defVal is 5.0, so 5.0 is returned.
		return (d == -1 ? defVal : d);
	}
	
	public int getPropertyAsInt(String s) {
		String sValue = getProperty(s);
		int returnValue = -1;
		if(sValue != null){
			try {
				returnValue = Integer.parseInt(sValue);
			} catch(NumberFormatException nfe) {
				returnValue = -1;
			}
		}
		return returnValue;
	
	}

	public int getPropertyAsInt(String s, int defVal){
		int i = getPropertyAsInt(s);
		return (i == -1 ? defVal : i);
	}

	public long getPropertyAsLong(String s){
		String sValue = getProperty(s);
		long returnValue = -1;
		if(sValue != null){
			try {
				// A failed parse leaves returnValue at -1, the same as a missing key.
				returnValue = Long.parseLong(sValue);
			} catch(NumberFormatException nfe) {
			}
		}
		return returnValue;
	}

	public long getPropertyAsLong(String s, long defVal){
		long l = getPropertyAsLong(s);
		return (l==-1 ? defVal : l);
	}

	public String[] getPropertyList(String s) {
		String sValue = getProperty(s);
		String[] returnValues = null;
		if(sValue != null){
			// No trimming: "a, b" gives "a" and " b"; split drops trailing empty entries, so "a,,"
			// gives one element.
			returnValues = sValue.split(","); //$NON-NLS-1$
		}
		return returnValues;
	}

	public String[] getPropertyList(String s, String[] defVal){
		String[] values = getPropertyList(s);
		return values == null ? defVal : values;
	}

	public double[] getPropertyListAsDouble(String s) {
		String sValue = getProperty(s);
		double[] returnValues = null;
		if(sValue != null){
			String[] vals = sValue.split(","); //$NON-NLS-1$
			int len = vals.length;
			returnValues = new double[len];
			for(int i = 0; i < len; i++){
				// An unparseable element throws NumberFormatException out of this method; the
				// defaulting overload only covers a missing key.
				returnValues[i] = Double.parseDouble(vals[i]);
			}
		}
		return returnValues;
	}

	public double[] getPropertyListAsDouble(String s, double[] defval){
		double[] vals = getPropertyListAsDouble(s);
		return vals == null ? defval : vals;
	}

	private static void load(String configFilename)
	{
		Configuration configuration = new Configuration();

		// The call order sets precedence: putAll overwrites, so class path resources beat
		// directory files, which beat the AFT_HOME file.
		loadPropertiesFromDefaultLocation(configuration);

		loadPropertiesFromDirectories(configuration);

		loadPropertiesFromClassLoaders(configFilename, configuration);

		// update the default configuration for the static routines
		Configuration.configuration = configuration;

		// Must follow the assignment above, since loadTraceInfo reads the trace keys through
		// Configuration.configuration.
		loadTraceInfo();    // adds handlers, etc.

		if (logger.isLoggable(Level.CONFIG))
			logger.config("Configuration properties loaded");

		if (logger.isLoggable(Level.FINEST))
			logger.finest( "Loaded configuration properties content " + LoggerConstants.LINE_SEPARATOR + Configuration.configuration.toString() );

	}

	/**
	 * @param configFilename
	 * @param configuration
	 */
	private static void loadPropertiesFromClassLoaders(String configFilename, Configuration configuration) {
		ClassLoader[] bootstrapLoaders = {Thread.currentThread().getContextClassLoader(), 
				Configuration.class.getClassLoader(), 
				ClassLoader.getSystemClassLoader()};

		String[] filenames = null;

		InputStream is = null;

		// With no explicit name, the two standard names are searched, plus the one named by
		// CONFIG_NAME_SYS_PROP if set; an explicit name replaces the standard names entirely.
		if( configFilename == null )
		{
			// Reassigns only the parameter; the static configFilename used by reload stays null.
			configFilename = System.getProperty(CONFIG_NAME_SYS_PROP);
			if( configFilename != null )
			{
				// allow same configuration properties be contained in file defined by configFilename
				filenames = new String[]{ DEFAULT_PROPERTIES_FILENAME, PROPERTIES_FILENAME, configFilename };
			}
			else
			{
				filenames = new String[]{ DEFAULT_PROPERTIES_FILENAME, PROPERTIES_FILENAME };
			}
		}
		else
		{
			filenames = new String[]{ configFilename };
		}   	

		// Names are merged in list order, so the name from the system property, listed last,
		// overrides the standard files.
		for(int j = 0; j < filenames.length; j++ )
		{
			for( int i = 0; i < bootstrapLoaders.length; i++ )
			{
				if( bootstrapLoaders[i] != null )
				{
					is = bootstrapLoaders[i].getResourceAsStream( filenames[j] );
					// The first loader that finds a name wins; the break skips the rest so
					// overlapping loaders do not merge the same resource twice.
					if( is != null )
					{
						Properties properties = new Properties();
						try{
							properties.load(is);
							is.close();
						}
						catch( IOException e ) 
						{ 
							System.err.println ("Encountered IOException loading configuration properties - " + e.getMessage());
						}

						// Runs even after an IOException, merging whatever keys load had stored
						// before the failure.
						configuration.putAll( properties );

						break;
					}
				}
			}
		}
	}

	/**
	 * @param configuration
	 */
	private static void loadPropertiesFromDefaultLocation(
			Configuration configuration) {

		String aftHome = System.getProperty( AFT_HOME );

		// Adds a separator only when one is missing; e.g. AFT_HOME=/opt/x gives
		// /opt/x/etc/aft.properties.
		if( aftHome != null && ! aftHome.endsWith("/") && ! aftHome.endsWith("\\") ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			aftHome += '/';
		}

		String sDefaultLocation = aftHome + "etc/" + PROPERTIES_FILENAME; //$NON-NLS-1$

		File propertiesFile = new File( sDefaultLocation );
		// Without AFT_HOME there is no such file to read.
		if( aftHome != null && propertiesFile.exists() )
		{
			Properties defaultLocationProperties = new Properties();
			FileInputStream fis = null;

			try {
				fis = new FileInputStream( propertiesFile );
				defaultLocationProperties.load( fis );
				fis.close();
			}
			catch( java.io.IOException ioe )
			{
				if( fis != null )
					try { fis.close(); } catch( IOException e2 ){}
			}

			// A read error is swallowed, and keys read before it are still merged.
			configuration.putAll( defaultLocationProperties );
		}
	}

	/**
	 * @param configuration
	 */
	private static void loadPropertiesFromDirectories(
			Configuration configuration) {
		String sUserHome = System.getProperty("user.home"); //$NON-NLS-1$
		String sConfigLocation = System.getProperty(CONFIG_FILE_SYS_PROP);
		String[] sLocations = new String[]{ null, null, null, null };

		// On Windows only three entries are filled; the fourth stays null and is skipped.
		if( System.getProperty( "os.name" ).startsWith( "Win" ) ) //$NON-NLS-1$ //$NON-NLS-2$
		{
			int lastIndex = sUserHome.lastIndexOf("\\"); //$NON-NLS-1$
			sLocations[0] = sUserHome.substring(0,lastIndex + 1) + "All Users\\aft\\etc\\" + PROPERTIES_FILENAME; //$NON-NLS-1$
			sLocations[1] = sUserHome + "\\aft\\etc\\" + PROPERTIES_FILENAME; //$NON-NLS-1$
			sLocations[2] = sConfigLocation;
		}
		else
		{
			sLocations[0] = "/opt/app/aft/etc/" + PROPERTIES_FILENAME; //$NON-NLS-1$
			sLocations[1] = "/appl/aft/etc/" + PROPERTIES_FILENAME; //$NON-NLS-1$
			sLocations[2] = sUserHome + "/aft/etc/" + PROPERTIES_FILENAME; //$NON-NLS-1$
			sLocations[3] = sConfigLocation;
		}

		int len = sLocations.length;
		// Later entries override earlier ones, so the file named by CONFIG_FILE_SYS_PROP, placed
		// last, wins over the fixed directories and the user's copy.
		for( int i = 0; i < len; i++ )
		{
			if( sLocations[i] != null )
			{
				File propertiesFile = new File( sLocations[i] );
				if( propertiesFile.exists() )
				{
					Properties widCompatabilityProperties = new Properties();
					FileInputStream fis = null;

					try {
						fis = new FileInputStream( propertiesFile );
						widCompatabilityProperties.load( fis );
						fis.close();
					}
					catch( java.io.IOException ioe )
					{
						if( fis != null )
							try { fis.close(); } catch( IOException e2 ){}
					}

					configuration.putAll( widCompatabilityProperties );
				}
			}
		}
	}

	private static void loadTraceInfo() {
		// Only the value true, in any letter case, turns tracing on; otherwise the logger setup is
		// left untouched.
		String sTraceEnabled = Configuration.configuration.getProperty( "com.att.aft.discovery.client.traceEnabled", "false" ).toUpperCase(); //$NON-NLS-1$ //$NON-NLS-2$
		if( sTraceEnabled.equals( "TRUE" ) ) //$NON-NLS-1$
		{
			// disable the parent handlers of the package logger
			Logger discoveryClientPackageLogger = logger.getParent();
			// Stops package records from also reaching the parent logger's handlers, so trace
			// output goes only to the handler set up below.
			discoveryClientPackageLogger.setUseParentHandlers(false);

			Level logLevel = null;
			String messages = ""; //$NON-NLS-1$
			ArrayList al = new ArrayList();

			// set the package logging level
			String sTraceLevel = Configuration.configuration.getProperty( "com.att.aft.discovery.client.traceLevel", "ALL" ); //$NON-NLS-1$ //$NON-NLS-2$
			// Level.parse takes names like FINE or integer values; an unknown value falls back to
			// WARNING and the error is kept to be logged later.
			try{  logLevel = Level.parse( sTraceLevel ); }
			catch( java.lang.IllegalArgumentException e ) { 
				logLevel = Level.WARNING;
				messages = "Encountered " + e.getClass().getName() + " establishing the trace logging level - " + e.getMessage() + " "; //$NON-NLS-1$ //$NON-NLS-2$
				al.add(messages);
			}

			// enable/assign trace output handler(s)...default is console handler which writes to System.err
			Handler h = null;
			String sTraceFile = Configuration.configuration.getProperty( "com.att.aft.discovery.client.traceFile", "" ); //$NON-NLS-1$ //$NON-NLS-2$
			try{
				// A trace file name takes priority over the traceHandler class key; the class is
				// built through its no-argument constructor.
				if( sTraceFile.length() > 0 ){ h = new FileHandler( sTraceFile ); }  // opens the trace file for writing
				else{
					String handlerClassName = Configuration.configuration.getProperty( "com.att.aft.discovery.client.traceHandler", "java.util.logging.ConsoleHandler" ); //$NON-NLS-1$ //$NON-NLS-2$
					h = (Handler) Class.forName( handlerClassName ).newInstance();
				}
			}
			catch( Exception e ){  
				// Any failure, such as an unknown class or one that is not a Handler, falls back
				// to a console handler writing to System.err.
				h = new ConsoleHandler();
				messages = "Encountered " + e.getClass().getName() + " instantiating the trace logging handler - " + e.getMessage() + " "; //$NON-NLS-1$ //$NON-NLS-2$
				al.add( messages );
			}
			// The same level is later set on the package logger, so handler and logger filter
			// alike.
			h.setLevel( logLevel );

			// set the trace output formatter...default is SimpleFormatter
			Formatter f = null;
			String formatterClassName = Configuration.configuration.getProperty( "com.att.aft.discovery.client.traceHandler.formatter", "java.util.logging.SimpleFormatter" ); //$NON-NLS-1$ //$NON-NLS-2$
			try{ f = (Formatter) Class.forName( formatterClassName ).newInstance(); }
			catch( Exception e ){ 
				f = new SimpleFormatter();
				messages = "Encountered " + e.getClass().getName() + " instantiating the trace logging formatter - " + e.getMessage() + " "; //$NON-NLS-1$ //$NON-NLS-2$
				al.add(messages);   
			}
			h.setFormatter( f );

			// enable/assign a trace output handler, in place of the one an earlier load assigned
			if( traceHandler != null ) { discoveryClientPackageLogger.removeHandler( traceHandler ); traceHandler.close(); }
			traceHandler = h;
			discoveryClientPackageLogger.addHandler(h);

			// enable/assign the logging level for the package
			discoveryClientPackageLogger.setLevel(logLevel);

			// write the messages collected while setting up tracing
			if( al.size() > 0 )
			{
				Iterator iter = al.iterator();
				// Logged only now, after the new handler is attached, so setup errors reach the
				// trace output.
				while( iter.hasNext() ) { discoveryClientPackageLogger.severe( (String) iter.next() ); }
			}
		}
	}
	
	public static synchronized void reload()
	{
		// Clearing first makes load build a fresh instance; code still holding the old instance
		// keeps its old values.
		configuration = null;
		
		load(configFilename);
		
		// Listeners run after the new instance is in place and while the list lock is held, so
		// adding or removing a listener from another thread waits until all have been called.
		synchronized (listeners)
		{
			Iterator iter = listeners.iterator();
			
			while (iter.hasNext())
				((ConfigurationListener)iter.next()).onReload();
		}
	}
	
	public void removeListener(ConfigurationListener listener)
	{
		synchronized (listeners)
		{
			listeners.remove(listener);
		}
	}
}
