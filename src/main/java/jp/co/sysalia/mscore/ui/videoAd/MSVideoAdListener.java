/*
 * Callbacks of MSVideoAdManager, one per ad event from loading through playback and clicks. Each
 * receives the manager, so one listener can tell several managers apart.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import jp.co.sysalia.MSVideoAdManager;

/**
 * Callbacks of MSVideoAdManager. Each method receives the manager that raised the event.
 */
public interface MSVideoAdListener {
    void onReadyToPlayAd(MSVideoAdManager videoAdManager);
    void onFailedToReceiveAd(MSVideoAdManager videoAdManager);
    void onPlayStart(MSVideoAdManager videoAdManager);
    void onPlayEnd(MSVideoAdManager videoAdManager);
    void onAdClick(MSVideoAdManager videoAdManager);
    void onFailedToPlay(MSVideoAdManager videoAdManager);
}
