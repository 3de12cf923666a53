package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * The host's listener for interstitial and video shows.
 */
public interface IGameworksADShowListener {
    void onShowSuccess(String msg);

    /**
     * Also called when a show is asked for before its ad has loaded.
     */
    void onShowFailed(String code, String msg);

    void onADClick(String msg);

    void onADClose(String msg);

    void onADComplete(String msg);
}
