/*
 * Connects the toutiao ad SDK to the plugin's common ad interface. It configures the SDK once from
 * per-plugin settings, preloads an interstitial (either an interaction ad or a full-screen video)
 * and a rewarded video, and builds, shows and hides a banner in a container added to the
 * activity's root. Settings come from the base template's getters, keyed by plugin name, and from
 * GWADLocalData. A purpose counts as enabled only when its priority is above 1 and its scene ID is
 * non-empty. initComponents must succeed before preloadAd, showAd or the banner calls do anything.
 * SDK work is posted to the UI thread, where load callbacks fill the ad fields, the availability
 * flags and one shared retry counter that the show methods and the host then read.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.utils.GLog;

/**
 * Keeps one request object per ad kind, the last ad loaded of each kind, and the flags the host
 * polls. The three host listeners may stay null, and every callback checks them before use.
 */
public class GWADSDK_toutiao extends BaseGameworksAdTemplate implements IGameworksADTemplate {

    private IGameworksADRewardListener rewardListener;
    private IGameworksADShowListener showListener;
    private IGameworksADBannerListener bannerListener;

    /**
     * Obtained in initComponents, or in enableTestMode if that runs first once an activity is set.
     * Every request object below is created from it with createAdNative.
     */
    TTAdManager ttAdManager;
    /**
     * The interstitial, rewarded and full-screen request objects are created on first load and
     * then reused. The banner one is created anew on each banner load.
     */
    private TTAdNative mTTAdInterstitialAdReq;
    private TTAdNative mTTAdRewardAdReq;
    private TTAdNative mTTAdBannerAdReq;
    private TTAdNative mTTAdInterstitialVideoReq;

    /**
     * Holds the last ad delivered for each kind. The show methods treat null as not ready.
     */
    private TTBannerAd mTTBannerAd;
    private TTFullScreenVideoAd mTTFullVideoAd;
    private TTRewardVideoAd mTTRewardVideoAd;
    private TTInteractionAd mTTInteractionAd;

    /**
     * Set on each initComponents call, even one that returns early. Every loader uses it for the
     * UI thread, display metrics and createAdNative.
     */
    Activity currentActivity;
    public static final String ADSRV_VERSION = "1.9.6.2";
    public static final String ADSRV_MARK = "toutiao";

    /**
     * Set true by the load or cached callbacks and false on error or close. The host reads them
     * through isInstAdAvaliable and isVideoAdAvaliable.
     */
    private boolean instAdAvaliable = false;
    private boolean videoAdAvaliable = false;

    private boolean isInitialized = false;
    /**
     * One budget shared by the banner, interstitial and video loaders. Each failure decrements it
     * and retries while it stays above 0, so from 6 the values go 5, 4, 3, 2, 1 with a retry each,
     * then 0 with none: six attempts in all. A successful load resets it to 6.
     */
    private int retryTimes = 6;
    /**
     * Holds the banner view and is added to the root through GWADBannerManager. It is null before
     * the first banner load and after hideBanner.
     */
    private FrameLayout mBannerContainer;

    /**
     * Only Gravity.TOP or Gravity.BOTTOM is stored here. It sets the banner's vertical edge, and
     * the banner is always centred horizontally.
     */
    private int view_gravity = Gravity.BOTTOM;

    /**
     * While true, showBanner returns at once. The banner error and dislike callbacks set it back
     * to false.
     */
    private boolean isBannerShowing = false;
    private boolean isInterstitialShowing = false;
    private boolean isRewardAdShowing = false;
    /**
     * Kept so that a test-mode request made before initComponents is replayed once the manager
     * exists.
     */
    private boolean isDebugMode = false;

    /**
     * Configures the SDK only if some purpose has priority above 1 and the appid is non-empty.
     * Otherwise it returns with isInitialized still false, and every later load and show call
     * stays inert. For example, priorities inst 1, banner 1 and video 2 pass the first check.
     */
    public synchronized void initComponents(Activity activity) {

        currentActivity = activity;
        String appid = getAppid(getPluginName());
        GLog.Log(String.format("GWADSDK_toutiao::initComponents: Init toutiao using appid:%s", appid));

        // getPriority passes 1 as the default value, so a plugin with no priority settings stops
        // here.
        if (getPriority("inst") <= 1 &&
                getPriority("banner") <= 1 &&
                getPriority("video") <= 1
        )
            return;

        if (TextUtils.isEmpty(appid))
            return;

        String appname = GWADSDK_toutiao.getAppName(activity);
        // Later loads test only this flag, not ttAdManager, so the flag is set just before the
        // manager is obtained and configured.
        isInitialized = true;

        ttAdManager = TTAdManagerFactory.getInstance(currentActivity);
        ttAdManager.setAppId(appid)
                .setName(appname)
                .setAllowShowNotifiFromSDK(true)
                .setTitleBarTheme(-1)
                .setAllowLandingPageShowWhenScreenLock(false)
                .setDirectDownloadNetworkType(4);

        // Replays a test-mode request made before the manager existed.
        if(isDebugMode)
            enableTestMode();
    }

    // 获取App名称
    private static synchronized String getAppName(Context context) {
        // Resolves the label resource of the app's own package. Any exception is printed and an
        // empty string is returned, which initComponents passes to setName unchanged. One such
        // case is a label given as plain text, where labelRes is 0.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports the flag kept by whichever interstitial loader isInstFullscreenVideo selected.
     */
    @Override
    public boolean isInstAdAvaliable() {

        return this.instAdAvaliable;
    }

    @Override
    public boolean isVideoAdAvaliable() {
        return this.videoAdAvaliable;
    }

    /**
     * Unlike the other two checks, this answers from configuration alone. It is true when banner
     * priority is above 1 and a banner scene ID exists, whether or not a banner has loaded.
     */
    @Override
    public boolean isBannerAdAvaliable() {
        return getPriority("banner") > 1
                && !TextUtils.isEmpty(getBannerSceneID(getPluginName()));
    }

    /**
     * Selects full-screen video only when the property reads exactly "true"; "True" or a missing
     * value gives false. It is read on each call, so a change between preload and show makes
     * showInstAd look at the other ad field.
     */
    private boolean isInstFullscreenVideo(){

        String instFullScreenSetting = GWADLocalData.GetInstance().readProperty("toutiao.inst.is_inst_ad_video", "false");
        return instFullScreenSetting.equals("true");
    }

    public String getPluginName() {
        return ADSRV_MARK;
    }

    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    /**
     * Maps a purpose name to the base template's per-plugin priority, with 1 as the default. For
     * example, "banner" returns getBannerAdPriority("toutiao", 1), and any name other than the
     * three gets 0.
     */
    public int  getPriority(String purpose) {

        if(purpose.equals("inst"))
            return getInstAdPriority(getPluginName(), 1);
        else if(purpose.equals("video"))
            return getVideoAdPriority(getPluginName(), 1);
        else if(purpose.equals("banner"))
            return getBannerAdPriority(getPluginName(), 1);
        else
            return 0;
    }

    /**
     * Does nothing. Interstitial and rewarded ads reload from their own close and error callbacks.
     */
    @Override
    public void reloadAd(Activity activity) {

    }

    /**
     * Records the flag first so that initComponents can replay it. With no activity yet it stops
     * there; otherwise it opens debug mode on the existing manager or a newly obtained one.
     */
    @Override
    public void enableTestMode()
    {
        isDebugMode = true;

        if(currentActivity == null)
            return;

        if(ttAdManager == null)
            ttAdManager = TTAdManagerFactory.getInstance(currentActivity);

        ttAdManager.openDebugMode();
    }

    /**
     * Listeners are stored as given and may be replaced at any time. Callbacks read the fields
     * when they fire, not when the ad was loaded.
     */
    public void setBannerListener(IGameworksADBannerListener listener) {
        bannerListener = listener;
    }

    public void setAdListener(IGameworksADShowListener listener) {
        showListener = listener;

    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        rewardListener = listener;
    }

    //********************** 预加载广告 ******************************
    public void preloadAd(final Activity activity, final IGameworksADPreloadListener pListener) {

        // Returns at once when no purpose has priority above 1. Otherwise the real work runs on
        // the activity's UI thread, later if this is called from another thread.
        if (getPriority("inst") <= 1 &&
                getPriority("video") <= 1 &&
                getPriority("banner") <= 1
        )
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                preload_internal(activity, pListener);
            }
        });
    }

    /**
     * Called by preloadAd and by the full-screen and rewarded error callbacks. It reloads every
     * enabled inst and video slot, not only the one that failed. Banners are not preloaded here;
     * they load through showBanner or reloadBanner.
     */
    private void preload_internal(final Activity activity, IGameworksADPreloadListener listener) {

        if (!isInitialized)
            return;

        GLog.LogWarning("GWADSDK_toutiao::preloadAd");

        // preload interstitial ad
        if (!TextUtils.isEmpty(getInstSceneID(getPluginName())) &&
                getPriority("inst") > 1) {
            // The property decides which of the two interstitial loaders fills the slot. Both use
            // the same inst scene ID.
            if (isInstFullscreenVideo())
                loadFullScreenAdSlot(listener);
            else
                loadInstAdSlot(listener);
        }

        // preload video ad
        if (!TextUtils.isEmpty(getVideoSceneID(getPluginName())) &&
                getPriority("video") > 1) {
            loadRewardVideoAdSlot(listener);
        }
    }


    /**
     * showDefault decides whether the new banner starts visible (from showBanner) or GONE (from
     * reloadBanner and retries). The container is added to the root before the request, and the
     * ad's view is placed in it only when the ad arrives.
     */
    private void loadBannerAdSlot(final boolean showDefault){

        if(!isInitialized)
            return;

        final String codeId = getBannerSceneID(getPluginName());

        if (TextUtils.isEmpty(codeId) ||
                getPriority("banner") <= 1) {
            return;
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A new container is created below, so the old one is cleared and taken off the
                // root first.
                if (mBannerContainer != null) {
                    mBannerContainer.removeAllViews();
                    GWADBannerManager.GetInstance().removeViewFromRoot(currentActivity, mBannerContainer);
                }

                // Both branches below replace these defaults, so only the size derived from the
                // screen is used.
                int bindWidth = 600;
                int bindHeight = 90;

                // Any stored gravity other than TOP gives BOTTOM.
                int gravity = Gravity.BOTTOM;
                if (view_gravity == Gravity.TOP)
                    gravity = Gravity.TOP;

                DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
                int screen_width = dm.widthPixels;
                int screen_height = dm.heightPixels;

                int origin_x = (screen_width - bindWidth) / 2;
                int origin_y = 0;

                // get Banner size
                if (screen_width <= screen_height) {

                    // Portrait or square screens get 90% of the screen width and a 640:100 ratio.
                    // For example, 1080x1920 gives 972 by 151, since 151.875 is truncated.
                    bindWidth = (int) (screen_width * 0.9f);
                    bindHeight = (int) (bindWidth * 100f / 640);
                    origin_x = (screen_width - bindWidth) / 2;
                    origin_y = 0;
                } else {

                    // Landscape screens get a height of 100/1136 of the screen width and a width
                    // that follows the 640:100 ratio. For example, 1920x1080 gives a height of 169
                    // (169.01 truncated) and a width of 1081.
                    bindHeight = (int) (100 / 1136f * screen_width);
                    bindWidth = (int) (bindHeight * 640f / 100);
                    origin_x = (screen_width - bindWidth) / 2;
                    origin_y = 0;
                }

                mBannerContainer = new FrameLayout(currentActivity);
                // The same params object sizes the banner view inside the container in
                // onBannerAdLoad, so the view and the container get the same size.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(bindWidth, bindHeight);
                params.width = bindWidth;
                params.height = bindHeight;

                // Horizontal centring is always combined with the chosen vertical edge.
                params.gravity = gravity | Gravity.CENTER_HORIZONTAL;

                GWADBannerManager.GetInstance().addViewToRoot(currentActivity, mBannerContainer, params);

                mTTAdBannerAdReq = ttAdManager.createAdNative(currentActivity);

                // The slot asks for 600x90 images whatever container size was computed above.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId) //广告位id
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(600, 90)
                        .build();

                mTTAdBannerAdReq.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                    @Override
                    public void onError(int code, final String message) {

                        // Each failed attempt reaches the banner listener, so one showBanner call
                        // can produce several errors in a row.
                        isBannerShowing = false;
                        if(bannerListener != null)
                            bannerListener.onBannerError(message);

                        // The failed request leaves an empty container, unless hideBanner has
                        // removed it meanwhile. A retry builds a new one while retryTimes,
                        // decremented next, stays above 0.
                        if (mBannerContainer != null)
                            mBannerContainer.removeAllViews();

                        retryTimes--;
                        // A retry loads with showDefault false. If the first request came from
                        // showBanner, a banner that loads on a retry stays GONE until showBanner
                        // runs again.
                        if(retryTimes > 0)
                            loadBannerAdSlot(false);

                    }

                    @Override
                    public void onBannerAdLoad(TTBannerAd ad) {

                        // Success restores the budget shared with the interstitial and video
                        // loaders.
                        retryTimes = 6;
                        if(bannerListener != null)
                            bannerListener.onBannerLoaded("toutiao");

                        // Stored even when the checks below return early. showBanner reuses it
                        // only while the container and the view both exist.
                        mTTBannerAd = ad;

                        View bannerView = mTTBannerAd.getBannerView();

                        // A loaded ad without a view leaves the container empty, and one that
                        // arrives after hideBanner removed the container is not shown. showBanner
                        // will then request a new load.
                        if (bannerView == null || mBannerContainer == null) {
                            return;
                        }

                        mTTBannerAd.setSlideIntervalTime(30 * 1000);
                        // Clears any view left by an earlier ad before the new one is added.
                        mBannerContainer.removeAllViews();
                        mBannerContainer.addView(bannerView, params);

                        // GONE keeps the loaded banner in the container without taking space.
                        // showBanner's fast path later makes it VISIBLE.
                        if (showDefault == false)
                            mBannerContainer.setVisibility(View.GONE);
                        else {
                            mBannerContainer.setVisibility(View.VISIBLE);
                            mBannerContainer.bringToFront();
                        }

                        mTTBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {

                            }

                            @Override
                            public void onAdShow(View view, int i) {

                                // Only the show event is forwarded to the banner listener; clicks
                                // are not reported.
                                if(bannerListener != null)
                                    bannerListener.onBannerShow("toutiao");
                            }
                        });

                        mTTBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int i, String s) {
                                // A dislike clears isBannerShowing and empties the container. The
                                // container itself stays on the root.
                                isBannerShowing = false;
                                //用户选择不喜欢原因后，移除广告展示
                                mBannerContainer.removeAllViews();

                                if(bannerListener != null)
                                    bannerListener.onBannerClose("toutiao");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
            }
        });

    }


    /**
     * Loads an interaction interstitial for the inst scene ID. It does not check the ID or
     * priority itself; preload_internal checks them before calling. The same preload listener is
     * kept for every retry and for the reload after a dismiss.
     */
    private void loadInstAdSlot(final IGameworksADPreloadListener preloadListener){

        if(!isInitialized)
            return;

        final String codeId = getInstSceneID(getPluginName());

        currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(codeId) //广告位id（广告类）
                            .setSupportDeepLink(true)
                            .setImageAcceptedSize(600, 900)
                            .build(); //期望图片的尺寸,单位px.

                    if(mTTAdInterstitialAdReq == null)
                        mTTAdInterstitialAdReq = ttAdManager.createAdNative(currentActivity);

                    mTTAdInterstitialAdReq.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                        @Override
                        public void onError(int code, final String message) {

                            GLog.LogError("GWADSDk_toutiao::loadInteractionAd->onError " + codeId + ", [Error]");
                            // The listener is told of every failed attempt, so from a full budget
                            // it can receive up to six failures in a row.
                            preloadListener.onPreloadFailed("toutiao", message);
                            instAdAvaliable = false;

                            retryTimes--;
                            if(retryTimes > 0)
                                loadInstAdSlot(preloadListener);
                        }

                        @Override
                        public void onInteractionAdLoad(TTInteractionAd ad) {
                            // Success restores the shared retry budget.
                            retryTimes = 6;

                            preloadListener.onInstADLoaded("toutiao");

                            // The flag is set only after the listener call. A listener that polls
                            // isInstAdAvaliable inside onInstADLoaded still sees the earlier
                            // value, which is false after an error or a dismiss.
                            instAdAvaliable = true;
                            mTTInteractionAd = ad;

                            mTTInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    if(showListener != null)
                                        showListener.onADClick("onclick");

                                }

                                @Override
                                public void onAdShow() {
                                    // Each show reports both a show success and a reward success.
                                    // A reward listener set for videos therefore also fires for
                                    // interaction interstitials.
                                    if(showListener != null) {
                                        showListener.onShowSuccess("ok");
                                    }
                                    if(rewardListener !=null)
                                    {
                                        rewardListener.onADRewardSuccess("ok");
                                    }

                                }

                                @Override
                                public void onAdDismiss() {
                                    if(showListener != null)
                                        showListener.onADClose("ok");

                                    // A dismissed interstitial is used up: it is dropped, and the
                                    // next one loads at once with the same listener.
                                    mTTInteractionAd = null;
                                    instAdAvaliable = false;
                                    loadInstAdSlot(preloadListener);

                                }
                            });
                        }
                    });

                }
        });
    }

    // 1: vertical, 2: horizontal
    private int getCurrentOrientation(){

        // Portrait and sensor-portrait map to 1. Every other requested value, including
        // unspecified and sensor, maps to 2, so an app without a fixed orientation requests
        // landscape slots.
        int orientation = currentActivity.getRequestedOrientation();
        if((orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) ||
                (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT))
            return 1;
        else
            return 2;
    }

    /**
     * Full-screen video variant of the inst slot. It reads the orientation when the runnable runs,
     * not when this method is called.
     */
    private void loadFullScreenAdSlot(final IGameworksADPreloadListener currentPreloadListener) {

        final String codeId = getInstSceneID(getPluginName());

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int orientation = getCurrentOrientation();

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920) //1080 1920
                        .setOrientation(orientation)
                        .build();

                if(mTTAdInterstitialVideoReq == null)
                    mTTAdInterstitialVideoReq = ttAdManager.createAdNative(currentActivity);

                mTTAdInterstitialVideoReq.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        GLog.LogError("GWADSDk_toutiao::loadFullScreenVideoAd-> onError, " + codeId + " " + message);

                        instAdAvaliable = false;

                        if(currentPreloadListener != null)
                            currentPreloadListener.onPreloadFailed("toutiao", message);

                        // A retry goes through preload_internal, which also reloads the rewarded
                        // video if that is enabled. Failures there decrement the same counter.
                        retryTimes--;
                        if(retryTimes > 0)
                            preload_internal(currentActivity, currentPreloadListener);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {

                        // Success is reported here and again in onFullScreenVideoCached, so a
                        // listener can hear twice about one ad.
                        if(currentPreloadListener != null)
                            currentPreloadListener.onPreloadSuccess("toutiao");

                        // Availability is set on load, before caching. The retry counter is reset
                        // only in the cached callback.
                        instAdAvaliable = true;

                        mTTFullVideoAd = ad;
                        mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                if(showListener != null)
                                    showListener.onShowSuccess("toutiao");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if(showListener != null)
                                    showListener.onADClick("toutiao");
                            }

                            @Override
                            public void onAdClose() {
                                if(showListener != null)
                                    showListener.onADClose("toutiao");

                                // Closing the ad drops it, as it is used up, and starts loading
                                // the next one.
                                mTTFullVideoAd = null;
                                instAdAvaliable = false;
                                loadFullScreenAdSlot(currentPreloadListener);
                            }

                            @Override
                            public void onVideoComplete() {
                                if(showListener != null)
                                    showListener.onADComplete("toutiao");
                            }

                            @Override
                            public void onSkippedVideo() {


                            }
                        });
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        instAdAvaliable = true;
                        retryTimes = 6;
                        if(currentPreloadListener != null)
                            currentPreloadListener.onPreloadSuccess("toutiao");
                    }
                });
            }
        });
    }

    /**
     * Works like the full-screen loader: orientation is read on the UI thread and one request
     * object is reused. onVideoComplete and onRewardVerify do nothing, so for rewarded videos the
     * show listener hears only show, click and close.
     */
    private void loadRewardVideoAdSlot(final IGameworksADPreloadListener currentPreloadListener){

        final String codeId = getVideoSceneID(getPluginName());
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int orientation = getCurrentOrientation();

                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920) //1080 1920
                        .setRewardName("奖励") //奖励的名称
                        .setRewardAmount(1)  //奖励的数量
                        .setOrientation(orientation)
                        .build();

                if(mTTAdRewardAdReq == null)
                    mTTAdRewardAdReq = ttAdManager.createAdNative(currentActivity);

                // load ad
                mTTAdRewardAdReq.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        GLog.LogError("GWADSDk_toutiao::loadRewardVideoAd-> onError, " + codeId + " " + message);

                        if(currentPreloadListener != null)
                            currentPreloadListener.onPreloadFailed("toutiao", message);

                        //重新加载
                        retryTimes--;
                        if(retryTimes > 0)
                            preload_internal(currentActivity, currentPreloadListener);

                        // The flag is cleared after the retry has been started.
                        videoAdAvaliable = false;
                    }

                    @Override
                    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {

                        // The flag is set before the listener is notified, unlike the interaction
                        // path, so the listener already sees true.
                        videoAdAvaliable = true;

                        if(currentPreloadListener != null)
                            currentPreloadListener.onPreloadSuccess("toutiao");

                        mTTRewardVideoAd = ad;
                        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                            @Override
                            public void onAdShow() {
                                isRewardAdShowing = true;

                                GLog.Log("GWADSDK_toutiao::onAdShow - onShowAd");

                                if(showListener != null)
                                    showListener.onShowSuccess("toutiao");
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                if(showListener != null)
                                    showListener.onADClick("ok");
                            }

                            @Override
                            public void onAdClose() {
                                if(showListener != null)
                                    showListener.onADClose("ok");

                                // Closing the ad drops it, as it is used up, and starts loading
                                // the next rewarded video.
                                mTTRewardVideoAd = null;
                                videoAdAvaliable = false;
                                loadRewardVideoAdSlot(currentPreloadListener);
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s) {

                            }
                        });
                    }

                    @Override
                    public void onRewardVideoCached() {

                        // Caching restores the shared retry budget and reports success a second
                        // time, as in the full-screen loader.
                        videoAdAvaliable = true;
                        retryTimes = 6;
                        if(currentPreloadListener != null)
                            currentPreloadListener.onPreloadSuccess("toutiao");
                    }
                });
            }
        });
    }

    //********************** 显示广告 ******************************
    public void showAd(Activity activity, String adName) {

        // Any adName other than "inst" or "video" is ignored without a listener call. showInstAd
        // and showVideoAd report an ad that is not ready.
        if(currentActivity == null || isInitialized == false)
            return;

        // show Interstitial ad
        if (adName.equals("inst"))
            showInstAd(activity);

        // show reward ad
        else if (adName.equals("video"))
            showVideoAd(activity);
    }

    /**
     * Other values, such as CENTER or combined flags, are ignored and the last accepted edge
     * stays. A shown banner moves on the next showBanner, and a new container reads the value when
     * it is built.
     */
    @Override
    public void setBannerLayoutGravity(int gravity) {
        if (gravity == Gravity.BOTTOM || gravity == Gravity.TOP) {
            this.view_gravity = gravity;
        }
    }

    /**
     * The fast path reuses the loaded banner and its container and applies the current gravity.
     * Otherwise a new banner is loaded with showDefault true, so it appears as soon as it arrives.
     */
    public void showBanner(final Activity activity) {

        if ((currentActivity == null)
                || (isInitialized != true)
                || (isBannerShowing == true)
                ) {
            return;
        }

        // show banner ad
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mBannerContainer != null &&
                        mTTBannerAd != null &&
                        mTTBannerAd.getBannerView() != null) {

                    GLog.Log("GWADSDK_toutiao::BannerView SetVisible");
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
                    params.gravity = view_gravity | Gravity.CENTER_HORIZONTAL;
                    mBannerContainer.setLayoutParams(params);
                    mBannerContainer.setVisibility(View.VISIBLE);
                    // bringToFront keeps the banner above views added to the root after it.
                    mBannerContainer.bringToFront();

                } else {

                    GLog.Log("GWADSDK_toutiao::BannerView Reload and show");
                    loadBannerAdSlot(true);
                }
            }
        });
    }

    /**
     * Removes rather than hides: the container leaves the root and the field is nulled. The next
     * showBanner therefore always takes the reload path, even though mTTBannerAd is kept.
     */
    public void hideBanner(Activity activity) {

        if((currentActivity == null)
                || (isInitialized != true)
        ) {
            return;
        }

        // hide banner ad
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(mBannerContainer != null)
                    mBannerContainer.removeAllViews();

                if (mBannerContainer != null) {
                    GWADBannerManager.GetInstance().removeViewFromRoot(activity, mBannerContainer);
                    mBannerContainer = null;
                }
            }
        });
    }

    /**
     * Loads a fresh banner that stays GONE until showBanner. The activity argument is not used;
     * loadBannerAdSlot works on currentActivity.
     */
    public void reloadBanner(Activity activity) {
        loadBannerAdSlot(false);
    }

    /**
     * Reads the inst property at show time to choose between the full-screen and interaction ads.
     * An ad that is not ready is reported through onShowFailed and is not loaded here; the next ad
     * loads from the close callback of the one shown.
     */
    public void showInstAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInstFullscreenVideo()) {
                    if (mTTFullVideoAd != null)
                        mTTFullVideoAd.showFullScreenVideoAd(activity);
                    else if (showListener != null)
                        showListener.onShowFailed("toutiao", "toutiao inst ad not ready");
                } else {
                    if (mTTInteractionAd != null)
                        mTTInteractionAd.showInteractionAd(activity);
                    else if (showListener != null)
                        showListener.onShowFailed("toutiao", "toutiao inst ad not ready");
                }
            }
        });
    }

    /**
     * Shows the stored rewarded video, or reports onShowFailed when none has loaded yet.
     */
    public void showVideoAd(Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTTRewardVideoAd != null)
                    mTTRewardVideoAd.showRewardVideoAd(activity);
                else if (showListener != null)
                    showListener.onShowFailed("toutiao", "toutiao reward video ad not ready");
            }
        });
    }

    /**
     * Only clears isInitialized, so later preload, showAd and banner calls return early until
     * initComponents succeeds again. Loaded ads and the banner container are left as they are.
     */
    public void onActivityDestroy(Activity activity) {

        isInitialized  = false;
    }

    /**
     * The start, pause, resume and stop hooks do nothing for this network.
     */
    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }
}
