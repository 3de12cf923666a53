/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): a banner slot request, shown in
 * the given container.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.view.ViewGroup;

public class NGABannerProperties extends NGAProperties {
    private final ViewGroup container;

    public NGABannerProperties(Activity activity, String appId, String positionId, ViewGroup container) {
        super(activity, appId, positionId);
        this.container = container;
    }

    public void setListener(NGABannerListener listener) {
        this.listener = listener;
    }

    @Override
    NGAdController createController() {
        return new NGABannerController(listener, container);
    }
}
