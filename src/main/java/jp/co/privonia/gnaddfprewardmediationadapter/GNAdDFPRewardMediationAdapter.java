/*
 * Adapts the mediation layer's rewarded-video adapter calls onto one SSP reward video ad and
 * reports that ad's events back to the mediation listener. The first initialize creates the ad,
 * attaches the inner listener and starts a load. The initialized flag, stored request, listener
 * and ad are set together there. onDestroy, onPause, onResume and showVideo all dereference the
 * ad, so initialize must have run first. loadRewardVideo and showRewardVideo synchronize on the
 * adapter instance, and results come back asynchronously through rewardVideoAdListener.
 */
package jp.co.privonia.gnaddfprewardmediationadapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdAdapter;
import com.google.android.gms.ads.reward.mediation.MediationRewardedVideoAdListener;

import jp.co.privonia.gnadsdk.rewardvideo.GNSLogger;
import jp.co.privonia.gnadsdk.rewardvideo.GNSRewardVideoAd;
import jp.co.privonia.gnadsdk.rewardvideo.GNSRewardVideoAdListener;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNAdDFPRewardMediationAdapter implements MediationRewardedVideoAdAdapter {
    /**
     * Tag used on every log line this adapter writes.
     */
    private String logTag = GNAdDFPRewardMediationAdapter.class.getSimpleName();

    /**
     * Whether Initialize is complete
     */
    private Boolean initialized = false;

    /**
     * Parameters to request ad to DFP
     */
    private MediationAdRequest adRequest;

    /**
     * It tells the DFP SDK what is going on in the reward video ad
     */
    private MediationRewardedVideoAdListener listener;

    /**
     * Zone ID for the SSP
     */
    private String zoneId;

    /**
     * Reward video ad of the SSP, set up with the reward video ad listener
     */
    private GNSRewardVideoAd rewardVideoAd;

    /**
     * Log output
     */
    private GNSLogger logger = GNSLogger.getInstance();

    /**
     * On the first call this stores the request and listener, creates the ad and loads. On later
     * calls it keeps the first request and listener and only reloads when nothing is ready to
     * show.
     */
    @Override
    public void initialize(Context context, MediationAdRequest adRequest,
                           String userId, MediationRewardedVideoAdListener listener,
                           Bundle serverParameters, Bundle networkExtras) {
        logger.i(logTag, "initialize start");

        if (isInitialized()) {
            // Request ads again only when no ad is ready
            if (!rewardVideoAd.canShow()) {
                // Passes the stored request rather than the new argument, though loadAd ignores
                // its arguments anyway.
                this.loadAd(this.adRequest, serverParameters, networkExtras);
            }
        } else {
            // Initialization is required at the time of first ad acquisition
            this.adRequest = adRequest;
            this.listener = listener;

            // The zone ID comes only from the "parameter" entry of the server parameters.
            zoneId = serverParameters.getString("parameter");
            logger.i(logTag, "zoneId: " + zoneId);
            // The context is cast to Activity, so initialize must be given an Activity context or
            // the cast throws.
            rewardVideoAd = new GNSRewardVideoAd(zoneId, (Activity) context);
            // The listener is attached and the ad started before any load request, so the first
            // load's callbacks already reach this adapter.
            rewardVideoAd.setRewardVideoAdListener(rewardVideoAdListener);
            rewardVideoAd.onStart();

            // Fire callback
            this.listener.onInitializationSucceeded(this);
            // The flag must be true before the load below, because loadRewardVideo does nothing
            // while it is false.
            initialized = true;

            this.loadAd(this.adRequest, serverParameters, networkExtras);
        }
    }

    /**
     * Logs on every query, including the check at the top of initialize.
     */
    @Override
    public boolean isInitialized() {
        logger.i(logTag, "isInitialize=" + initialized);
        return initialized;
    }

    /**
     * All three parameters are ignored; the request always uses the zone ID fixed at
     * initialization.
     */
    @Override
    public void loadAd(MediationAdRequest adRequest,
                       Bundle serverParameters, Bundle networkExtras) {
        loadRewardVideo();
    }

    @Override
    public void onDestroy() {
        logger.i(logTag, "onDestroy");
        // Clearing the flag makes the next initialize take the first-call branch and build a new
        // ad and listener.
        initialized = false;
        rewardVideoAd.onDestroy();
    }

    @Override
    public void onPause() {
        logger.i(logTag, "onPause");
        rewardVideoAd.onPause();
    }

    @Override
    public void onResume() {
        logger.i(logTag, "onResume");
        rewardVideoAd.onResume();
    }

    /**
     * Delegates to the synchronized helper so showing cannot interleave with a load.
     */
    @Override
    public void showVideo() {
        showRewardVideo();
    }

    /*
     * Request video ad from the SSP
     */
    private synchronized void loadRewardVideo() {
        // Before initialization this is a no-op, and no listener event fires.
        if (initialized) {
            // A ready ad is reported as loaded at once with no new request; if the listener is
            // null it falls through and requests anyway.
            if (rewardVideoAd.canShow()) {
                logger.i(logTag, "It did not loadRequest. Because canShow = ture");
                if (listener != null) {
                    listener.onAdLoaded(GNAdDFPRewardMediationAdapter.this);
                    return;
                }
            }
            logger.i(logTag, "GNSRewardVideoAd loadRequest");
            // The outcome arrives later through rewardVideoAdDidReceiveAd or
            // didFailToLoadWithError.
            rewardVideoAd.loadRequest();
        }
    }

    /*
    * Show video ad from the SSP
    */
    private synchronized void showRewardVideo() {
        // When no ad is ready, nothing is shown and the mediation listener receives no event.
        if (rewardVideoAd.canShow()) {
            logger.i(logTag, "GNSRewardVideoAd show");
            rewardVideoAd.show();
        } else {
            logger.i(logTag, "It did not showVideo. Because  canShow = false");
        }
    }

    /*
     * Processing after ad acquisition from the SSP
     */
    private GNSRewardVideoAdListener rewardVideoAdListener = new GNSRewardVideoAdListener() {
        /**
         * This event is run when reward video ad was prepared*
         */
        @Override
        public void rewardVideoAdDidReceiveAd() {
            // Readiness is checked again, and a received ad that still cannot show is reported as
            // an internal error.
            if (rewardVideoAd.canShow()) {
                logger.i(logTag, "rewardVideoAdDidReceiveAd Load Success");
                listener.onAdLoaded(GNAdDFPRewardMediationAdapter.this);
            } else {
                logger.w(logTag, "rewardVideoAdDidReceiveAd Load Failed " + "canShow=" + rewardVideoAd.canShow());
                listener.onAdFailedToLoad(GNAdDFPRewardMediationAdapter.this,
                        AdRequest.ERROR_CODE_INTERNAL_ERROR);
            }
        }

        /**
         * Called when the video playback was started*
         */
        @Override
        public void rewardVideoAdDidStartPlaying(GNSVideoRewardData videoReward) {
            logger.i(logTag, "rewardVideoAdDidStartPlaying: " + videoReward.adName);
            listener.onVideoStarted(GNAdDFPRewardMediationAdapter.this);
        }

        /**
         * Called when the video ad was completely rendered be played right to
         * the end*
         */
        @Override
        public void didRewardUserWithReward(final GNSVideoRewardData videoReward) {
            logger.i(logTag, "didRewardUserWithReward: " + videoReward.adName);
            // The reward item reads type and amount from the SDK's reward data each time it is
            // queried.
            listener.onRewarded(GNAdDFPRewardMediationAdapter.this, new RewardItem() {
                        @Override
                        public String getType() {
                            logger.i(logTag, "didRewardUserWithReward: getType "
                                    + videoReward.type);
                            return videoReward.type;
                        }

                        @Override
                        public int getAmount() {
                            logger.i(logTag, "didRewardUserWithReward: getAmount "
                                    + videoReward.amount);
                            // The cast narrows the SDK amount to the int the RewardItem interface
                            // returns.
                            return (int) videoReward.amount;
                        }
                    }
            );
        }

        /**
         * This function performs when a video ad is closed*
         */
        @Override
        public void rewardVideoAdDidClose(GNSVideoRewardData videoReward) {
            logger.i(logTag, "rewardVideoAdDidClose" + videoReward.adName);
            // Only the close is forwarded; the ad name is used just for logging.
            listener.onAdClosed(GNAdDFPRewardMediationAdapter.this);
        }

        /**
         * This event is run when the ad acquisition fails*
         */
        @Override
        public void didFailToLoadWithError(GNSVideoRewardException error) {
            logger.w(logTag, "didFailToLoadWithError: " +
                    "AdNetwardName" + error.getAdnetworkName() + " " +
                    "ErrorCode = " + error.getCode() + " " +
                    "ErrorMessage = " + error.getMessage());

            // Notify the error code and the cause of error to DFP
            int errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
            String errorMessage = "Something happened internally" +
                    " for instance," +
                    " an invalid response was received from the ad server";
            // Map the SDK's error codes to the DFP error codes
            switch (error.getCode()) {
                // SDK code 10401 becomes a network error.
                case 10401:
                    errorCode = AdRequest.ERROR_CODE_NETWORK_ERROR;
                    errorMessage = "The ad request was unsuccessful due to network connectivit";
                    break;
                // Codes 10501 and 10502 both become an invalid-request error.
                case 10501:
                case 10502:
                    errorCode = AdRequest.ERROR_CODE_INVALID_REQUEST;
                    errorMessage = "The ad request was invalid" +
                            " for instance," +
                            " the ad unit ID was incorrect";
                    break;
                // SDK code 80011 becomes no fill.
                case 80011:
                    errorCode = AdRequest.ERROR_CODE_NO_FILL;
                    errorMessage = "The ad request was successful," +
                            " but no ad was returned due to lack of ad inventory";
                    break;
                // Any other code keeps the internal-error values already set before the switch.
                default:
                    errorCode = AdRequest.ERROR_CODE_INTERNAL_ERROR;
                    errorMessage = "Something happened internally" +
                            " for instance," +
                            " an invalid response was received from the ad server";
                    break;
            }
            logger.w(logTag, "didFailToLoadWithError: " +
                    "DFP ErrorCode:" + errorCode + " " +
                    "ErrorMessage:" + errorMessage);
            // Only the mapped code reaches the listener; the message is used only in the log
            // above.
            listener.onAdFailedToLoad(GNAdDFPRewardMediationAdapter.this, errorCode);
        }
    };
}
