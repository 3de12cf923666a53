package com.brineria.gameworks_adsdk.gwadsdk_aligame;

/**
 * A slot that SplashAdContentActivity shows, and its result. splashSlotType 9001 is the inst slot
 * and 9000 the video slot; retCode is -1 until shown, 0 when shown, 1 on an SDK error.
 */
public class SplashAdData {
    public String appid;
    public String sceneid;
    public int splashSlotType;
    /**
     * sendSplashAdResult writes into this same object, which is what the master then receives.
     */
    public int retCode;

    public SplashAdData(String appid, String sceneid, int splashSlotType, int retCode) {
        this.appid = appid;
        this.sceneid = sceneid;
        this.splashSlotType = splashSlotType;
        this.retCode = retCode;
    }
}
