package com.brineria.gameworks_adsdk.gwadsdkcore;

/**
 * The host's listener for rewards.
 */
public interface IGameworksADRewardListener {
    /**
     * Called after a show that grants a reward, between show success and close.
     */
    void onADRewardSuccess(String msg);
}
