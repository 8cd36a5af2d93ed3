/*
 * Holds one shared set of key/value settings, loaded from classpath property files and read back
 * through typed getters. Each registerConfigFile call merges another file into the same
 * Properties, so a key found in a later file replaces the earlier value. Every typed getter goes
 * through getString, which trims the value and turns a missing key into an empty string.
 */
package com.dorlavia.util;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Config {
    private static final Logger LOG = Logger.getLogger(Config.class.getName());

    /**
     * Instance returned by getDefaultInstance; the constructor is still public, so separate
     * instances with their own properties can also be made.
     */
    private static final Config config = new Config();
    /**
     * Names of the files loaded so far, used only to say where a missing key was searched.
     */
    private final ArrayList<String> logConfig = new ArrayList<String>();

    private final Properties properties = new Properties();

    public void registerConfigFile(final String configFile) {
        try {
            InputStream inputStream = null;
            try {
                // A name without a leading slash is resolved relative to this class's package
                // directory.
                inputStream = Config.class.getResourceAsStream(configFile);
                if (inputStream != null) {
                    properties.load(inputStream);
                    logConfig.add(configFile);
                } else {
                    // A missing file is only logged; the call returns normally and the properties
                    // already loaded stay.
                    LOG.log(Level.SEVERE, configFile + " not found");
                }
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        } catch (final Exception ex) {
            // Read errors are logged with the same message as a missing file and are not rethrown.
            LOG.log(Level.SEVERE, configFile + " not found", ex);
        }
    }

    public static Config getDefaultInstance() {
        return config;
    }

    public String get(final String key) {
        return this.getString(key);
    }

    /**
     * Return property value for a key. If key not found return empty String
     * ("").
     * 
     * @param key
     * @return String
     */
    public String getString(final String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            value = "";
            // Logs on every read of a missing key; hasKey tests for a key without logging.
            LOG.warning(key + " not found in " + logConfig);
        } else {
            value = value.trim();
        }
        return value;
    }

    public boolean getBoolean(final String key) {
        // A missing key gives "" and so false; only "true", in any letter case, gives true.
        return Boolean.valueOf(this.get(key));
    }

    public Class getClass(final String key) throws ClassNotFoundException {
        return Class.forName(this.get(key));
    }

    public Integer getInteger(final String key) {
        // A missing key gives "", which parseInt rejects with NumberFormatException.
        return Integer.parseInt(this.get(key));
    }

    public int[] getColor(final String key) {
        final String[] colors = this.getArray(key);
        // The parts are not trimmed, so "255, 0, 0, 0" fails to parse on " 0"; the value must be
        // written as 255,0,0,0.
        if (colors != null && colors.length == 4) {
            return new int[] { Integer.parseInt(colors[0]),
                    Integer.parseInt(colors[1]), Integer.parseInt(colors[2]),
                    Integer.parseInt(colors[3]) };
        } else {
            // Any part count other than four, such as the zero parts of a missing key, falls back
            // to this array.
            return new int[] { 255, 0, 0, 0 };
        }
    }

    public Float getFloat(final String key) {
        return Float.parseFloat(this.get(key));
    }

    public URI getURL(final String key) {
        final String value = this.getString(key);

        try {
            return new URI(value);
        } catch (URISyntaxException ex) {
            throw new IllegalStateException("Not valid URL " + value + " from key " + key, ex);
        }
    }

    public String[] getArray(final String key) {
        final String value = this.get(key);
        if (value == null || value.length() == 0) {
            return new String[0];
        } else {
            // split drops trailing empty parts, so "a,b," gives two elements.
            return value.split(",");
        }
    }

    public boolean hasKey(final String key) {
        // A key set to an empty value still counts as present.
        return properties.getProperty(key) != null;
    }

}
