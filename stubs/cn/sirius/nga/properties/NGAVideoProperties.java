/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): an video slot request.
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAVideoProperties extends NGAProperties {
    public NGAVideoProperties(Activity activity, String appId, String positionId) {
        super(activity, appId, positionId);
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    @Override
    NGAdController createController() {
        return new NGAVideoController((NGAVideoListener) listener);
    }
}
