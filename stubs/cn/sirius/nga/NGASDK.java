/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): only the members this project
 * calls. It answers on the main looper and serves a plain placeholder ad to any slot that has an
 * app id and a position id.
 */
package cn.sirius.nga;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.sirius.nga.properties.NGAProperties;

import java.util.Map;

public class NGASDK {
    static final String TAG = "NGASDK";

    public interface InitCallback {
        void success();

        void fail(Throwable error);
    }

    public void init(Context context, Map<String, Object> props, final InitCallback callback) {
        final Object appId = props.get("appId");
        Log.i(TAG, "init appId=" + appId + " debugMode=" + props.get("debugMode"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null || TextUtils.isEmpty(appId.toString()))
                    callback.fail(new IllegalArgumentException("appId is empty"));
                else
                    callback.success();
            }
        });
    }

    public void loadAd(NGAProperties properties) {
        properties.request(NGASDKFactory.noFill);
    }
}
