package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brineria.gameworks_adsdk.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_aligameTest {
    private static final String SETTINGS = "aligame.appid=ali-app\n"
            + "aligame.inst.sceneid=ali-inst\naligame.video.sceneid=ali-video\naligame.banner.sceneid=ali-banner\n"
            + "aligame.inst.priority=2\naligame.video.priority=2\naligame.banner.priority=2\n";

    private final Host.Events events = new Host.Events(null);
    private final GWADSDK_aligame plugin = new GWADSDK_aligame();
    private Activity game;

    private void start(String settings) throws Exception {
        Host.loadSettings(settings);
        game = Host.startGame();
        Host.start(plugin, game, events);
    }

    private String sdkLog() {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NGASDK"))
            log.append(item.msg).append('\n');
        return log.toString();
    }

    @Test
    public void startInitialisesTheSdkBindsTheServiceAndLoadsTheAds() throws Exception {
        plugin.enableTestMode();
        start(SETTINGS);

        assertTrue(sdkLog().contains("init appId=ali-app debugMode=true"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(Arrays.asList("onBannerLoaded aligame", "onInstADLoaded ready"), events.seen);
        assertTrue(plugin.isInstAdAvaliable());
        assertTrue(plugin.isVideoAdAvaliable());
    }

    @Test
    public void startIsSkippedWithAnEmptyAppIdOrLowPriorities() throws Exception {
        start(SETTINGS.replace("appid=ali-app", "appid="));
        start(SETTINGS.replace("priority=2", "priority=1"));

        assertEquals("", sdkLog());
        assertTrue(events.seen.isEmpty());
        assertFalse(plugin.isInstAdAvaliable());
    }
}
