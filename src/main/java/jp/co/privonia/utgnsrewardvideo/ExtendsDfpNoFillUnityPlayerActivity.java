package jp.co.privonia.utgnsrewardvideo;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.player.UnityPlayerActivity;

/**
  * UnityPlayerActivity that forwards lifecycle events to a listener and to the rewarded video ad instance.
  */
public class ExtendsDfpNoFillUnityPlayerActivity extends UnityPlayerActivity {

    /**
     * Optional; stays null until setLifecycleListener is called, and every callback checks it
     * before use.
     */
    private LifecycleListener lifecycleListener;

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    @Override
    protected void onStart() {

        // The listener runs before super in every callback, so it sees each event before the Unity
        // player does.
        if(this.lifecycleListener!=null){
            lifecycleListener.onStart();
        }

        super.onStart();

    }

    @Override
    protected void onResume() {

        if(this.lifecycleListener!=null){
            lifecycleListener.onResume();
        }

        super.onResume();

        //Resuming Reward video manager.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // Resumed only after super.onResume, the reverse of onPause, where the ad is paused before
        // super.onPause.
        rewardedVideoAd.resume(this);

    }

    @Override
    protected void onPause() {

        if(this.lifecycleListener!=null) {
            this.lifecycleListener.onPause();
        }

        //Pausing Reward video manager.
        RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.pause(this);

        super.onPause();
    }

    @Override
    protected void onStop() {

        if(this.lifecycleListener!=null){
            lifecycleListener.onStop();
        }

        super.onStop();
    }

    /**
     * Pluggable lifecycle listener to inject performer when Android's lifecycle method called
     */
    public interface LifecycleListener{

        void onStart();
        void onResume();
        void onPause();
        void onStop();

    }

}
