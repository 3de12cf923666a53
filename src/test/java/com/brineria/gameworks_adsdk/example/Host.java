package com.brineria.gameworks_adsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brineria.gameworks_adsdk.data.GWADLocalData;
import com.brineria.gameworks_adsdk.gwadsdk_aligame.SplashAdDataService;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADBannerListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADPreloadListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADRewardListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADShowListener;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a game does it under Robolectric: settings, the game's activity, the splash
 * service binding, the plug-in's listeners, and Android's part of running the looper and
 * launching the activities that a plug-in starts.
 */
public class Host {

    public static void loadSettings(InputStream in) throws IOException {
        GWADLocalData.GetInstance().loadSettings(in);
    }

    public static void loadSettings(String settings) throws IOException {
        loadSettings(new ByteArrayInputStream(settings.getBytes(StandardCharsets.UTF_8)));
    }

    /** Registers the splash service binding as Android would and starts the game's activity. */
    public static Activity startGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, SplashAdDataService.class);
        // Each startGame makes a new service instance, so a test that starts again gets a fresh
        // service.
        SplashAdDataService service = Robolectric.setupService(SplashAdDataService.class);
        // Robolectric connects bindService only for intents registered here; without this, the
        // splash activity's bind never reaches the service.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // The game's label: Robolectric's app has no resources of its own, so a framework string stands for it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.labelRes = android.R.string.untitled;
        // setup() runs create, start and resume, so the content root exists and is visible.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Sets the plug-in's listeners to events, then initComponents and preloadAd, and lets the loads run. */
    public static void start(IGameworksADTemplate plugin, Activity game, Events events) {
        // Listeners go first so that no event raised in initComponents or preloadAd is lost.
        plugin.setAdListener(events);
        plugin.setAdRewardListener(events);
        plugin.setBannerListener(events);
        plugin.initComponents(game);
        plugin.preloadAd(game, events);
        settle();
    }

    /** Runs the main looper past the plug-ins' load delays, letting their threads post first. */
    public static void settle() {
        // Two rounds: a load thread may post only after the first idle, so the second round
        // catches what it posted.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Real time for the plug-ins' background threads, which the looper's simulated
                // clock does not move.
                Thread.sleep(150);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Advances the simulated clock 6 seconds and runs every task that falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
    }

    /** Launches each activity that game started, as Android would, and destroys it once it finishes. */
    public static void launchStarted(Activity game) throws ClassNotFoundException {
        Intent intent;
        // getNextStartedActivity removes the intent, so each activity is launched once.
        while ((intent = shadowOf(game).getNextStartedActivity()) != null) {
            // An intent naming a class that is not an Activity throws ClassCastException here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
            settle();
            // An activity still open stays as it is; destroying a finished one runs its onDestroy,
            // which for the splash activity unbinds the service.
            if (started.get().isFinishing())
                started.pause().stop().destroy();
        }
    }

    /** The newest banner container on the game's content root. */
    public static ViewGroup banner(Activity game) {
        ViewGroup root = game.findViewById(android.R.id.content);
        // The last child is taken as the banner; on an empty root, getChildAt(-1) returns null.
        return (ViewGroup) root.getChildAt(root.getChildCount() - 1);
    }

    /** TOP or BOTTOM: where the newest banner container sits. */
    public static int bannerGravity(Activity game) {
        // Masking drops the horizontal bits, so CENTER_HORIZONTAL | BOTTOM reads as BOTTOM.
        return ((FrameLayout.LayoutParams) banner(game).getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    /** What was logged under tag, a line each. */
    public static String log(String tag) {
        // Everything logged under the tag since the last ShadowLog.clear() is included.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            log.append(item.msg).append('\n');
        return log.toString();
    }

    /** The host's listeners: each event is kept and, with a prefix, printed. */
    public static class Events implements IGameworksADShowListener, IGameworksADRewardListener,
            IGameworksADPreloadListener, IGameworksADBannerListener {
        public final List<String> seen = new ArrayList<>();
        private final String prefix;

        public Events(String prefix) {
            this.prefix = prefix;
        }

        /** The events seen since the last take. */
        public List<String> take() {
            // Copy, then clear: later events do not change the list the caller holds.
            List<String> taken = new ArrayList<>(seen);
            seen.clear();
            return taken;
        }

        private void on(String event) {
            seen.add(event);
            // A null prefix keeps tests quiet, but events are still recorded.
            if (prefix != null)
                System.out.println(prefix + " " + event);
        }

        @Override public void onShowSuccess(String msg) { on("onShowSuccess " + msg); }
        @Override public void onShowFailed(String code, String msg) { on("onShowFailed " + code + " " + msg); }
        @Override public void onADClick(String msg) { on("onADClick " + msg); }
        @Override public void onADClose(String msg) { on("onADClose " + msg); }
        @Override public void onADComplete(String msg) { on("onADComplete " + msg); }
        @Override public void onADRewardSuccess(String msg) { on("onADRewardSuccess " + msg); }
        @Override public void onInstADLoaded(String msg) { on("onInstADLoaded " + msg); }
        @Override public void onPreloadSuccess(String msg) { on("onPreloadSuccess " + msg); }
        @Override public void onPreloadFailed(String code, String msg) { on("onPreloadFailed " + code + " " + msg); }
        @Override public void onBannerLoaded(String msg) { on("onBannerLoaded " + msg); }
        @Override public void onBannerShow(String msg) { on("onBannerShow " + msg); }
        @Override public void onBannerClose(String msg) { on("onBannerClose " + msg); }
        @Override public void onBannerError(String msg) { on("onBannerError " + msg); }
    }
}
