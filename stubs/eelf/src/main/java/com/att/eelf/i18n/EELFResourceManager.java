// Stand-in for the EELF logging library's EELFResourceManager, which can't be had here:
// loadMessageBundle, which RestMessages calls, and format, which gives a message enum's text to
// the enum's callers.
package com.att.eelf.i18n;

import java.text.MessageFormat;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the message bundles that the message enums name, and resolves their constants to texts.
 */
public final class EELFResourceManager {

    private static final List<ResourceBundle> bundles = new CopyOnWriteArrayList<ResourceBundle>();

    private EELFResourceManager() {
    }

    /**
     * Loads the resource bundle of that base name from the class path; a missing bundle throws
     * MissingResourceException.
     */
    public static void loadMessageBundle(String bundleName) {
        bundles.add(ResourceBundle.getBundle(bundleName));
    }

    /**
     * The text that the first loaded bundle holding the constant's name gives it, with {0}, {1}...
     * filled from the arguments; a constant that no loaded bundle holds throws
     * MissingResourceException.
     */
    public static String format(EELFResolvableErrorEnum resourceId, String... arguments) {
        String key = resourceId.toString();
        for (ResourceBundle bundle : bundles) {
            if (bundle.containsKey(key)) {
                return MessageFormat.format(bundle.getString(key), (Object[]) arguments);
            }
        }
        throw new MissingResourceException("no loaded bundle holds " + key, resourceId.getClass().getName(), key);
    }
}
