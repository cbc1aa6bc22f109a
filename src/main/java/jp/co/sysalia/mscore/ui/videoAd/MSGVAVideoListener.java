/*
 * Callbacks for each stage of an ad run by MSGVAManager, from ad load through playback, click,
 * failure and close.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import jp.co.sysalia.MSGVAManager;

public interface MSGVAVideoListener {
    void  onReadyToPlayAd(MSGVAManager msGVAManager);
    void  onFailedToReceiveAd(MSGVAManager msGVAManager);
    void  onPlayStart(MSGVAManager msGVAManager);
    void  onPlayEnd(MSGVAManager msGVAManager);
    void  onAdClick(MSGVAManager msGVAManager);
    void  onFailedToPlay(MSGVAManager msGVAManager);
    void  onClose(MSGVAManager msGVAManager);
}
