package com.brineria.gameworks_adsdk.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The host's settings, shared by every plug-in. The host loads its settings file once, before it
 * creates the plug-ins.
 */
public class GWADLocalData {
    /**
     * One instance for the whole process, so every plug-in reads the same settings.
     */
    private static final GWADLocalData instance = new GWADLocalData();

    private final Properties properties = new Properties();

    public static GWADLocalData GetInstance() {
        return instance;
    }

    /**
     * Replaces the settings with those of a java.util.Properties file.
     */
    public synchronized void loadSettings(InputStream in) throws IOException {
        // Clearing first makes a key missing from the new file read as its default, not as its old
        // value.
        properties.clear();
        properties.load(in);
    }

    /**
     * Shares the lock with loadSettings, so a read never sees a half-loaded file.
     */
    public synchronized String readProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
