/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt here): the app's SDK settings. In debug
 * mode the SDK logs its settings and each request under the tag "TTAdSdk".
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdManager {
    static final String TAG = "TTAdSdk";

    String appId;
    String name;
    boolean debug = false;

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    /**
     * Ignored here; the real SDK applies this to its landing page screens.
     */
    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdManager openDebugMode() {
        debug = true;
        Log.i(TAG, "debug mode on: appId=" + appId + " name=" + name);
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(this, context);
    }
}
