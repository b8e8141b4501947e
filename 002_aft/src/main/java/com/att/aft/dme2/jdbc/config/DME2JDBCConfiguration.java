/*
 * Loads a properties file by name and keeps one configuration object per file name in a static
 * map. getInstance() creates the object on first request by loading the file. It looks for the
 * file as a resource through three class loaders in turn, and if none has it, it opens the name as
 * a file path. The instance lookup method resolves a key from environment variables first, then
 * system properties, then the loaded file, then a default. The static three-argument lookup checks
 * system properties, then a given Properties object, then a default.
 */
package com.att.aft.dme2.jdbc.config;

import com.att.aft.dme2.api.DME2Exception;
import com.att.aft.dme2.api.util.LogMessage;
import com.att.aft.dme2.api.util.LogUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DME2JDBCConfiguration
{
    private static Logger logger = Logger.getLogger( DME2JDBCConfiguration.class.getName() );
    
    /**
     * Every read and write of this plain HashMap happens under the DME2JDBCConfiguration.class
     * monitor. Both the static synchronized getter and the block in getInstance use that same
     * lock.
     */
    private static Map<String, DME2JDBCConfiguration> fileNameToConfigMap = new HashMap<String, DME2JDBCConfiguration>();

    /**
     * Read once, when the class is loaded; a later change to the system property has no effect.
     */
    public final static String DME2_JDBC_CONFIG_FILE = System.getProperty( "AFT_DME2_JDBC_CONFIG_FILE", "dme2jdbc.properties" );

    private Properties props = new Properties();


    /**
     * Any load failure is logged and props stays the empty Properties from its initializer; that
     * empty instance is still stored and returned for this file name.
     */
    private DME2JDBCConfiguration( String configFileName )
    {
        try
        {
            this.props = loadProps( configFileName );
        }
        catch ( Exception e )
        {
            logger.log( Level.SEVERE, "Exception while processing action", e );
        }
    }

    private static synchronized DME2JDBCConfiguration getInstanceFromMap( String configFileName )
    {
        return fileNameToConfigMap.get( configFileName );
    }

    public static DME2JDBCConfiguration getInstance( String configFileName )
    {
        // Double-checked: a fast locked lookup, then a second lookup inside the class lock, so two
        // threads asking for the same name never build two instances.
        DME2JDBCConfiguration configInstance = getInstanceFromMap( configFileName );
        
        if( configInstance == null )
        {
            synchronized ( DME2JDBCConfiguration.class )
            {
                configInstance = getInstanceFromMap( configFileName );
                if( configInstance == null )
                {
                    configInstance = new DME2JDBCConfiguration( configFileName );
                    
                    fileNameToConfigMap.put( configFileName, configInstance );
                }
            }
        }
        
        return configInstance;
    }

    private static Properties loadProps( String fileName ) throws DME2Exception
    {
        Properties props = new Properties();

        // Tried in order: system, this class's loader, then the thread context loader; the first
        // one that yields a stream wins.
        ClassLoader[] cls = { ClassLoader.getSystemClassLoader(), DME2JDBCConfiguration.class.getClassLoader(),
                Thread.currentThread().getContextClassLoader() };
        boolean isLoaded = false;
        for ( ClassLoader cl : cls )
        {
            InputStream in = cl.getResourceAsStream( fileName );
            // getResource is called only to log the resolved location; loading uses the stream
            // from the line above.
            if( cl.getResource( fileName ) != null )
            {
                LogUtil.INSTANCE.report( logger, java.util.logging.Level.INFO,
                        LogMessage.DEBUG_MESSAGE, "Loading props from: " + cl.getResource( fileName ) );
            }
            if ( in != null )
            {
                try
                {
                    props.load( in );
                    isLoaded = true;
                    LogUtil.INSTANCE.report( logger, java.util.logging.Level.INFO, LogMessage.DEBUG_MESSAGE,
                            "Successfully loaded props from: " + cl.getResource( fileName ) );
                    break;
                }
                catch ( IOException e )
                {
                    // A read failure on a found resource ends the whole load with an exception
                    // instead of trying the next loader.
                    throw new DME2Exception("AFT-DME2-9999", "IOException Occurred while loading configuration", e);
                }
                finally
                {
                    if ( in != null )
                        try
                        {
                            in.close();
                        }
                        catch ( IOException e )
                        {
                        }
                }
            }
        }

        if ( isLoaded )
            return props;

        // Reached only when no class loader had the resource, so the name is treated as a file
        // system path. A missing file raises FileNotFoundException, which is an IOException and is
        // wrapped like any other read error.
        InputStream in = null;
        try
        {
            LogUtil.INSTANCE.report( logger, java.util.logging.Level.INFO, LogMessage.DEBUG_MESSAGE, "Loading props from: " + fileName );
            in = new FileInputStream( fileName );
            props.load( in );
        }
        catch ( IOException e )
        {
            throw new DME2Exception("AFT-DME2-9999", "IOException Occurred while loading configuration", e);
        }
        finally
        {
            if ( in != null )
                try
                {
                    in.close();
                }
                catch ( IOException e )
                {
                }
        }

        return props;
    }
    
    public String getProperty( String key )
    {
        return getProperty( key, null );
    }

    /**
     * Example: with key K set to "a" in the environment and "b" in the file, "a" is returned; with
     * only the file entry present and no system property, "b" is returned.
     */
    public String getProperty( String key, String defaultValue )
    {
        // look for a system environment property first
        String value = System.getenv(key);

        // if system env property was not set, lookup system property
        if ( value == null )
        {
            // The file value, or the default if the file lacks the key, is only the fallback for
            // System.getProperty, so a system property overrides both.
            value = System.getProperty( key, props.getProperty( key, defaultValue ) );
        }

        return value;
    }
    
    /**
     * Unlike the instance lookup, this one ignores environment variables. A null key or null
     * Properties returns the default at once without logging.
     */
    public static String getProperty(String key, Properties props, String defaultValue)
    {
        String value = null;
        if(key == null || props == null)
        {
            return defaultValue;
        }
        
        final String MSG = "Value found in %s! Property key: %s Property value: %s";
        
        if(System.getProperty(key) != null)
        {
            value = System.getProperty(key);
            LogUtil.INSTANCE.report( logger, java.util.logging.Level.CONFIG, LogMessage.DEBUG_MESSAGE, String.format(MSG, "System", key, value)); 
        }
        if(value == null && props.getProperty(key) != null)
        {
            value = props.getProperty(key);
            LogUtil.INSTANCE.report( logger, java.util.logging.Level.CONFIG, LogMessage.DEBUG_MESSAGE, String.format(MSG, "Properties Map", key, value)); 
        }
        
        if(value == null)
        {
            // With no default, null is returned and only logged at CONFIG level.
            if(defaultValue != null)
            {
                value = defaultValue;
                LogUtil.INSTANCE.report( logger, java.util.logging.Level.CONFIG, 
                    LogMessage.DEBUG_MESSAGE, "Property not found for key: " + key + " Using default value of: "+defaultValue);
            }
            else
            {
                LogUtil.INSTANCE.report( logger, java.util.logging.Level.CONFIG, 
                        LogMessage.DEBUG_MESSAGE, "Property value could not be resolved for key: " + key + ".  returning: "+value);
            }
        }
        
        return value;
    }

    /**
     * Returns the stored Properties itself, so changes to it are seen by later getProperty calls
     * on this instance.
     */
    public Properties getProperties()
    {
        return this.props;
    }
}
