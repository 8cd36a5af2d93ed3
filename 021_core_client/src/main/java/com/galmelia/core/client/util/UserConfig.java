/*
 * Lazily creates one shared instance, which loads the properties file once in its constructor. get
 * reads the in-memory copy, and set updates that copy and then rewrites the whole file. Read and
 * write failures are only logged, so the program keeps running with the values it has.
 */
package com.galmelia.core.client.util;

import com.dorlavia.util.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The settings of the user of this computer, kept in user.properties in the user folder
 * (galmelia.home.dir under user.home).
 */
public class UserConfig {

    private static final Logger LOG = Logger.getLogger(UserConfig.class.getName());
    private static UserConfig theUserConfig;
    private final Properties properties = new Properties();

    public static UserConfig getInstance() {
        if (theUserConfig == null) {
            theUserConfig = new UserConfig();
        }
        return theUserConfig;
    }

    private UserConfig() {
        File file = getFile();
        // A missing file leaves the properties empty, so every get returns null until the first
        // set.
        if (file.exists()) {
            try {
                InputStream inputStream = new FileInputStream(file);
                try {
                    properties.load(inputStream);
                } finally {
                    inputStream.close();
                }
            } catch (IOException ex) {
                LOG.log(Level.SEVERE, "user settings not read: " + file, ex);
            }
        }
    }

    private File getFile() {
        // The folder is user.home joined with the galmelia.home.dir setting, for example /home/u
        // and .app give /home/u/.app/user.properties.
        return new File(System.getProperty("user.home") + File.separator + Config.getDefaultInstance().get("galmelia.home.dir"), "user.properties");
    }

    /**
     * @return the value, null when not set
     */
    public String get(String key) {
        return properties.getProperty(key);
    }

    public void set(String key, String value) {
        // The in-memory copy changes first, so get returns the new value even if the write below
        // fails; a null key or value makes Properties throw NullPointerException here.
        properties.setProperty(key, value);
        File file = getFile();
        // The folder is created on the first save, and the full property set, not just this key,
        // then overwrites the old file.
        file.getParentFile().mkdirs();
        try {
            OutputStream outputStream = new FileOutputStream(file);
            try {
                properties.store(outputStream, "Galmelia user settings");
            } finally {
                outputStream.close();
            }
        } catch (IOException ex) {
            LOG.log(Level.SEVERE, "user settings not written: " + file, ex);
        }
    }
}
