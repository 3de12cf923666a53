/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt here): hands out the one TTAdManager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {
    /** Set by tests only: every load then fails as an ad network with nothing to serve. */
    public static boolean noFill = false;

    private static final TTAdManager manager = new TTAdManager();

    public static TTAdManager getInstance(Context context) {
        return manager;
    }
}
