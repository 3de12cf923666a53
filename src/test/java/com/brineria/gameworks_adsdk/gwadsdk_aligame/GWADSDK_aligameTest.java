/*
 * Robolectric tests of the aligame plug-in, driven through Host with settings text whose keys
 * carry the aligame prefix. Each test loads settings, starts the game and the plug-in, and runs
 * the looper with Host.settle. It then compares the Events list, in order, against expected
 * callback strings, using seeNew to check only what arrived since the last check. Setting
 * NGASDKFactory.noFill makes loads fail with "no ad to serve", and it is reset after each test.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.sirius.nga.NGASDKFactory;

import com.brineria.gameworks_adsdk.example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_aligameTest {
    /**
     * Priority 2 for every type. The tests lower a type to 1 by string replace, and with 1 they
     * expect that type not to load.
     */
    private static final String SETTINGS = "aligame.appid=ali-app\n"
            + "aligame.inst.sceneid=ali-inst\naligame.video.sceneid=ali-video\naligame.banner.sceneid=ali-banner\n"
            + "aligame.inst.priority=2\naligame.video.priority=2\naligame.banner.priority=2\n";

    /**
     * A null prefix keeps the events from being printed.
     */
    private final Host.Events events = new Host.Events(null);
    private final GWADSDK_aligame plugin = new GWADSDK_aligame();
    private Activity game;

    private void start(String settings) throws Exception {
        Host.loadSettings(settings);
        game = Host.startGame();
        Host.start(plugin, game, events);
    }

    /**
     * noFill is static, so it is reset here to keep a failing setup from carrying into the next
     * test.
     */
    @After
    public void serveAgain() {
        NGASDKFactory.noFill = false;
    }

    private void seeNew(String... expected) {
        // take clears the list, so each call checks only the events since the previous one.
        assertEquals(Arrays.asList(expected), events.take());
    }

    private boolean bannerShown() {
        ViewGroup view = (ViewGroup) Host.banner(game).getChildAt(0);
        // The banner container's first child counts as shown when it is visible and holds exactly
        // one view.
        return view.isShown() && view.getChildCount() == 1;
    }

    private void showBannerAt(int gravity) {
        plugin.showBanner(game);
        Host.settle();
        seeNew("onBannerShow aligame");
        assertTrue(bannerShown());
        assertEquals(gravity, Host.bannerGravity(game));
    }

    @Test
    public void startInitialisesTheSdkBindsTheServiceAndLoadsTheAds() throws Exception {
        // enableTestMode comes before start, so the SDK's init logs debugMode=true.
        plugin.enableTestMode();
        start(SETTINGS);

        assertTrue(Host.log("NGASDK").contains("init appId=ali-app debugMode=true"));
        // Exactly one bound connection, made for the splash service during start.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(Arrays.asList("onBannerLoaded aligame", "onInstADLoaded ready"), events.seen);
        assertTrue(plugin.isInstAdAvaliable());
        assertTrue(plugin.isVideoAdAvaliable());
    }

    @Test
    public void startIsSkippedWithAnEmptyAppIdOrLowPriorities() throws Exception {
        // Two starts in one test: an empty appid and priority 1 on every type must each keep
        // everything away from the SDK.
        start(SETTINGS.replace("appid=ali-app", "appid="));
        start(SETTINGS.replace("priority=2", "priority=1"));

        assertEquals("", Host.log("NGASDK"));
        assertTrue(events.seen.isEmpty());
        assertFalse(plugin.isInstAdAvaliable());
    }

    @Test
    public void bannerShowsAtTheGravityHidesReloadsAndIsReloadedHiddenWhenTheUserClosesIt() throws Exception {
        plugin.setBannerLayoutGravity(Gravity.TOP);
        // Only the banner keeps priority 2, so only banner events appear.
        start(SETTINGS.replace("video.priority=2", "video.priority=1").replace("inst.priority=2", "inst.priority=1"));
        seeNew("onBannerLoaded aligame");
        assertFalse(bannerShown());

        showBannerAt(Gravity.TOP);

        plugin.hideBanner(game);
        // A gravity changed while the banner is hidden applies at the next show.
        plugin.setBannerLayoutGravity(Gravity.BOTTOM);
        Host.settle();
        assertFalse(bannerShown());
        showBannerAt(Gravity.BOTTOM);

        ViewGroup placeholder = (ViewGroup) ((ViewGroup) Host.banner(game).getChildAt(0)).getChildAt(0);
        // The placeholder's second child is the close control. Clicking it reports a close and
        // then a new banner load, which stays hidden.
        placeholder.getChildAt(1).performClick();
        Host.settle();
        seeNew("onBannerClose aligame", "onBannerLoaded aligame");
        assertFalse(bannerShown());

        plugin.reloadBanner(game);
        Host.settle();
        seeNew("onBannerLoaded aligame");
        assertFalse(bannerShown());
        showBannerAt(Gravity.BOTTOM);
    }

    @Test
    public void preloadLoadsTheBannerHiddenThenTheInterstitialAndOnlyTypesAbovePriorityOne() throws Exception {
        Host.loadSettings(SETTINGS.replace("video.priority=2", "video.priority=1"));
        game = Host.startGame();
        plugin.setBannerListener(events);
        plugin.initComponents(game);
        plugin.preloadAd(game, events);
        // The looper is run by hand here to check the timing: the banner loads in the first
        // second, the interstitial in the next, and the video never, because its priority is 1.
        shadowOf(Looper.getMainLooper()).idle();
        // The real sleep lets the plug-in's own threads post to the main looper before the virtual
        // clock moves.
        Thread.sleep(500);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        seeNew("onBannerLoaded aligame");
        assertFalse(bannerShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        seeNew("onInstADLoaded ready");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertFalse(plugin.isVideoAdAvaliable());
    }

    @Test
    public void interstitialAndVideoShowCloseAndLoadAgain() throws Exception {
        start(SETTINGS);
        events.seen.clear();

        plugin.showAd(game, "inst");
        Host.settle();
        // An inst show also reports a reward, and after the close a fresh load.
        seeNew("onShowSuccess ok", "onADRewardSuccess ok", "onADClose ok", "onInstADLoaded ready");

        plugin.showAd(game, "video");
        Host.settle();
        seeNew("onShowSuccess ok", "onADClose ok");
        // Video stays available after a show, so a second show works with no new load event.
        assertTrue(plugin.isVideoAdAvaliable());
        plugin.showAd(game, "video");
        Host.settle();
        seeNew("onShowSuccess ok", "onADClose ok");
    }

    @Test
    public void showBeforeAnythingLoadedFailsAsNotReady() throws Exception {
        // preloadAd is never called, so both shows below fail as not ready.
        Host.loadSettings(SETTINGS);
        game = Host.startGame();
        plugin.setAdListener(events);
        plugin.initComponents(game);
        shadowOf(Looper.getMainLooper()).idle();

        plugin.showAd(game, "inst");
        plugin.showAd(game, "video");
        shadowOf(Looper.getMainLooper()).idle();
        seeNew("onShowFailed fail aligame inst ad not ready", "onShowFailed fail aligame video ad not ready");
    }

    @Test
    public void splashModeShowsEachSlotInTheSplashActivityAndReportsItsFailure() throws Exception {
        // With both splash flags set, shows start SplashAdContentActivity. Host.launchStarted runs
        // it, and its retCode 0 comes back as onShowSuccess ok.
        start(SETTINGS + "aligame.is_inst_ad_splash=true\naligame.is_video_ad_splash=true\n");
        seeNew("onBannerLoaded aligame");
        assertTrue(plugin.isInstAdAvaliable());

        plugin.showAd(game, "inst");
        Host.settle();
        Host.launchStarted(game);
        plugin.showAd(game, "video");
        Host.settle();
        Host.launchStarted(game);
        seeNew("onShowSuccess ok", "onShowSuccess ok");

        // With noFill set, the SDK error gives retCode 1, which comes back as onShowFailed fail
        // error.
        NGASDKFactory.noFill = true;
        plugin.showAd(game, "inst");
        Host.settle();
        Host.launchStarted(game);
        seeNew("onShowFailed fail error");
    }

    @Test
    public void loadErrorsReportAndRetryUntilTheSharedBudgetIsSpent() throws Exception {
        NGASDKFactory.noFill = true;
        start(SETTINGS);
        Host.settle();

        // The inst load fails, then its 6 retries; the video's load, later, finds the budget spent.
        assertEquals(8, Collections.frequency(events.seen, "onPreloadFailed fail no ad to serve"));
        // The banner fails once.
        assertEquals(1, Collections.frequency(events.seen, "onBannerError aligame"));
        // Nine events in all: 1 inst load, 6 retries and 1 video load make 8 failures, plus 1
        // banner error.
        assertEquals(9, events.seen.size());
        assertFalse(plugin.isInstAdAvaliable());
    }

    @Test
    public void teardownReleasesTheAdsAndUnbindsTheServiceThenCallsDoNothing() throws Exception {
        start(SETTINGS);
        plugin.showBanner(game);
        Host.settle();
        events.seen.clear();

        // Teardown hides the banner and unbinds the splash service connection.
        plugin.onActivityDestroy(game);
        Host.settle();
        assertFalse(bannerShown());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());

        // Each call after teardown must produce no event at all.
        plugin.showAd(game, "inst");
        plugin.showAd(game, "video");
        plugin.showBanner(game);
        plugin.reloadBanner(game);
        plugin.reloadAd(game);
        Host.settle();
        assertEquals(Collections.emptyList(), events.seen);
    }
}
