/*
 * Robolectric tests of MSGVAManager's full-screen flow. The manager loads an ad from the server,
 * and showAdView starts MSGVAActivity by intent; the test builds that activity from the captured
 * intent itself. Playback is driven by calling the prepared, completion and error listeners
 * registered on the ShadowVideoView. The log must show the callbacks in order, with the close
 * button hidden while the video plays and shown after the end or a failure.
 */
package jp.co.sysalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Arrays;

import jp.co.sysalia.mscore.ui.videoAd.MSGVAActivity;
import jp.co.sysalia.mscore.ui.videoAd.MSGVAVideoListener;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdPlayingInstallButton;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MSGVAManagerTest extends AdServerTestSupport {

    /**
     * Logs the same words as the base recorder, plus close, so both listener types can share
     * events.
     */
    private MSGVAVideoListener gvaRecorder() {
        return new MSGVAVideoListener() {
            public void onReadyToPlayAd(MSGVAManager m) { events.add("ready"); }
            public void onFailedToReceiveAd(MSGVAManager m) { events.add("failedToReceive"); }
            public void onPlayStart(MSGVAManager m) { events.add("start"); }
            public void onPlayEnd(MSGVAManager m) { events.add("end"); }
            public void onAdClick(MSGVAManager m) { events.add("click"); }
            public void onFailedToPlay(MSGVAManager m) { events.add("failedToPlay"); }
            public void onClose(MSGVAManager m) { events.add("close"); }
        };
    }

    /** Loads and shows a full-screen ad, and builds the activity from the intent it started. */
    private MSGVAActivity shownActivity(MSGVAManager gva) throws Exception {
        server.addAd("201");
        gva.initialize("m1", "user1", "reward", "token");
        gva.loadAd();
        waitFor("ready", () -> events.contains("ready"));
        gva.showAdView(activity);
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be read only once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MSGVAActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("reward", started.getStringExtra("placement"));
        // setup runs create through resume on the built activity, and the test then waits for its
        // video view to appear.
        MSGVAActivity ad = Robolectric.buildActivity(MSGVAActivity.class, started).setup().get();
        waitFor("video", () -> find(ad.getWindow().getDecorView(), MSVideoView.class) != null);
        return ad;
    }

    private static ImageView closeButton(MSGVAActivity ad) {
        // Assumes the content root holds a single FrameLayout whose direct ImageView child is the
        // close button. Deeper images are not searched.
        FrameLayout frame = (FrameLayout) ((FrameLayout) ad.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ImageView) return (ImageView) frame.getChildAt(i);
        }
        // A null result makes the caller's getVisibility throw, which fails the test.
        return null;
    }

    @Test
    public void aFullScreenAdPlaysToTheEndAndCloses() throws Exception {
        MSGVAManager gva = new MSGVAManager(activity, gvaRecorder());
        MSGVAActivity ad = shownActivity(gva);
        ShadowVideoView device = shadowOf(find(ad.getWindow().getDecorView(), MSVideoView.class));
        MediaPlayer player = new MediaPlayer();
        // Prepared is fired by hand, because the test then drives playback itself.
        device.getOnPreparedListener().onPrepared(player);
        // Gives the video view a current position of 3000 ms for the ad's playback checks to read.
        find(ad.getWindow().getDecorView(), MSVideoView.class).seekTo(3000);
        waitFor("start", () -> events.contains("start"));
        assertEquals(View.INVISIBLE, closeButton(ad).getVisibility());
        // While the video plays, Back returns false and the activity stays open, so the ad cannot
        // be dismissed early.
        assertFalse(ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ad.isFinishing());

        device.getOnCompletionListener().onCompletion(player);
        waitFor("end", () -> events.contains("end"));
        assertEquals(View.VISIBLE, closeButton(ad).getVisibility());
        // One completed play counts once for placement reward.
        assertEquals(1, gva.getGVAVideoPlayCount("reward"));
        assertTrue(gva.isVideoPlayEnd());
        // Reads true once after the end and false on the very next call, so reading the flag also
        // resets it.
        assertFalse(gva.isVideoPlayEnd());

        closeButton(ad).performClick();
        waitFor("close", () -> events.contains("close"));
        assertTrue(ad.isFinishing());
        // The exact list also proves that no click or failure entry was logged along the way.
        assertEquals(Arrays.asList("ready", "start", "end", "close"), events);
        // Resetting zeroes the count that is kept per placement.
        gva.resetGVAVideoPlayCount();
        assertEquals(0, gva.getGVAVideoPlayCount("reward"));
        gva.destroy();
    }

    @Test
    public void clickAndFailureReachTheListenerAndFailureShowsClose() throws Exception {
        MSGVAManager gva = new MSGVAManager(activity, gvaRecorder());
        MSGVAActivity ad = shownActivity(gva);
        waitFor("install button", () -> find(ad.getWindow().getDecorView(), MSVideoAdPlayingInstallButton.class) != null);
        // The click happens during playback, before any error, and must still be reported as
        // click.
        find(ad.getWindow().getDecorView(), MSVideoAdPlayingInstallButton.class).performClick();
        waitFor("click", () -> events.contains("click"));

        ShadowVideoView device = shadowOf(find(ad.getWindow().getDecorView(), MSVideoView.class));
        // Simulates a playback error by calling the error listener that the video view registered
        // with the shadow.
        device.getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        waitFor("failure", () -> events.contains("failedToPlay"));
        assertEquals(View.VISIBLE, closeButton(ad).getVisibility());
        assertEquals(Arrays.asList("ready", "click", "failedToPlay"), events);
        // A failed play leaves the end flag unset.
        assertFalse(gva.isVideoPlayEnd());
    }
}
