package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Local bound service between the plug-in (the master) and SplashAdContentActivity: it keeps the
 * slot that the activity is to show and hands the activity's result to the master.
 */
public class SplashAdDataService extends Service {

    public interface SplashAdCallback {
        void handleSplashAdMsg(SplashAdData data);
    }

    public class LocalBinder extends Binder {
        public SplashAdDataService getService() {
            return SplashAdDataService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    /**
     * Set by bindMasterActivity; while null, a result is still stored in the slot but nobody is
     * told.
     */
    private SplashAdCallback mMaster;
    private SplashAdData mSplashAdData;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void bindMasterActivity(SplashAdCallback master) {
        mMaster = master;
    }

    public void setSplashAdProperty(String appid, String sceneid, int splashSlotType, int retCode) {
        // Each call replaces the slot; an activity that binds later reads only the newest one.
        mSplashAdData = new SplashAdData(appid, sceneid, splashSlotType, retCode);
    }

    public SplashAdData getSplashAdData() {
        return mSplashAdData;
    }

    public void sendSplashAdResult(int retCode) {
        // Only valid after setSplashAdProperty has set a slot.
        mSplashAdData.retCode = retCode;
        if (mMaster != null)
            mMaster.handleSplashAdMsg(mSplashAdData);
    }
}
