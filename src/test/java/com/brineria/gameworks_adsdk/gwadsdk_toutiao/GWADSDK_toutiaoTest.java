/*
 * Robolectric tests of the toutiao plug-in through Host, with settings keyed by the toutiao
 * prefix. Each test runs the looper with Host.settle and checks events in order with seeNew.
 * Setting TTAdManagerFactory.noFill makes loads fail, and it is reset after each test. The tests
 * cover init and test mode, gating by priority and scene id, the classic and full-screen
 * interstitial, and the rewarded video. They also cover the banner's gravity, hide, reload and
 * dislike removal, the retry budget and teardown.
 */
package com.brineria.gameworks_adsdk.gwadsdk_toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

import com.brineria.gameworks_adsdk.example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_toutiaoTest {
    /**
     * Numeric appid and scene ids, with priority 2 on every type; a type lowered to 1 by string
     * replace is not loaded.
     */
    private static final String SETTINGS = "toutiao.appid=5001\n"
            + "toutiao.inst.sceneid=9001\ntoutiao.video.sceneid=9002\ntoutiao.banner.sceneid=9003\n"
            + "toutiao.inst.priority=2\ntoutiao.video.priority=2\ntoutiao.banner.priority=2\n";

    /**
     * A null prefix keeps the events from being printed.
     */
    private final Host.Events events = new Host.Events(null);
    private final GWADSDK_toutiao plugin = new GWADSDK_toutiao();
    private Activity game;

    private void start(String settings) throws Exception {
        Host.loadSettings(settings);
        game = Host.startGame();
        Host.start(plugin, game, events);
    }

    /**
     * noFill is static, so it is reset after each test to keep it out of the next.
     */
    @After
    public void serveAgain() {
        TTAdManagerFactory.noFill = false;
    }

    private void seeNew(String... expected) {
        // take clears the list, so only the events since the last check are compared.
        assertEquals(Arrays.asList(expected), events.take());
    }

    /**
     * expected varies: a show with no banner loaded reports onBannerLoaded before onBannerShow,
     * while a show after reloadBanner reports only onBannerShow.
     */
    private void showBannerAt(int gravity, String... expected) {
        plugin.showBanner(game);
        Host.settle();
        seeNew(expected);
        assertTrue(Host.banner(game).getChildAt(0).isShown());
        assertEquals(gravity, Host.bannerGravity(game));
    }

    /** Shows adName once more while the next load fails: the used ad is not shown again. */
    private void notShownAgainAfterAFailedReload(String adName, String notReady) {
        TTAdManagerFactory.noFill = true;
        plugin.showAd(game, adName);
        Host.settle();
        // Clearing drops the first show's events, so only the second show's failure is checked.
        events.seen.clear();
        plugin.showAd(game, adName);
        Host.settle();
        seeNew("onShowFailed toutiao " + notReady);
    }

    @Test
    public void startSetsUpTheSdkWithTheAppIdAndNameAndTestModeEitherSide() throws Exception {
        // enableTestMode before start makes init log debug mode with the appid and the app label
        // that startGame set from android.R.string.untitled.
        plugin.enableTestMode();
        start(SETTINGS);
        assertTrue(Host.log("TTAdSdk").contains("debug mode on: appId=5001 name=" + game.getString(android.R.string.untitled)));
        assertEquals(Arrays.asList("onInstADLoaded toutiao", "onPreloadSuccess toutiao", "onPreloadSuccess toutiao"), events.seen);

        ShadowLog.clear();
        // A second instance: initComponents alone logs nothing, and a later enableTestMode still
        // turns debug mode on, so the call works on either side of init.
        GWADSDK_toutiao later = new GWADSDK_toutiao();
        later.initComponents(game);
        assertEquals("", Host.log("TTAdSdk"));
        later.enableTestMode();
        assertTrue(Host.log("TTAdSdk").contains("debug mode on: appId=5001"));
    }

    @Test
    public void startIsSkippedWithAnEmptyAppIdOrLowPriorities() throws Exception {
        start(SETTINGS.replace("appid=5001", "appid="));
        start(SETTINGS.replace("priority=2", "priority=1"));

        assertTrue(events.seen.isEmpty());
        assertFalse(plugin.isInstAdAvaliable());
    }

    @Test
    public void preloadLoadsOnlyTypesAbovePriorityOneWithASceneId() throws Exception {
        // An empty video scene id skips the video even at priority 2.
        start(SETTINGS.replace("video.sceneid=9002", "video.sceneid="));
        seeNew("onInstADLoaded toutiao");
        assertTrue(plugin.isInstAdAvaliable());
        assertFalse(plugin.isVideoAdAvaliable());
    }

    @Test
    public void classicInterstitialShowsRewardsClosesAndLoadsAgainButIsNotShownTwice() throws Exception {
        start(SETTINGS);
        events.seen.clear();
        plugin.showAd(game, "inst");
        Host.settle();
        seeNew("onShowSuccess ok", "onADRewardSuccess ok", "onADClose ok", "onInstADLoaded toutiao");
        notShownAgainAfterAFailedReload("inst", "toutiao inst ad not ready");
    }

    @Test
    public void fullScreenInterstitialShowsCompletesClosesAndLoadsAgainButIsNotShownTwice() throws Exception {
        // The is_inst_ad_video flag under the inst prefix moves inst to the full-screen path,
        // whose events say toutiao and include onADComplete.
        start(SETTINGS + "toutiao.inst.is_inst_ad_video=true\n");
        events.seen.clear();
        plugin.showAd(game, "inst");
        Host.settle();
        seeNew("onShowSuccess toutiao", "onADComplete toutiao", "onADClose toutiao",
                "onPreloadSuccess toutiao", "onPreloadSuccess toutiao");
        notShownAgainAfterAFailedReload("inst", "toutiao inst ad not ready");
    }

    @Test
    public void rewardedVideoShowsClosesAndLoadsAgainButIsNotShownTwice() throws Exception {
        start(SETTINGS);
        events.seen.clear();
        plugin.showAd(game, "video");
        Host.settle();
        // The rewarded video's show says toutiao while its close says ok.
        seeNew("onShowSuccess toutiao", "onADClose ok", "onPreloadSuccess toutiao", "onPreloadSuccess toutiao");
        notShownAgainAfterAFailedReload("video", "toutiao reward video ad not ready");
    }

    @Test
    public void bannerShowsAfterARewardedVideo() throws Exception {
        start(SETTINGS);
        // The banner must still show after a rewarded video has been shown and closed.
        plugin.showAd(game, "video");
        Host.settle();
        events.seen.clear();
        showBannerAt(Gravity.BOTTOM, "onBannerLoaded toutiao", "onBannerShow toutiao");
    }

    @Test
    public void showBeforeAnythingLoadedFailsAsNotReady() throws Exception {
        // Shows come before any preloadAd. Reloading the settings without the video flag before
        // the third show still gives inst not ready, so the result does not depend on that flag.
        Host.loadSettings(SETTINGS + "toutiao.inst.is_inst_ad_video=true\n");
        game = Host.startGame();
        plugin.setAdListener(events);
        plugin.initComponents(game);
        plugin.showAd(game, "inst");
        plugin.showAd(game, "video");
        Host.loadSettings(SETTINGS);
        plugin.showAd(game, "inst");
        shadowOf(Looper.getMainLooper()).idle();
        seeNew("onShowFailed toutiao toutiao inst ad not ready", "onShowFailed toutiao toutiao reward video ad not ready",
                "onShowFailed toutiao toutiao inst ad not ready");
    }

    @Test
    public void bannerShowsAtTheGravityHidesReloadsAndIsRemovedByTheDislikeChoice() throws Exception {
        plugin.setBannerLayoutGravity(Gravity.TOP);
        start(SETTINGS.replace("video.priority=2", "video.priority=1").replace("inst.priority=2", "inst.priority=1"));
        showBannerAt(Gravity.TOP, "onBannerLoaded toutiao", "onBannerShow toutiao");

        plugin.hideBanner(game);
        plugin.setBannerLayoutGravity(Gravity.BOTTOM);
        Host.settle();
        // After hideBanner the root has no child, and getChildAt(-1) returns null.
        assertNull(Host.banner(game));
        plugin.reloadBanner(game);
        // A hide right after reloadBanner still lets the load report, but leaves nothing on the
        // root.
        plugin.hideBanner(game);
        Host.settle();
        seeNew("onBannerLoaded toutiao");
        assertNull(Host.banner(game));
        showBannerAt(Gravity.BOTTOM, "onBannerLoaded toutiao", "onBannerShow toutiao");

        // reloadBanner while shown keeps the container but hides it, and the gravity set next
        // applies at the following show.
        plugin.reloadBanner(game);
        plugin.setBannerLayoutGravity(Gravity.TOP);
        Host.settle();
        seeNew("onBannerLoaded toutiao");
        assertFalse(Host.banner(game).isShown());
        showBannerAt(Gravity.TOP, "onBannerShow toutiao");

        // Child 1 of the banner view is the dislike control. Clicking it reports a close and
        // empties the container, and the next show loads again.
        View dislike = ((android.view.ViewGroup) Host.banner(game).getChildAt(0)).getChildAt(1);
        dislike.performClick();
        Host.settle();
        seeNew("onBannerClose toutiao");
        assertEquals(0, Host.banner(game).getChildCount());
        showBannerAt(Gravity.TOP, "onBannerLoaded toutiao", "onBannerShow toutiao");
    }

    @Test
    public void loadErrorsReportAndRetryUntilTheSharedBudgetIsSpent() throws Exception {
        TTAdManagerFactory.noFill = true;
        start(SETTINGS.replace("video.priority=2", "video.priority=1"));
        // The inst load fails, then its 5 retries; the banner's load finds the budget spent.
        assertEquals(Collections.nCopies(6, "onPreloadFailed toutiao no ad to serve"), events.take());
        // The banner's load, made after the budget is spent, fails once with onBannerError.
        plugin.showBanner(game);
        Host.settle();
        seeNew("onBannerError no ad to serve");
        assertFalse(plugin.isInstAdAvaliable());
    }

    @Test
    public void afterTeardownShowsAndLoadsDoNothing() throws Exception {
        start(SETTINGS);
        events.seen.clear();
        // Teardown runs with no settle first; every call after it, preloadAd included, must report
        // nothing.
        plugin.onActivityDestroy(game);

        plugin.showAd(game, "inst");
        plugin.showAd(game, "video");
        plugin.showBanner(game);
        plugin.reloadBanner(game);
        plugin.preloadAd(game, events);
        Host.settle();
        assertEquals(Collections.emptyList(), events.seen);
    }
}
