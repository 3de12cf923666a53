package com.brineria.gameworks_adsdk.gwadsdk_toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brineria.gameworks_adsdk.example.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GWADSDK_toutiaoTest {
    private static final String SETTINGS = "toutiao.appid=5001\n"
            + "toutiao.inst.sceneid=9001\ntoutiao.video.sceneid=9002\ntoutiao.banner.sceneid=9003\n"
            + "toutiao.inst.priority=2\ntoutiao.video.priority=2\ntoutiao.banner.priority=2\n";

    private final Host.Events events = new Host.Events(null);
    private final GWADSDK_toutiao plugin = new GWADSDK_toutiao();
    private Activity game;

    private void start(String settings) throws Exception {
        Host.loadSettings(settings);
        game = Host.startGame();
        Host.start(plugin, game, events);
    }

    @Test
    public void startSetsUpTheSdkWithTheAppIdAndNameAndTestModeEitherSide() throws Exception {
        plugin.enableTestMode();
        start(SETTINGS);
        assertTrue(Host.log("TTAdSdk").contains("debug mode on: appId=5001 name=" + game.getString(android.R.string.untitled)));
        assertEquals(Arrays.asList("onInstADLoaded toutiao", "onPreloadSuccess toutiao", "onPreloadSuccess toutiao"), events.seen);

        ShadowLog.clear();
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
}
