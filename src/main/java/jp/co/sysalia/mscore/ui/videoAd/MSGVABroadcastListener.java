/*
 * Callbacks for each broadcast action that MSGVABroadcastReceiver handles.
 */
package jp.co.sysalia.mscore.ui.videoAd;

public interface MSGVABroadcastListener {

    void onPlayStart();
    void onPlayEnd();
    void onAdClick();
    void onFailedToPlay();
    void onClose();
}
