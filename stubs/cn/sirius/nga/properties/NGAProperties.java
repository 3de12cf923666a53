/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): a slot request. A request with no
 * app id or position id, or with nothing to serve, fails; otherwise its controller is ready.
 */
package cn.sirius.nga.properties;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class NGAProperties {
    final String appId;
    final String positionId;
    NGAdListener listener;

    NGAProperties(Activity activity, String appId, String positionId) {
        this.appId = appId;
        this.positionId = positionId;
    }

    abstract NGAdController createController();

    public void request(final boolean noFill) {
        final NGAdListener requestListener = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requestListener.onRequestAd();
                if (TextUtils.isEmpty(appId))
                    requestListener.onErrorAd(4001, "appId is empty");
                else if (TextUtils.isEmpty(positionId))
                    requestListener.onErrorAd(4002, "positionId is empty");
                else if (noFill)
                    requestListener.onErrorAd(5004, "no ad to serve");
                else
                    requestListener.onReadyAd(createController());
            }
        });
    }
}
