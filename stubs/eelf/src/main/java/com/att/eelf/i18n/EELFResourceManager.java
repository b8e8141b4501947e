// Stand-in for the EELF logging library's EELFResourceManager, which can't be had here:
// only what RestMessages calls, loadMessageBundle.
package com.att.eelf.i18n;

import java.util.ResourceBundle;

/**
 * Loads the message bundles that the message enums name.
 */
public final class EELFResourceManager {

    private EELFResourceManager() {
    }

    /**
     * Loads the resource bundle of that base name from the class path (ResourceBundle keeps it
     * cached); a missing bundle throws MissingResourceException.
     */
    public static void loadMessageBundle(String bundleName) {
        ResourceBundle.getBundle(bundleName);
    }
}
