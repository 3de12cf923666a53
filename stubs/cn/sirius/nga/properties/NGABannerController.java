/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): a ready banner. Shown, it puts a
 * plain placeholder with a close control into its container; a tap on that control is the user
 * closing it.
 */
package cn.sirius.nga.properties;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NGABannerController extends NGAdController {
    private final ViewGroup container;
    private LinearLayout placeholder;

    NGABannerController(NGAdListener listener, ViewGroup container) {
        super(listener);
        this.container = container;
    }

    @Override
    public void showAd() {
        if (closed)
            return;
        if (placeholder == null) {
            placeholder = new LinearLayout(container.getContext());
            placeholder.setBackgroundColor(Color.rgb(20, 70, 140));
            TextView text = new TextView(container.getContext());
            text.setText("Ad");
            text.setTextColor(Color.WHITE);
            placeholder.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button close = new Button(container.getContext());
            close.setText("Close");
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                    listener.onCloseAd();
                }
            });
            placeholder.addView(close);
            container.addView(placeholder);
        }
        report(new Runnable() {
            @Override
            public void run() {
                listener.onShowAd();
            }
        });
    }

    @Override
    public void closeAd() {
        super.closeAd();
        container.removeView(placeholder);
    }
}
