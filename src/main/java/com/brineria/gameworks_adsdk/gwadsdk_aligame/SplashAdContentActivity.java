/*
 * Binds to SplashAdDataService in onCreate, and only once connected reads the service's slot and
 * loads it through the NGA SDK, with one listener serving both slot types. The SDK calls the
 * listener when the ad is ready, and the listener shows it at once. A show sends retCode 0 and an
 * SDK error sends 1 to the service, which passes the slot to its master. The activity finishes on
 * close, on error, or at once when the service holds no slot, and it unbinds in onDestroy.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.brineria.gameworks_adsdk.utils.GLog;

/**
 * Shows the slot that SplashAdDataService keeps (9001 as an insert ad, 9000 as a video ad) in this
 * activity, reports retCode 0 when it shows and 1 on an SDK error through the service, and
 * finishes when the ad is closed or has failed.
 */
public class SplashAdContentActivity extends Activity {
    /**
     * Set only while bound: it is null before the connection and after a disconnect, and
     * sendResult drops results while it is null.
     */
    private SplashAdDataService mSplashAdDataService;
    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because onBind returns the service's own LocalBinder. Loading starts
            // here rather than in onCreate because the slot can only be read once the service is
            // bound.
            mSplashAdDataService = ((SplashAdDataService.LocalBinder) service).getService();
            loadSplashAd(mSplashAdDataService.getSplashAdData());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSplashAdDataService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BIND_AUTO_CREATE creates the service if it is not running. A freshly created service has
        // no slot set, so getSplashAdData returns null and the activity finishes.
        bindService(new Intent(this, SplashAdDataService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the bind in onCreate; each finish call leads here.
        unbindService(mConnection);
        super.onDestroy();
    }

    private void loadSplashAd(SplashAdData data) {
        // A null slot means the master set none, and finishing keeps an empty activity from
        // staying on screen.
        if (data == null) {
            GLog.LogWarning("SplashAdContentActivity::no splash slot");
            finish();
            return;
        }

        SplashListener listener = new SplashListener();
        // Type 9001 goes to the insert API and 9000 to the video API; the same listener instance
        // is set on either.
        if (data.splashSlotType == 9001) {
            NGAInsertProperties properties = new NGAInsertProperties(this, data.appid, data.sceneid);
            properties.setListener(listener);
            NGASDKFactory.getNGASDK().loadAd(properties);
        } else if (data.splashSlotType == 9000) {
            NGAVideoProperties properties = new NGAVideoProperties(this, data.appid, data.sceneid);
            properties.setListener(listener);
            NGASDKFactory.getNGASDK().loadAd(properties);
        }
    }

    /**
     * A result sent after a disconnect is dropped, because the field is null then.
     */
    private void sendResult(int retCode) {
        if (mSplashAdDataService != null)
            mSplashAdDataService.sendSplashAdResult(retCode);
    }

    /**
     * Implements both SDK listener interfaces so one instance handles either slot type; only show,
     * close and error change anything beyond the log.
     */
    private class SplashListener implements NGAInsertListener, NGAVideoListener {
        @Override
        public void onRequestAd() {
            GLog.Log("SplashAdContentActivity::onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            // The ad is shown as soon as the SDK has it ready, with no wait for the caller.
            controller.showAd();
        }

        @Override
        public void onShowAd() {
            // retCode 0: the service stores it on its slot and hands the slot to the master.
            sendResult(0);
        }

        @Override
        public void onClickAd() {
            GLog.Log("SplashAdContentActivity::onClickAd");
        }

        @Override
        public void onCompletedAd() {
            GLog.Log("SplashAdContentActivity::onCompletedAd");
        }

        @Override
        public void onCloseAd() {
            // Closing finishes without a second report, since onShowAd already sent the result.
            finish();
        }

        @Override
        public void onErrorAd(int errorCode, String message) {
            GLog.LogError("SplashAdContentActivity::onErrorAd " + errorCode + " " + message);
            // The result is sent before finish, while the service is still bound and the field is
            // set.
            sendResult(1);
            finish();
        }
    }
}
