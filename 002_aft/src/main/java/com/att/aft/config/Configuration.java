package com.att.aft.config;

import java.util.Properties;

/**
 * The process-wide AFT configuration. It is a view of the discovery client's
 * {@link com.att.aft.discovery.client.util.Configuration}, which loads the AFT properties files
 * and checks system properties first; each call reads the current (possibly reloaded) instance.
 */
public class Configuration {

    private static final Configuration INSTANCE = new Configuration();

    private Configuration() {
    }

    public static Configuration getInstance() {
        return INSTANCE;
    }

    public String getProperty(String key) {
        return getProperties().getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        return getProperties().getProperty(key, defaultValue);
    }

    /** The loaded properties; their getProperty also checks system properties first. */
    public Properties getProperties() {
        return com.att.aft.discovery.client.util.Configuration.getDefaultConfiguration();
    }
}
