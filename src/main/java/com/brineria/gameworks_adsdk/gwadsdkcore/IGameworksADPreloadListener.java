package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * The host's listener for ad loads.
 */
public interface IGameworksADPreloadListener {
    void onInstADLoaded(String msg);

    void onPreloadSuccess(String msg);

    /**
     * Called for each failed load, retries included, with a code and message text.
     */
    void onPreloadFailed(String code, String msg);
}
