/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt here): a loaded interstitial. Shown, it
 * reports that it showed, then that the user dismissed it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInteractionAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }

    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity, which the real ad is shown over.
     */
    public void showInteractionAd(Activity activity) {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss();
            }
        });
    }
}
