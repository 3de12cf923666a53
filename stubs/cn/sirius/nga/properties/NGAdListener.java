/*
 * Stand-in for the NGA ad SDK (an ad service, not rebuilt here): the events of one slot.
 */
package cn.sirius.nga.properties;

public interface NGAdListener {
    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onShowAd();

    void onClickAd();

    void onCloseAd();

    void onErrorAd(int errorCode, String message);
}
