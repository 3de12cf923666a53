/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): a ready video ad, which also
 * reports that it played to the end before the user closes it.
 */
package cn.sirius.nga.properties;

public class NGAVideoController extends NGAdController {
    NGAVideoController(NGAVideoListener listener) {
        super(listener);
    }

    @Override
    void played() {
        ((NGAVideoListener) listener).onCompletedAd();
    }

    public void destroyAd() {
        closeAd();
    }
}
