package com.att.aft.dme2.api.util.configuration;

import com.att.aft.config.ErrorCatalog;

import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets up DME2's error reporting: loads error table bundles into the {@link ErrorCatalog}.
 */
public class DME2LoggingConfig {

    private static final Logger logger = Logger.getLogger(DME2LoggingConfig.class.getName());

    private static final DME2LoggingConfig INSTANCE = new DME2LoggingConfig();

    private DME2LoggingConfig() {
    }

    public static DME2LoggingConfig getInstance() {
        return INSTANCE;
    }

    /** Loads the bundle with this base name into the catalog; a missing bundle is logged. */
    public void initializeDME2ErrorTable(String baseName) {
        try {
            ErrorCatalog.getInstance().addErrorTable(baseName);
        } catch (MissingResourceException e) {
            logger.log(Level.WARNING, "Error table " + baseName + " not found", e);
        }
    }
}
