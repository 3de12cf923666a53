/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): a ready ad. A shown ad reports
 * that it showed, then that the user closed it; closed from code, it reports nothing.
 */
package cn.sirius.nga.properties;

import android.os.Handler;
import android.os.Looper;

public class NGAdController {
    final NGAdListener listener;
    boolean closed = false;

    NGAdController(NGAdListener listener) {
        this.listener = listener;
    }

    void report(final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!closed)
                    event.run();
            }
        });
    }

    public void showAd() {
        report(new Runnable() {
            @Override
            public void run() {
                listener.onShowAd();
                played();
            }
        });
        report(new Runnable() {
            @Override
            public void run() {
                closed = true;
                listener.onCloseAd();
            }
        });
    }

    void played() {
    }

    public void closeAd() {
        closed = true;
    }
}
