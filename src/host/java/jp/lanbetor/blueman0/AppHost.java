/*
 * Runs the app's launcher activity under Robolectric and prints each step of its lifecycle. It
 * resolves the MAIN/LAUNCHER activity through the package manager, builds it with that intent and
 * drives it through create, start, resume, pause, stop and destroy. At each step, application-wide
 * lifecycle callbacks and the activity's own LifecycleListener print along with the rewarded-video
 * ad's paused flag, so their relative order can be compared. While the activity is resumed,
 * example plays one full-screen video ad from a local VastAdServer. waitFor idles the main looper
 * until each expected listener event has arrived.
 */
package jp.lanbetor.blueman0;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;


import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.VastAdServer;
import jp.co.privonia.utgnsrewardvideo.ExtendsDfpNoFillUnityPlayerActivity;
import jp.co.sysalia.MSGVAManager;
import jp.co.sysalia.SysaLia;
import jp.co.sysalia.mscore.ui.videoAd.MSGVAActivity;
import jp.co.sysalia.mscore.ui.videoAd.MSGVAVideoListener;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdView;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, its host: finds the launcher activity through the manifest,
 * takes it through its lifecycle and prints what its LifecycleListener and the rewarded-video ad
 * saw. While the launcher is resumed it runs the library's example. Run it with the README's start
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // resolveActivity returns null when the package declares no launcher activity, and the
        // print below then throws NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        System.out.println("package " + context.getPackageName() + ", launcher " + launcher.activityInfo.name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, main).create();
        // The cast throws ClassCastException if the launcher is any other activity class.
        ExtendsDfpNoFillUnityPlayerActivity activity = (ExtendsDfpNoFillUnityPlayerActivity) controller.get();
        // The ad instance is fetched once, so every callback below reports the paused flag of the
        // same object.
        final RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
        // Registered after create() has already run, so the output begins at "started" and
        // onActivityCreated has nothing to report.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) { print(a.getClass().getSimpleName() + " started"); }
            public void onActivityResumed(Activity a) { print(a.getClass().getSimpleName() + " resumed, rewarded video paused=" + ad.isPaused()); }
            public void onActivityPaused(Activity a) { print(a.getClass().getSimpleName() + " paused, rewarded video paused=" + ad.isPaused()); }
            public void onActivityStopped(Activity a) { print(a.getClass().getSimpleName() + " stopped"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) { print(a.getClass().getSimpleName() + " destroyed"); }
        });
        // The listener and the application callbacks both print at each step, which shows whether
        // the activity's own hooks run before or after the framework's.
        activity.setLifecycleListener(new ExtendsDfpNoFillUnityPlayerActivity.LifecycleListener() {
            public void onStart() { print("listener onStart"); }
            public void onResume() { print("listener onResume, rewarded video paused=" + ad.isPaused()); }
            public void onPause() { print("listener onPause, rewarded video paused=" + ad.isPaused()); }
            public void onStop() { print("listener onStop"); }
        });

        controller.start().resume();
        // Read after resume() returns, once every resume callback has run.
        print("after onResume, rewarded video paused=" + ad.isPaused());
        // Runs while the launcher is resumed, because the ad activity is started from it.
        example(activity);
        controller.pause();
        print("after onPause, rewarded video paused=" + ad.isPaused());
        controller.stop().destroy();
    }

    /**
     * The library's example, with the app's part played from the launcher activity: a full-screen
     * ad from the ad-server stand-in, loaded, shown, played to the end and closed.
     */
    static void example(Activity activity) throws Exception {
        // The server is given its single ad before its URL is published through the system
        // property.
        VastAdServer server = new VastAdServer();
        server.addAd("301");
        System.setProperty("sysalia.vast.url", server.vastUrl());
        // Records every listener callback in arrival order; the waitFor conditions below poll it.
        final List<String> events = new ArrayList<String>();
        SysaLia.initialize(activity);
        MSGVAManager gva = new MSGVAManager(activity, new MSGVAVideoListener() {
            public void onReadyToPlayAd(MSGVAManager m) { event("onReadyToPlayAd"); }
            public void onFailedToReceiveAd(MSGVAManager m) { event("onFailedToReceiveAd"); }
            public void onPlayStart(MSGVAManager m) { event("onPlayStart"); }
            public void onPlayEnd(MSGVAManager m) { event("onPlayEnd"); }
            public void onAdClick(MSGVAManager m) { event("onAdClick"); }
            public void onFailedToPlay(MSGVAManager m) { event("onFailedToPlay"); }
            public void onClose(MSGVAManager m) { event("onClose"); }

            private void event(String name) {
                events.add(name);
                print("ad event: " + name);
            }
        });
        gva.initialize("m1", "user1", "reward", "token");
        gva.loadAd();
        // loadAd returns before the ad is ready. An onFailedToReceiveAd does not end this wait, so
        // a failed load surfaces as the timeout exception.
        waitFor(() -> events.contains("onReadyToPlayAd"));

        gva.showAdView(activity);
        // Robolectric records started intents instead of launching them, so the ad activity is
        // built by hand from the recorded intent; setup() takes it through to resumed. If nothing
        // was started, the intent is null.
        MSGVAActivity adActivity = Robolectric.buildActivity(MSGVAActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        FrameLayout frame = (FrameLayout) ((FrameLayout) adActivity.findViewById(android.R.id.content)).getChildAt(0);
        // the frame holds the close button first, then the ad view
        waitFor(() -> frame.getChildCount() == 2);
        // Index 1 is the ad view, by the order noted above, and its first child is the video view.
        MSVideoView video = (MSVideoView) ((MSVideoAdView) frame.getChildAt(1)).getChildAt(0);
        MediaPlayer player = new MediaPlayer();
        print("device: video prepared");
        // Robolectric plays no media, so the device's part is played by calling the listeners the
        // video registered on its shadow, with a fresh MediaPlayer: prepared first, completion
        // later.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        video.seekTo(1000);
        waitFor(() -> events.contains("onPlayStart"));
        print("device: video completed");
        shadowOf(video).getOnCompletionListener().onCompletion(player);
        waitFor(() -> events.contains("onPlayEnd"));
        print("user: taps close");
        // setVisiblity brought the close button to the front, the frame's last child
        frame.getChildAt(frame.getChildCount() - 1).performClick();
        waitFor(() -> events.contains("onClose"));
        print("video play end: " + gva.isVideoPlayEnd() + ", ad activity finishing: " + adActivity.isFinishing());
        // Teardown undoes setup in reverse, so neither the property nor the server outlives the
        // example.
        gva.destroy();
        System.clearProperty("sysalia.vast.url");
        server.stop();
    }

    /** Idles the main looper while background work goes on, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each round, so one that already holds returns at once.
        // Otherwise there are up to 1000 rounds of idling plus a 10 ms sleep, about 10 seconds in
        // all.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last check after the loop, so a condition met during the final sleep still counts.
        if (!condition.getAsBoolean()) throw new IllegalStateException("the example timed out");
    }

    static void print(String line) {
        System.out.println(line);
    }
}
