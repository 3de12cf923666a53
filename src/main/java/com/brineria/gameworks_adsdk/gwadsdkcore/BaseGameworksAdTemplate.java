/*
 * Builds each setting key from the plug-in name, a dot and a fixed suffix, and reads it from the
 * shared GWADLocalData. For example, pluginName "aligame" with getInstSceneID reads the key
 * aligame.inst.sceneid.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import com.brineria.gameworks_adsdk.data.GWADLocalData;

/**
 * Base of the plug-ins: reads a plug-in's ad settings, under keys that begin with its name.
 */
public abstract class BaseGameworksAdTemplate {

    public String getAppid(String pluginName) {
        return readSetting(pluginName + ".appid");
    }

    public String getInstSceneID(String pluginName) {
        return readSetting(pluginName + ".inst.sceneid");
    }

    public String getVideoSceneID(String pluginName) {
        return readSetting(pluginName + ".video.sceneid");
    }

    public String getBannerSceneID(String pluginName) {
        return readSetting(pluginName + ".banner.sceneid");
    }

    public int getInstAdPriority(String pluginName, int defaultPriority) {
        return readPriority(pluginName + ".inst.priority", defaultPriority);
    }

    public int getVideoAdPriority(String pluginName, int defaultPriority) {
        return readPriority(pluginName + ".video.priority", defaultPriority);
    }

    public int getBannerAdPriority(String pluginName, int defaultPriority) {
        return readPriority(pluginName + ".banner.priority", defaultPriority);
    }

    /**
     * A missing key reads as the empty string, never null, so callers test for empty.
     */
    private String readSetting(String key) {
        return GWADLocalData.GetInstance().readProperty(key, "");
    }

    private int readPriority(String key, int defaultPriority) {
        // For a missing key the default's decimal text is parsed back, so
        // getVideoAdPriority("toutiao", 2) returns 2 when toutiao.video.priority is unset. A set
        // value is trimmed first, so " 3 " gives 3, and non-numeric text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(GWADLocalData.GetInstance().readProperty(key, String.valueOf(defaultPriority)).trim());
    }
}
