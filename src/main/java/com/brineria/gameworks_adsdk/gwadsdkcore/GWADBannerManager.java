/*
 * Keeps one shared instance that adds a plug-in's banner view to the activity's
 * android.R.id.content frame and removes it again.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts the plug-ins' banner containers on the activity's content root and takes them off.
 */
public class GWADBannerManager {
    private static final GWADBannerManager instance = new GWADBannerManager();

    public static GWADBannerManager GetInstance() {
        return instance;
    }

    public void addViewToRoot(Activity activity, View view, ViewGroup.LayoutParams params) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        // The view must have no parent yet, or addView throws IllegalStateException.
        root.addView(view, params);
    }

    public void removeViewFromRoot(Activity activity, View view) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        root.removeView(view);
    }
}
