/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt here): loads ads on the main looper. A
 * request with no app id or code id, or with nothing to serve, fails; otherwise a placeholder ad
 * is ready.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * Checks the app id, code id and no-fill switch, then answers each load on the main looper; unlike
 * the SDK, it sends no network request and returns a placeholder ad.
 */
public class TTAdNative {
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdListener extends ErrorListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    private final TTAdManager manager;
    private final Context context;

    TTAdNative(TTAdManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    private void load(final String kind, final AdSlot slot, final ErrorListener listener, final Runnable ready) {
        if (manager.debug)
            Log.i(TTAdManager.TAG, "load " + kind + " codeId=" + slot.codeId);
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(manager.appId))
                    listener.onError(40001, "app id is empty");
                else if (TextUtils.isEmpty(slot.codeId))
                    listener.onError(40002, "code id is empty");
                else if (TTAdManagerFactory.noFill)
                    listener.onError(20001, "no ad to serve");
                else
                    ready.run();
            }
        });
    }

    /** Posts each event to the main looper, in order. */
    static void post(Runnable... events) {
        Handler main = new Handler(Looper.getMainLooper());
        for (Runnable event : events)
            main.post(event);
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        load("banner", slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onBannerAdLoad(new TTBannerAd(context));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        load("interaction", slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        load("full screen video", slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                // Cached follows load at once here, while the SDK reports it only after the video
                // has downloaded.
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        load("reward video", slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }
}
