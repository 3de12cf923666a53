/*
 * Runs as a Robolectric test and reads the settings path from the example.settings system
 * property, with example/settings.properties as the default. It then starts a bare game activity
 * and puts each plug-in through the same script: an inst show, a video show, a banner shown and
 * hidden, then a teardown followed by one more show. Host.settle runs after each step so posted
 * work can finish, and any activity the plug-in started is launched. The Events instance prints
 * every callback under the plug-in's name and version.
 */
package com.brineria.gameworks_adsdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brineria.gameworks_adsdk.gwadsdk_aligame.GWADSDK_aligame;
import com.brineria.gameworks_adsdk.gwadsdk_toutiao.GWADSDK_toutiao;
import com.brineria.gameworks_adsdk.gwadsdkcore.IGameworksADTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The example host (the README's start command, not part of the tests): loads the settings file
 * named by -Dexample.settings, runs both plug-ins through a game's activity and prints each event.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        String settings = System.getProperty("example.settings", "example/settings.properties");
        System.out.println("settings: " + settings);
        // try-with-resources closes the file once loaded; a missing path fails the run with
        // FileNotFoundException.
        try (InputStream in = new FileInputStream(settings)) {
            Host.loadSettings(in);
        }
        Activity game = Host.startGame();

        // Both plug-ins share the one game activity and the one loaded settings.
        for (IGameworksADTemplate plugin : new IGameworksADTemplate[]{new GWADSDK_aligame(), new GWADSDK_toutiao()}) {
            String name = "[" + plugin.getPluginName() + " " + plugin.getVersionCode() + "]";
            Host.Events events = new Host.Events(name);
            System.out.println(name + " initComponents, preloadAd");
            Host.start(plugin, game, events);
            printAvailability(name, plugin);

            System.out.println(name + " showAd inst");
            plugin.showAd(game, "inst");
            Host.settle();
            // A splash-mode show starts an activity instead of showing in place, and launching it
            // here lets it run and report.
            launchStarted(name, game);

            System.out.println(name + " showAd video");
            plugin.showAd(game, "video");
            Host.settle();
            launchStarted(name, game);
            printAvailability(name, plugin);

            System.out.println(name + " showBanner");
            plugin.showBanner(game);
            Host.settle();
            System.out.println(name + " hideBanner");
            plugin.hideBanner(game);
            Host.settle();

            System.out.println(name + " onActivityDestroy, then showAd inst");
            // The show after teardown checks that a destroyed plug-in stays quiet.
            plugin.onActivityDestroy(game);
            plugin.showAd(game, "inst");
            Host.settle();
            System.out.println(name + " done, " + events.seen.size() + " events");
        }
    }

    private static void launchStarted(String name, Activity game) throws ClassNotFoundException {
        // peekNextStartedActivity only looks, so Host.launchStarted still finds and launches the
        // same intent.
        Intent next = shadowOf(game).peekNextStartedActivity();
        if (next != null)
            System.out.println(name + " launching " + next.getComponent().getShortClassName());
        Host.launchStarted(game);
    }

    private static void printAvailability(String name, IGameworksADTemplate plugin) {
        System.out.println(name + " available: inst=" + plugin.isInstAdAvaliable()
                + " video=" + plugin.isVideoAdAvaliable() + " banner=" + plugin.isBannerAdAvaliable());
    }
}
