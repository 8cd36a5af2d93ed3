/*
 * Looks up strings in ResourceBundles that are named by a base name, with shortcuts for the
 * "message", "structure", "error" and "link" bundles. Each lookup goes through
 * ResourceBundle.getBundle for the default locale. A missing bundle or key is logged at CONFIG
 * level and yields an empty string instead of an exception.
 */
package com.dorlavia.util.i18n;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public class I18nBundle {

    private static Logger LOG = Logger.getLogger(I18nBundle.class.getName());

    public static String getMessage(final String key) {
        return get(key, "message");
    }

    public static String getStructure(final String key) {
        return get(key, "structure");
    }

    public static String getError(final String key) {
        return get(key, "error");
    }

    public static String getLink(final String key) {
        return get(key, "link");
    }

    /**
     * A null lookup result becomes "". A non-String value in the bundle would fail the cast with
     * ClassCastException.
     */
    public static String get(final String key, String ressourceBundleName) {
        Object object = getObject(key, ressourceBundleName);
        if (object == null) {
            return "";
        } else {
            return (String) object;
        }
    }

    /**
     * Trailing arguments are literal search/replacement pairs, applied in order, each to the
     * output of the previous one. For example, a value "Total: {n}" with arguments "{n}", "3"
     * gives "Total: 3". A null array leaves the value unchanged. An odd count throws before any
     * replacement is made.
     */
    public static String getAndReplaceString(final String key, String ressourceBundleName,
            final String... otherReplacesValuesAndKeys) {
        String value = get(key, ressourceBundleName);
        if (otherReplacesValuesAndKeys != null) {
            if (otherReplacesValuesAndKeys.length % 2 != 0) {
                throw new IllegalStateException("otherReplacesValuesAndKeys must be pair : " + otherReplacesValuesAndKeys.length);
            }
            for (int i = 0; i < otherReplacesValuesAndKeys.length; i += 2) {
                final String k = otherReplacesValuesAndKeys[i];
                final String v = otherReplacesValuesAndKeys[i + 1];
                value = value.replace(k, v);
            }
        }
        return value;
    }

    /**
     * Returns null when either the bundle or the key is missing, and get maps that null to "".
     */
    private static Object getObject(final String key, String resourceBundleName) {
        Object object = null;
        ResourceBundle bundle = getBundle(resourceBundleName);
        if (bundle != null) {
            try {
                object = bundle.getObject(key);
            } catch (MissingResourceException mre) {
                LOG.config("Key not found (" + resourceBundleName + "): " + key);
            }
        }
        return object;
    }

    /**
     * Resolves the bundle again on every lookup and returns null instead of throwing when no
     * bundle with this base name exists.
     */
    private static ResourceBundle getBundle(final String resourceBundleName) {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(resourceBundleName);
            return bundle;
        } catch (MissingResourceException mre) {
            LOG.config("ResourceBundle not found : " + resourceBundleName);
            return null;
        }
    }

}
