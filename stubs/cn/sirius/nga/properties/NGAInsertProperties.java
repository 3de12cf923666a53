/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): an insert slot request.
 */
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAInsertProperties extends NGAProperties {
    public NGAInsertProperties(Activity activity, String appId, String positionId) {
        super(activity, appId, positionId);
    }

    public void setListener(NGAInsertListener listener) {
        this.listener = listener;
    }

    @Override
    NGAdController createController() {
        return new NGAInsertController((NGAInsertListener) listener);
    }
}
