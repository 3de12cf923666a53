/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): a ready insert ad.
 */
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {
    NGAInsertController(NGAInsertListener listener) {
        super(listener);
    }

    public void cancelAd() {
        closeAd();
    }
}
