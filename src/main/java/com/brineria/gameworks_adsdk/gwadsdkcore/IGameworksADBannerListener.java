/*
 * Callbacks that a plug-in calls as its banner loads, shows, closes or fails, each with a message
 * string.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * The host's listener for banners.
 */
public interface IGameworksADBannerListener {
    void onBannerLoaded(String msg);

    void onBannerShow(String msg);

    void onBannerClose(String msg);

    void onBannerError(String msg);
}
