/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt here): a loaded interstitial. Shown, it
 * reports that it showed, then that the user dismissed it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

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

    public void showInteractionAd(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismiss();
            }
        });
    }
}
