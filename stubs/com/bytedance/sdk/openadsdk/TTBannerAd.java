/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt here): a loaded banner. Its view is a
 * plain placeholder with a dislike control; it reports a show each time it comes into sight, and a
 * tap on the dislike control is the user's choice, after which the ad has no view any more.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTBannerAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private class Placeholder extends LinearLayout implements Runnable {
        private boolean inSight = false;

        Placeholder(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(150, 40, 40));
            TextView text = new TextView(context);
            text.setText("Ad");
            text.setTextColor(Color.WHITE);
            addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button dislike = new Button(context);
            dislike.setText("Dislike");
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bannerView = null;
                    if (dislikeCallback != null)
                        dislikeCallback.onSelected(0, "not interested");
                }
            });
            addView(dislike);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            post(this);
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            super.onVisibilityChanged(changedView, visibility);
            post(this);
        }

        /** Reports a show when the placeholder has come into sight since it was last looked at. */
        @Override
        public void run() {
            boolean shown = isShown();
            if (shown && !inSight && interactionListener != null)
                interactionListener.onAdShow(this, 1);
            inSight = shown;
        }
    }

    private View bannerView;
    private AdInteractionListener interactionListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTBannerAd(Context context) {
        bannerView = new Placeholder(context);
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setSlideIntervalTime(int interval) {
        // The placeholder is the only ad, so there is nothing to rotate to.
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }
}
