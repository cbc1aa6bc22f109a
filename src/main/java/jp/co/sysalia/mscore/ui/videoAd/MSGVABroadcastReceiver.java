/*
 * Turns the local broadcasts sent during ad playback into calls on an MSGVABroadcastListener.
 * broadcastAction sends an intent carrying one of five action strings through
 * LocalBroadcastManager. An instance receives them only after register(context), and onReceive
 * maps each action to one listener method. The close action also unregisters the receiver.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class MSGVABroadcastReceiver extends BroadcastReceiver {

    /**
     * Static and shared by every instance, and built on first use by the constructor; register
     * passes this field directly, so it depends on the constructor having already built it.
     */
    private static IntentFilter intentFilter;

    public static final String ACTION_START = "jp.co.sysalia.gva.video.start";
    public static final String ACTION_COMPLETION = "jp.co.sysalia.gva.video.complete";
    public static final String ACTION_CLICK = "jp.co.sysalia.gva.video.click";
    public static final String ACTION_FAILED_TO_PLAY = "jp.co.sysalia.gva.video.failedtoplay";
    public static final String ACTION_CLOSE = "jp.co.sysalia.gva.video.close";

    /**
     * When null, onReceive ignores every broadcast.
     */
    private MSGVABroadcastListener listener;

    private Context context;

    public MSGVABroadcastReceiver(MSGVABroadcastListener listener) {
        this.listener = listener;
        getIntentFilter();
    }

    /**
     * Uses the application context, so it can be called with any Context the caller holds.
     */
    static void broadcastAction(Context context, String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            String action = intent.getAction();
            // Actions other than the five constants are ignored.
            if (ACTION_START.equals(action)){
                listener.onPlayStart();
            } else if (ACTION_COMPLETION.equals(action)){
                listener.onPlayEnd();
            } else if (ACTION_CLICK.equals(action)){
                listener.onAdClick();
            } else if (ACTION_FAILED_TO_PLAY.equals(action)) {
                listener.onFailedToPlay();
            } else if (ACTION_CLOSE.equals(action)) {
                listener.onClose();
                // Close is the last event, so the receiver unregisters itself; it must be
                // registered again to get later broadcasts.
                unregister();
            }
        }
    }

    public IntentFilter getIntentFilter() {
        if(intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_START);
            intentFilter.addAction(ACTION_COMPLETION);
            intentFilter.addAction(ACTION_CLICK);
            intentFilter.addAction(ACTION_FAILED_TO_PLAY);
            intentFilter.addAction(ACTION_CLOSE);
        }
        return intentFilter;
    }

    /**
     * The context is kept so unregister can reach the same LocalBroadcastManager. Any exception
     * during registration is caught and ignored, so a failed registration raises no error.
     */
    public void register(Context context) {
        this.context = context;
        try {
            LocalBroadcastManager.getInstance(this.context.getApplicationContext()).registerReceiver(this, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when the receiver was never registered or is already unregistered, because
     * context is null then; this makes repeated calls harmless.
     */
    public void unregister() {
        if (context != null) {
            try {
                LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(this);
            } catch (Exception e) {
            }
            context = null;
        }
    }
}
