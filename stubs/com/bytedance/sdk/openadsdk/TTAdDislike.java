/*
 * Stand-in for the TT ad SDK (an ad service, not rebuilt here).
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String reason);

        void onCancel();
    }
}
