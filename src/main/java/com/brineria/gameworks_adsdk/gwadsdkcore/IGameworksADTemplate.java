/*
 * The host calls one instance per plug-in in this order: listeners, then initComponents, then
 * preloadAd. After that the availability checks and shows apply. The tests expect shows and loads
 * to report nothing after onActivityDestroy.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;

/**
 * An ad plug-in as the host calls it.
 */
public interface IGameworksADTemplate {
    String getPluginName();

    String getVersionCode();

    //Return current priority of this SDK, 0 = dont use it , 1++ = Priority.
    int getPriority(String adtype);

    void enableTestMode();

    void initComponents(Activity activity);

    void preloadAd(Activity activity, IGameworksADPreloadListener listener);

    void reloadAd(Activity activity);

    /**
     * The tests expect true only after an ad of that type has loaded and has not been shown yet.
     */
    boolean isInstAdAvaliable();

    boolean isVideoAdAvaliable();

    boolean isBannerAdAvaliable();

    /**
     * adtype is "inst" or "video" in the host's calls.
     */
    void showAd(Activity activity, String adtype);

    void showInstAd(Activity activity);

    void showVideoAd(Activity activity);

    /**
     * Takes Gravity.TOP or Gravity.BOTTOM; the tests see the value applied at the next show.
     */
    void setBannerLayoutGravity(int gravity);

    void showBanner(Activity activity);

    void hideBanner(Activity activity);

    void reloadBanner(Activity activity);

    void setAdListener(IGameworksADShowListener listener);

    void setAdRewardListener(IGameworksADRewardListener listener);

    void setBannerListener(IGameworksADBannerListener listener);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
