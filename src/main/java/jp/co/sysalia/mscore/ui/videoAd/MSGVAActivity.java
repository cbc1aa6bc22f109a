/*
 * Shows one video ad full screen and reports its playback events as local broadcasts. onCreate
 * reads the ad settings from intent extras, builds a black FrameLayout, and calls loadAd. loadAd
 * creates an MSVideoAdManager, attaches a listener and requests an ad, which is shown in the
 * layout once it is ready. Each listener callback sends an action through
 * MSGVABroadcastReceiver.broadcastAction and shows or hides the close button. The close button
 * starts hidden; tapping it sends a close action and finishes the activity. The back key is
 * ignored while isPlaying is true, and the "playEnd" user parameter is cleared at start and set to
 * "1" when playback ends.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import jp.co.sysalia.MSVideoAdManager;
import jp.co.sysalia.mscore.android.SharedPreferenceHelper;

public class MSGVAActivity extends Activity {

    /**
     * Set to true right after loadAd, before any play event arrives, and set to false only by
     * onPlayEnd; onKeyDown reads it to decide whether back may close the activity.
     */
    private boolean isPlaying = false;
    private FrameLayout frameLayout;
    private MSVideoAdManager msVideoAdManager;
    private String mid;
    private String mediaUserId;
    private String placement;
    private String sdkToken;
    private boolean mute = true;
    private boolean volumeButtonVisiblity = true;
    private boolean debug = false;
    private MSPVACloseButton closeButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the flag before loading, so a "1" stored afterwards can only come from onPlayEnd
        // during this run.
        SharedPreferenceHelper.putUserParam(this, "playEnd", "");
        Intent intent = getIntent();
        mid = intent.getStringExtra("mid");
        mediaUserId = intent.getStringExtra("mediaUserId");
        placement = intent.getStringExtra("placement");
        sdkToken = intent.getStringExtra("sdkToken");
        // Without the extras the ad starts muted with the volume button shown, and debug mode is
        // off.
        mute = intent.getBooleanExtra("mute", true);
        volumeButtonVisiblity = intent.getBooleanExtra("volumeButtonVisiblity", true);
        debug = intent.getBooleanExtra("debug", false);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content has been set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(params);
        frameLayout.setBackgroundColor(Color.BLACK);
        setContentView(frameLayout);

        // isPlaying is set only after loadAd returns, which is why the back key stays blocked from
        // the ad request onward.
        loadAd();
        isPlaying = true;

        if (closeButton == null) {
            // The position is fixed to upper_left, which gives a 35dp square with 10dp margins
            // from the top and left edges.
            FrameLayout.LayoutParams closelayoutParams = MSPVAVideoCloseButtonPosition.getCloseButtonPosition("upper_left", getApplicationContext());
            closeButton = new MSPVACloseButton(getApplicationContext(), frameLayout, "upper_left", closelayoutParams);
            closeButton.setVisiblity(View.INVISIBLE);
            closeButton.setOnCloseListener(new MSPVACloseButton.OnCloseListener() {

                @Override
                public void onClose() {
                    // The broadcast goes out before finish so that a registered receiver gets
                    // onClose and unregisters itself.
                    MSGVABroadcastReceiver.broadcastAction(getApplicationContext(), MSGVABroadcastReceiver.ACTION_CLOSE);
                    finish();
                }
            });
        }
    }

    /**
     * Builds a new manager on each call and replaces the field. Mute, volume-button visibility and
     * debug come from the extras read in onCreate.
     */
    private void initAd() {
        msVideoAdManager = new MSVideoAdManager(this, mid, sdkToken, placement, mediaUserId);
        msVideoAdManager.setMute(mute);
        msVideoAdManager.setVolumeButtonVisiblity(volumeButtonVisiblity);
        if (debug) msVideoAdManager.setDebugOn();
    }

    /**
     * The listener is attached before loadRequest, so it is already in place for the manager's
     * callbacks.
     */
    private void loadAd() {

        initAd();

        msVideoAdManager.addListener(new MSVideoAdListener() {
            @Override
            public void onReadyToPlayAd(MSVideoAdManager videoAdManager) {
                // Checks for null because onDestroy sets the field to null. The ad is shown only
                // when the manager also reports isReady.
                if (msVideoAdManager != null && msVideoAdManager.isReady()) {
                    msVideoAdManager.showAdForView(frameLayout);
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailedToReceiveAd(MSVideoAdManager videoAdManager) {
                // With back blocked, revealing the close button is the user's way out when no ad
                // arrives. The null check covers callbacks that come before the button is created
                // in onCreate or after onDestroy clears it.
                if (closeButton != null)
                    closeButton.setVisiblity(View.VISIBLE);
            }

            @Override
            public void onPlayStart(MSVideoAdManager videoAdManager) {
                // Hides the close button so the ad cannot be dismissed while it plays.
                isPlaying = true;
                MSGVABroadcastReceiver.broadcastAction(getApplicationContext(), MSGVABroadcastReceiver.ACTION_START);
                if (closeButton != null)
                    closeButton.setVisiblity(View.INVISIBLE);
            }

            @Override
            public void onPlayEnd(MSVideoAdManager videoAdManager) {
               // Clearing isPlaying lets the back key close the activity from now on.
               isPlaying = false;
                MSGVABroadcastReceiver.broadcastAction(getApplicationContext(), MSGVABroadcastReceiver.ACTION_COMPLETION);
                if (closeButton != null)
                    closeButton.setVisiblity(View.VISIBLE);
                // Stores "1" so other code can read through SharedPreferenceHelper that this ad
                // was played to the end.
                SharedPreferenceHelper.putUserParam(MSGVAActivity.this, "playEnd", "1");
            }

            @Override
            public void onAdClick(MSVideoAdManager videoAdManager) {
                MSGVABroadcastReceiver.broadcastAction(getApplicationContext(), MSGVABroadcastReceiver.ACTION_CLICK);
            }

            @Override
            public void onFailedToPlay(MSVideoAdManager videoAdManager) {
                // Play failure broadcasts its own action and shows the close button, but leaves
                // isPlaying unchanged.
                MSGVABroadcastReceiver.broadcastAction(getApplicationContext(), MSGVABroadcastReceiver.ACTION_FAILED_TO_PLAY);
                if (closeButton != null)
                    closeButton.setVisiblity(View.VISIBLE);
            }
        });

        msVideoAdManager.loadRequest();

    }

    /**
     * For back while playing, it returns false without calling super.onKeyDown, so the Activity
     * never starts tracking the key and the back press is not acted on. Other keys always go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if (isPlaying) {
                return false;
            } else {
                // Sends the close action before default back handling finishes the activity, the
                // same as the close-button path.
                MSGVABroadcastReceiver.broadcastAction(getApplicationContext(), MSGVABroadcastReceiver.ACTION_CLOSE);
                return super.onKeyDown(keyCode,event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Destroys the close button first, then stops the manager and empties the layout. The null
     * checks make these steps run only once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (closeButton != null) {
            closeButton.destroy();
            closeButton = null;
        }

        if (msVideoAdManager != null) {
            msVideoAdManager.stop();
            msVideoAdManager = null;
            frameLayout.setVisibility(View.INVISIBLE);
            frameLayout.removeAllViews();
        }
    }
}
