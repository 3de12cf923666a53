/*
 * Adapts the NGA ad SDK to the host's ad-plugin interface, serving interstitial ("inst"), rewarded
 * video and banner ads under the plugin mark "aligame". initComponents reads the app ID, starts
 * SDK init and binds SplashAdDataService; only after init succeeds does isInitialized let
 * reloadAd, showAd and the banner calls proceed. Loads run on the UI thread and report back
 * through three NGA listeners, which keep the availability flags and cached controllers that the
 * show methods check, and pass events on to the host's preload, show, reward and banner listeners.
 * When a local property marks inst or video as splash content, that type is shown through
 * SplashAdContentActivity instead, and the result comes back through handleSplashAdMsg.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdkcore.BaseGameworksAdTemplate;
import com.brineria.gameworks_adsdk.gwadsdkcore.GWADBannerManager;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;
import com.brineria.gameworks_adsdk.utils.GLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements SplashAdCallback so that the bound splash service can report splash ad results back
 * to this object through handleSplashAdMsg.
 */
public class GWADSDK_aligame extends BaseGameworksAdTemplate implements IGameworksADTemplate, SplashAdDataService.SplashAdCallback {
    public static final String ADSRV_MARK = "aligame";
    public static final String ADSRV_VERSION = "2.4.30";
    /**
     * Local property keys read by isInstAdSplash and isVideoAdSplash; only the exact value "true"
     * switches a type to the splash path.
     */
    private static final String INST_SPLASH_TAG = "aligame.is_inst_ad_splash";
    private static final String VIDEO_SPLASH_TAG = "aligame.is_video_ad_splash";

    //Ad Listeners
    private NGAInsertListener mAdInstListener;
    /**
     * The inst and video listeners are created once in initComponents and reused by every load; if
     * initComponents returned early they stay null, and reloadInstAd and reloadVideoAd then do
     * nothing.
     */
    private NGAVideoListener mAdVideoListener;
    /**
     * Created lazily by the first banner load and then shared by all later banner loads.
     */
    private NGABannerListener mAdBannerListener;

    //Ad Components
    private NGABannerController mBannerController;
    /**
     * Each controller is cached in its listener's onReadyAd and set to null when that ad closes;
     * the show paths need a non-null controller, so a closed ad can't be shown again until the
     * next load is ready.
     */
    private NGABannerProperties mBannerProperties;
    private NGAInsertController mInstController;
    private NGAVideoController mVideoController;

    //SplashAds
    private SplashAdDataService mSplashAdDataService;
    /**
     * Kept so onActivityDestroy can unbind; mSplashAdDataService is set on connect and cleared on
     * disconnect, and CallSplashAdActivity skips passing properties while it is null.
     */
    private SplashAdServiceConnection mSplashAdServiceConnection;

    //Ad Listeners from MPlugin
    private IGameworksADPreloadListener preloadListener;
    /**
     * Host listeners set through the setters; any of them may be null, and each call site checks
     * before use.
     */
    private IGameworksADShowListener showListener;
    private IGameworksADRewardListener rewardListener;
    private IGameworksADBannerListener bannerListener;

    // Current Activity
    Activity currentActivity;

    //Basic FLags
    private boolean isTestMode = false;
    /**
     * Availability flags: onRequestAd sets them false and onReadyAd sets them true; splash types
     * are set true at init, since no SDK load runs for them.
     */
    private boolean instAdAvaliable = false;
    private boolean videoAdAvaliable = false;
    private boolean bannerAdAvaliable = false;
    /**
     * One retry budget shared by inst and video load errors: each automatic reload takes one off,
     * and only an inst onShowAd puts it back to 6, so six failed reloads in a row stop automatic
     * retries for both types.
     */
    int retryTimes = 6;
    /**
     * Saved by every banner load so the shared banner listener's onReadyAd knows whether to show
     * the banner as soon as it is ready.
     */
    private boolean bannershowDefault = false;
    /**
     * True only after SDK init succeeds; set false on init failure and at the start of
     * onActivityDestroy.
     */
    private boolean isInitialized = false;
    /**
     * setBannerLayoutGravity only ever stores TOP or BOTTOM here.
     */
    private int view_gravity = Gravity.BOTTOM;
    /**
     * Rebuilt on each banner load and attached to the activity root through GWADBannerManager; the
     * previous one is removed first.
     */
    private FrameLayout mBannerContainer; //Holder
    private RelativeLayout mBannerView; //模板容器。
    /**
     * Set by the banner onShowAd and cleared on close, error and hideBanner; showBanner returns
     * early while it is true.
     */
    private boolean isBannerShowing = false;

    /**
     * Static main-looper handlers created in initComponents' UI runnable; reloadAd drops its
     * delayed loads while they are still null.
     */
    private static Handler insthandler;
    private static Handler videohandler;

    /**
     * Let the inst and video onErrorAd tell a failure during a show from a failure during loading;
     * the splash path clears them in handleSplashAdMsg.
     */
    boolean isInstAdShowing = false;
    boolean isVideoAdShowing = false;

    /**
     * Read on every call, so a changed property takes effect on the next call; a missing key reads
     * as "false".
     */
    private boolean isVideoAdSplash() {
        String props = GWADLocalData.GetInstance().readProperty(VIDEO_SPLASH_TAG, "false");
        if (props.equals("true"))
            return true;
        else
            return false;
    }

    private boolean isInstAdSplash() {
        String props = GWADLocalData.GetInstance().readProperty(INST_SPLASH_TAG, "false");
        if (props.equals("true"))
            return true;
        else
            return false;
    }

    /**
     * Turns SDK interstitial events into host callbacks and keeps mInstController, instAdAvaliable
     * and retryTimes up to date for showInstAd and the reload loop.
     */
    private NGAInsertListener createInstListener() {
        return new NGAInsertListener() {

            @Override
            public void onShowAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onShowAd");
                if (showListener != null) {
                    showListener.onShowSuccess("ok");
                }

                // The reward is reported as soon as the interstitial is shown, together with show
                // success.
                if (rewardListener != null) {
                    rewardListener.onADRewardSuccess("ok");
                }

                // A successful show restores the shared retry budget for both inst and video.
                retryTimes = 6;
            }

            @Override
            public void onClickAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onClickAd");

                if (showListener != null) {
                    showListener.onADClick("onclick");
                }

            }

            @Override
            public void onCloseAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onCloseAd");
                if (showListener != null) {
                    showListener.onADClose("ok");
                }

                // With the controller gone, showInstAd reports "not ready" until the next
                // onReadyAd, even though instAdAvaliable stays true until the following
                // onRequestAd.
                mInstController = null;

                if (currentActivity != null) {
                    reloadInstAd(currentActivity);
                }
            }

            @Override
            public void onErrorAd(int errorCode, String message) {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onErrorAd:" + message);
                // Three cases: available and showing is a show failure, reported and retried; not
                // available is a load failure, reported and retried only when a preload listener
                // is set; available but not showing does nothing.
                if (instAdAvaliable && isInstAdShowing) {
                    if (showListener != null) {
                        showListener.onShowFailed("fail", message);
                    }

                    if (retryTimes > 0) {
                        retryTimes = retryTimes - 1;
                        reloadInstAd(currentActivity);
                    }
                } else if (!instAdAvaliable) {
                    //加载的时候失败。
                    if (preloadListener != null) {
                        // The retry sits inside the preload-listener check, so without a preload
                        // listener a load failure is not retried.
                        preloadListener.onPreloadFailed("fail", message);

                        if (retryTimes > 0) {
                            retryTimes = retryTimes - 1;
                            reloadInstAd(currentActivity);
                        }
                    }
                }
            }

            @Override
            public void onRequestAd() {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onRequestAd");
                // Cleared while a request is pending, so isInstAdAvaliable reads false during
                // loading.
                instAdAvaliable = false;
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                GLog.Log("GWADSDK_aligame::NGAInsertListener - onReadyAd");
                // The controller handed to the inst listener is kept as an insert controller and
                // used by showInstAd.
                mInstController = (NGAInsertController) controller;
                instAdAvaliable = true;

                if (preloadListener != null) {
                    preloadListener.onInstADLoaded("ready");
                }
            }
        };
    }


    /**
     * Turns SDK video events into host callbacks and keeps mVideoController and videoAdAvaliable
     * up to date for showVideoAd; unlike the inst listener it reports no reward.
     */
    private NGAVideoListener createVideoListener() {
        return new NGAVideoListener() {

            @Override
            public void onCompletedAd() { //无用方法。
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onReadyAd");
            }

            @Override
            public void onShowAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onShowAd");
                if (showListener != null) {
                    showListener.onShowSuccess("ok");
                }
            }

            @Override
            public void onClickAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onClickAd");
                if (showListener != null) {
                    showListener.onADClick("ok");
                }
            }

            @Override
            public void onCloseAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onCloseAd");
                //这里要报告，该广告已经被用户关闭。
                if (showListener != null) {
                    showListener.onADClose("ok");
                }

                // Same as the inst close: showVideoAd reports "not ready" until the reload
                // triggered below becomes ready.
                mVideoController = null;

                if (currentActivity != null) {
                    reloadVideoAd(currentActivity);
                }

            }

            @Override
            public void onErrorAd(int errorCode, String message) {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onErrorAd :" + message);

                // If the ad was available and showing, only a show failure is reported and there
                // is no retry; every other case is treated as a load failure.
                if (videoAdAvaliable && isVideoAdShowing) {
                    if (videoAdAvaliable && showListener != null) {
                        showListener.onShowFailed("fail", message);
                    }
                } else {
                    // The load-failure branch runs only when a show listener is set: it reports to
                    // the preload listener if any, marks the video unavailable and reloads while
                    // retries remain.
                    if (showListener != null) {
                        if (preloadListener != null) {
                            preloadListener.onPreloadFailed("fail", message);
                        }
                        videoAdAvaliable = false;
                        if (retryTimes > 0) {
                            retryTimes = retryTimes - 1;
                            reloadVideoAd(currentActivity);
                        }
                    }
                }
            }

            @Override
            public void onRequestAd() {
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onRequestAd");
                videoAdAvaliable = false;
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                //这里会返回controller，我们需要把这个controller缓存下来。
                GLog.Log("GWADSDK_aligame::NGAVideoListener - onReadyAd");
                mVideoController = (NGAVideoController) controller;
                videoAdAvaliable = true;
            }
        };
    }

    /**
     * Handles banner events; onReadyAd decides on auto-show using bannershowDefault, and onCloseAd
     * starts a fresh hidden load.
     */
    private NGABannerListener createBannerListener() {
        return new NGABannerListener() {

            @Override
            public void onRequestAd() {
                GLog.Log("GWADSDK_aligame::[NGABannerListener]onRequestAd");
            }

            @Override
            public <T extends NGAdController> void onReadyAd(T controller) {
                bannerAdAvaliable = true;
                mBannerController = (NGABannerController) controller;
                // Auto-show happens for loads started with showDefault true, which is what
                // showBanner does when nothing is loaded yet.
                if (bannershowDefault && mBannerController != null) {
                    GLog.Log("GWADSDK_aligame::[NGABannerListener]onReadyAd showAd()");
                    mBannerController.showAd();
                    mBannerView.setVisibility(View.VISIBLE);
                }
                GLog.Log("GWADSDK_aligame::[NGABannerListener]onReadyAd");

                if (bannerListener != null) {
                    bannerListener.onBannerLoaded("aligame");
                }
            }

            @Override
            public void onShowAd() {
                GLog.Log("GWADSDK_aligame::[NGABannerListener]onShowAd");

                if (bannerListener != null) {
                    bannerListener.onBannerShow("aligame");
                }

                isBannerShowing = true;
            }

            @Override
            public void onCloseAd() {
                isBannerShowing = false;
                mBannerController = null; //清空当前的广告控制器
                GLog.Log("GWADSDK_aligame::[NGABannerListener]onCloseAd");
                if (mBannerView != null) {
                    mBannerView.setVisibility(View.GONE);
                }
                // The replacement loads hidden, so the next showBanner finds a loaded controller
                // and shows it at once; this does nothing if the plugin is no longer initialized.
                reloadBannerAdContent_Internal(currentActivity, false);

                if (bannerListener != null) {
                    bannerListener.onBannerClose("aligame");
                }
            }

            @Override
            public void onErrorAd(int errorCode, String message) {
                isBannerShowing = false;
                // No reload is started on error, and mBannerController keeps whatever value it
                // had.
                bannerAdAvaliable = false;
                GLog.Log("GWADSDK_aligame::[NGABannerListener]onErrorAd errorCode:" + errorCode + ", message:" + message);


                if (bannerListener != null) {
                    bannerListener.onBannerError("aligame");
                }
            }

            @Override
            public void onClickAd() {
                GLog.Log("GWADSDK_aligame::[NGABannerListener]onClickAd");
            }
        };
    }


    /**
     * Runs on the activity's UI thread; it returns without loading in splash mode or when
     * initComponents never made the listener, and otherwise requests an ad with the app ID and
     * inst scene ID configured under this plugin's mark.
     */
    public void reloadInstAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isInstAdSplash()) {
                    GLog.Log("GWADSDK_aligame::Inst Ad is SplashAd content ,skip");
                    return;
                }

                if (mAdInstListener == null)
                    return;
                NGAInsertProperties instProperties = new NGAInsertProperties(
                        activity, getAppid(getPluginName()), getInstSceneID(getPluginName()));
                instProperties.setListener(mAdInstListener);

                NGASDKFactory.getNGASDK().loadAd(instProperties);
            }
        });
    }

    /**
     * Same steps as reloadInstAd, using the video scene ID and the video listener.
     */
    public void reloadVideoAd(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isVideoAdSplash()) {
                    GLog.Log("GWADSDK_aligame::video Ad is SplashAd content ,skip");
                    return;
                }

                if (mAdVideoListener == null)
                    return;
                NGAVideoProperties videoProperties = new NGAVideoProperties(
                        activity, getAppid(getPluginName()), getVideoSceneID(getPluginName()));

                videoProperties.setListener(mAdVideoListener);

                NGASDKFactory.getNGASDK().loadAd(videoProperties);
            }
        });

    }

    /**
     * Replaces the banner: closes the old controller, builds a new container sized to the screen,
     * attaches it to the activity root and starts a load into a fresh inner view, which stays
     * hidden unless showDefault is true.
     */
    private void reloadBannerAdContent_Internal(final Activity activity, final boolean showDefault) {
        if(!isInitialized)
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GLog.Log("[GWADSDK_aligame]Loading banner....");

                // Stored before loading because onReadyAd, which runs later on the shared
                // listener, reads it.
                bannershowDefault = showDefault;

                // The old controller is closed first so that only one banner is live at a time.
                if (mBannerController != null) {
                    mBannerController.closeAd();
                    mBannerController = null;
                }

                mBannerView = null;

                if (mAdBannerListener == null)
                    mAdBannerListener = createBannerListener();

                // view_gravity is normalised again so that only TOP or BOTTOM reaches the layout.
                int my_view_gravity = view_gravity == Gravity.TOP ? Gravity.TOP : Gravity.BOTTOM;
                // 获取屏幕尺寸
                DisplayMetrics dm = currentActivity.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

                int width;
                int height;

                int leftInset;
                // Portrait keeps a 640:100 banner at 90% of the width; on a 1080x1920 screen,
                // width = 972 and height = (int)(972 * 100 / 640) = 151.
                if (screenWidth <= screenHeight) {
                    width = (int) (0.9f * screenWidth);
                    float ratio = 100 / 640.0f;
                    height = (int) (width * ratio);
                    leftInset = (screenWidth - width) / 2;
                } else {
                    // Landscape sizes from the width with the same 640:100 shape; on 1920x1080,
                    // height = (int)(1920 * 100 / 1136) = 169 and width = (int)(169 * 6.4) = 1081.
                    height = (int) ((100 / 1136.0f) * screenWidth);
                    width = (int) (height * (640 / 100.0f));
                    leftInset = (screenWidth - width) / 2;
                }


                // The old container is taken off the root, so containers do not pile up there.
                if (mBannerContainer != null)
                    GWADBannerManager.GetInstance().removeViewFromRoot(currentActivity, mBannerContainer);
                // A new container for every load; the gravity set just below places it at the top
                // or bottom and centres it horizontally.
                mBannerContainer = new FrameLayout(activity);
                FrameLayout.LayoutParams containerLayout
                        = new FrameLayout.LayoutParams(width, height);

                containerLayout.width = width;
                containerLayout.height = height;
                containerLayout.gravity = my_view_gravity | Gravity.CENTER_HORIZONTAL;

                mBannerView = new RelativeLayout(activity);

                RelativeLayout.LayoutParams rllayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rllayout.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                rllayout.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // The inner view is pinned to the bottom centre of its container, 1 pixel above
                // the bottom edge.
                rllayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                rllayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                rllayout.bottomMargin = 1;
                mBannerView.setGravity(my_view_gravity | Gravity.CENTER_HORIZONTAL);
                mBannerView.setLayoutParams(rllayout);
                mBannerContainer.setLayoutParams(containerLayout);
                mBannerContainer.addView(mBannerView);

                // The container goes onto the activity root with the computed size and gravity,
                // then is brought to the front so the game view can't cover it.
                GWADBannerManager.GetInstance().addViewToRoot(currentActivity, mBannerContainer, containerLayout);

                mBannerContainer.bringToFront();

                // mBannerView is handed to the SDK as the view the banner is placed into.
                mBannerProperties = new NGABannerProperties(
                        activity,
                        getAppid(getPluginName()),
                        getBannerSceneID(getPluginName()),
                        mBannerView);
                mBannerProperties.setListener(mAdBannerListener);

                NGASDKFactory.getNGASDK().loadAd(mBannerProperties);

                // Visibility is set right after the request; a load that later becomes ready with
                // bannershowDefault set is shown by onReadyAd.
                if (!showDefault) {
                    mBannerView.setVisibility(View.GONE);
                } else {
                    mBannerView.setVisibility(View.VISIBLE);
                    mBannerView.bringToFront();
                }

            }
        });
    }

    /**
     * Must run first: it records the activity used by all later calls, creates the listeners and
     * starts SDK init; reloads and shows stay blocked until init succeeds.
     */
    @Override
    public void initComponents(Activity activity) {
        currentActivity = activity;

        String init_appid = getAppid(getPluginName());

        // If no type has priority above 1, nothing is set up; with priorities inst 1, video 1,
        // banner 2, init goes ahead.
        if (getPriority("inst") <= 1
                && getPriority("video") <= 1
                && getPriority("banner") <= 1
               ) {
            GLog.Log("Skip GWADSDK_aligame : low priority");
            return;
        }

        // With no app ID, the method returns before the listeners exist, so later reloads do
        // nothing.
        if (TextUtils.isEmpty(init_appid)) {
            //这里直接无视了。爱咋地咋地。
            return;
        }

        mAdInstListener = createInstListener();
        mAdVideoListener = createVideoListener();

        GLog.Log("Current APPID : " + init_appid);
        GLog.Log("Current DebugMode : " + isTestMode);

        // Splash-marked types count as available from the start, since they are never loaded
        // through the SDK.
        if (isInstAdSplash())
            instAdAvaliable = true;
        if (isVideoAdSplash())
            videoAdAvaliable = true;

        final Map<String, Object> initProps = new HashMap<>();
        initProps.put("appId", init_appid);
        // isTestMode is read here, so enableTestMode only takes effect when called before
        // initComponents.
        initProps.put("debugMode", isTestMode);

        // 初始化的时候，传入activity对象
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Created on the UI thread just before init, so reloadAd, which init success
                // calls, finds them set.
                insthandler = new Handler(Looper.getMainLooper());
                videohandler = new Handler(Looper.getMainLooper());

                NGASDKFactory.getNGASDK().init(currentActivity, initProps, new NGASDK.InitCallback() {

                    @Override
                    public void success() {
                        GLog.Log("GWADSDK_aligame::initComponents - init success");
                        isInitialized = true;
                        // The first load of all types happens only here, after init succeeds.
                        reloadAd(currentActivity);
                    }

                    @Override
                    public void fail(Throwable error) {
                        GLog.Log("GWADSDK_aligame::initComponents - init fail");
                        isInitialized = false;
                    }
                });

                mSplashAdServiceConnection = new SplashAdServiceConnection();
                // Binding completes later; the splash service becomes usable only when
                // SplashAdServiceConnection.onServiceConnected runs.
                currentActivity.bindService(new Intent(currentActivity, SplashAdDataService.class), mSplashAdServiceConnection, Context.BIND_AUTO_CREATE);
            }
        });
    }

    @Override
    public boolean isInstAdAvaliable() {
        return instAdAvaliable;
    }


    @Override
    public boolean isVideoAdAvaliable() {
        return videoAdAvaliable;
    }


    /**
     * Depends only on a banner scene ID being configured, not on whether a banner has loaded.
     */
    @Override
    public boolean isBannerAdAvaliable() {
        return !TextUtils.isEmpty(getBannerSceneID(getPluginName()));
    }


    /**
     * A retCode of 0 is reported as show success, 1 or 2 as show failure, and any other code only
     * goes unreported; for 0, 1 and 2 the showing flag of the slot type (9001 inst, 9000 video) is
     * cleared.
     */
    @Override
    public void handleSplashAdMsg(SplashAdData data) {
        if (data.retCode == 0) {
            if (data.splashSlotType == 9001)
                isInstAdShowing = false;
            else if (data.splashSlotType == 9000)
                isVideoAdShowing = false;

            if (showListener != null)
                showListener.onShowSuccess("ok");
        } else if (data.retCode == 2 || data.retCode == 1) {
            if (data.splashSlotType == 9001)
                isInstAdShowing = false;
            else if (data.splashSlotType == 9000)
                isVideoAdShowing = false;
            if (showListener != null)
                showListener.onShowFailed("fail", "error");
        }
    }

    /**
     * Starts a splash-path show: marks the slot type as showing, passes the app and scene IDs to
     * the bound service, then opens SplashAdContentActivity; it does nothing before init succeeds.
     */
    private void CallSplashAdActivity(String appid, String sceneid, int splashSlotType) {
        if(!isInitialized)
            return;

        //InstAdShowing
        if (splashSlotType == 9001)
            isInstAdShowing = true;
        else if (splashSlotType == 9000)
            isVideoAdShowing = true;

        if (mSplashAdDataService != null) {
            // If the service is not bound yet, the activity is still started but these properties
            // are not set.
            mSplashAdDataService.setSplashAdProperty(appid, sceneid, splashSlotType, -1);
        }

        Intent intent = new Intent(currentActivity, SplashAdContentActivity.class);
        currentActivity.startActivity(intent);
    }


    //Return current priority of this SDK, 0 = dont use it , 1++ = Priority.
    @Override
    public int getPriority(String adtype) {
        // Any ad type other than "inst", "video" or "banner" gets priority 0.
        if (adtype.equals("inst"))
            return getInstAdPriority(getPluginName(), 1); //getPluginName is childer name.
        else if (adtype.equals("video"))
            return getVideoAdPriority(getPluginName(), 1);
        else if (adtype.equals("banner"))
            return getBannerAdPriority(getPluginName(), 1);

        return 0;
    }


    @Override
    public void enableTestMode() {
        // Has effect only when called before initComponents, which reads the flag.
        isTestMode = true;
    }


    /**
     * The preload listener is saved even when no load starts, so later load failures and inst
     * loads still report to it.
     */
    @Override
    public void preloadAd(final Activity activity, IGameworksADPreloadListener listener) {
        preloadListener = listener;
        // A priority of 1 passes this check, but reloadAd only loads types whose priority is above
        // 1 and whose scene ID is set.
        if (getPriority("inst") >= 1
                || getPriority("video") >= 1
                || getPriority("banner") >= 1
                ) {
            reloadAd(activity);
        }
    }

    /**
     * Schedules each eligible type on the main looper with staggered delays: banner after 500 ms,
     * inst after 1500 ms and video after 5000 ms; it returns before initComponents or before init
     * succeeds.
     */
    @Override
    public void reloadAd(final Activity activity) {
        if (currentActivity == null) {
            return;
        }

        if(!isInitialized)
            return;

        if (getPriority("banner") > 1 && !TextUtils.isEmpty(getBannerSceneID(getPluginName()))) {
            // The background thread only posts the delayed task; the load itself runs on the main
            // looper and again on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (videohandler == null)
                        return;

                    // The banner load is posted through videohandler; both handlers use the main
                    // looper.
                    videohandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadBannerAdContent_Internal(activity, false);
                        }
                    }, 500);
                }
            }).start();
        }

        if (getPriority("inst") > 1 && !TextUtils.isEmpty(getInstSceneID(getPluginName()))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (insthandler == null)
                        return;

                    //reloadInstAd延迟加载。
                    insthandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadInstAd(activity);
                        }
                    }, 1500);
                }
            }).start();
        }

        if (getPriority("video") > 1 && !TextUtils.isEmpty(getVideoSceneID(getPluginName()))) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //reloadVideoAd延迟加载
                    if (videohandler == null)
                        return;

                    videohandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadVideoAd(activity);
                        }
                    }, 5000);
                }
            }).start();
        }
    }


    /**
     * Only "inst" and "video" are handled; any other type, "banner" included, does nothing.
     */
    @Override
    public void showAd(Activity activity, String ADTYPE) {
        if (currentActivity == null) {
            return;
        }

        if(!isInitialized)
            return;

        if (ADTYPE.equals("inst")) {
            showInstAd(activity);
        } else if (ADTYPE.equals("video")) {
            showVideoAd(activity);
        }
    }

    //Banner layout and pos
    @Override
    public void setBannerLayoutGravity(int gravity) {
        if (gravity == Gravity.TOP)
            view_gravity = Gravity.TOP;
        else
            view_gravity = Gravity.BOTTOM;
    }

    /**
     * Shows a loaded banner at the current gravity if there is one; otherwise starts a load that
     * shows itself in onReadyAd.
     */
    @Override
    public void showBanner(final Activity activity) {
        if (currentActivity == null) {
            return;
        }

        if(!isInitialized)
            return;

        if(isBannerShowing)
            return;

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 优先使用已加载好的save.

                if (mBannerView != null && mBannerController != null) {
                    GLog.Log("GWADSDK_aligame::BannerView SetVisible");

                    // view_gravity is only ever TOP or BOTTOM, so this condition always holds. The
                    // container is moved to it, as it may have been loaded at another gravity.
                    if (view_gravity != -1) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannerContainer.getLayoutParams();
                        params.gravity = view_gravity | Gravity.CENTER_HORIZONTAL;
                        mBannerContainer.setLayoutParams(params);
                    }

                    // The cached controller is reused, so a banner hidden by hideBanner comes back
                    // without a new request.
                    mBannerController.showAd();
                    mBannerView.setVisibility(View.VISIBLE);
                    mBannerView.bringToFront();
                } else {
                    GLog.Log("GWADSDK_aligame::BannerView Reload and show");
                    reloadBannerAdContent_Internal(activity, true);
                }
            }
        });
    }

    /**
     * Only hides the view and keeps the controller, so the next showBanner can reuse it; clearing
     * isBannerShowing lets showBanner pass its early return.
     */
    @Override
    public void hideBanner(Activity activity) {
        if (currentActivity == null) {
            return;
        }

        if(!isInitialized)
            return;

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null && mBannerController != null) {
                    mBannerView.setVisibility(View.GONE);
                }
                isBannerShowing = false;
            }
        });
    }

    /**
     * Has no initialization or null checks of its own; reloadBannerAdContent_Internal returns when
     * the plugin is not initialized.
     */
    @Override
    public void reloadBanner(final Activity activity) {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reloadBannerAdContent_Internal(activity, false);
            }
        });
    }


    /**
     * Three outcomes: splash mode opens the splash activity; a ready controller is shown;
     * otherwise a "not ready" failure is reported, and with no show listener nothing is reported.
     */
    @Override
    public void showInstAd(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isInstAdSplash()) {
                    CallSplashAdActivity(getAppid(getPluginName()), getInstSceneID(getPluginName()), 9001);
                } else if (mInstController != null && isInstAdAvaliable()) {
                    isInstAdShowing = true;
                    mInstController.showAd();
                } else if (showListener != null) {
                    isInstAdShowing = false;
                    showListener.onShowFailed("fail", "aligame inst ad not ready");
                }
            }
        });
    }

    /**
     * Same three outcomes as showInstAd, using the video controller, video scene ID and slot type
     * 9000.
     */
    @Override
    public void showVideoAd(Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isVideoAdSplash()) {
                    CallSplashAdActivity(getAppid(getPluginName()), getVideoSceneID(getPluginName()), 9000);
                } else if (mVideoController != null && isVideoAdAvaliable()) {
                    isVideoAdShowing = true;
                    mVideoController.showAd();
                } else if (showListener != null) {
                    isVideoAdShowing = false;
                    showListener.onShowFailed("fail", "aligame video ad not ready");
                }

            }
        });

    }

    @Override
    public void setBannerListener(IGameworksADBannerListener listener) {
        bannerListener = listener;
    }

    @Override
    public void setAdListener(IGameworksADShowListener listener) {
        showListener = listener;
    }

    @Override
    public void setAdRewardListener(IGameworksADRewardListener listener) {
        rewardListener = listener;
    }


    @Override
    public void onActivityStart(Activity activity) {

    }

    @Override
    public void onActivityResume(Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityStop(Activity activity) {

    }

    @Override
    public void onActivityDestroy(Activity activity) {
        // Cleared at once, before the UI runnable runs, so calls made after this return early.
        isInitialized = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerController != null) {
                    mBannerController.closeAd(); //Release controller.
                    mBannerController = null;
                }

                // The video controller is destroyed and the inst controller cancelled, but both
                // fields keep their references.
                if (mVideoController != null)
                    mVideoController.destroyAd();

                if (mInstController != null)
                    mInstController.cancelAd();

                if (mSplashAdServiceConnection != null)
                    currentActivity.unbindService(mSplashAdServiceConnection);
            }
        });
    }

    @Override
    public String getPluginName() {
        return ADSRV_MARK;//IMPORTANT, MUST BE UNIQUE
    }

    @Override
    public String getVersionCode() {
        return ADSRV_VERSION;
    }

    /**
     * Connects to the local splash service and hands it this object, which is the SplashAdCallback
     * that receives splash results.
     */
    public class SplashAdServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GLog.Log("GWADSDK_aligame::SplashAdServiceConnection->onServiceConnected");
            // Get LocalService instance
            SplashAdDataService.LocalBinder binder = (SplashAdDataService.LocalBinder) service;
            // The binder is cast to the service's LocalBinder, which holds for a service bound in
            // the same process.
            mSplashAdDataService = binder.getService();

            // MemberShareData
            mSplashAdDataService.bindMasterActivity(GWADSDK_aligame.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSplashAdDataService = null;
        }
    }
}
