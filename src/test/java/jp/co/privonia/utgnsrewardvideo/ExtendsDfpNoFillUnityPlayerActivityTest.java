/*
 * Robolectric tests of the Unity player activity's lifecycle hooks. They log two kinds of entry in
 * one list: calls to the activity's own listener, and the framework's lifecycle callbacks, which
 * fire inside the super calls. Each entry also records the rewarded video ad's paused state at
 * that step. The resulting order shows that the listener runs before super, that the ad resumes
 * only after super.onResume, and that the ad pauses between the listener's onPause and
 * super.onPause.
 */
package jp.co.privonia.utgnsrewardvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExtendsDfpNoFillUnityPlayerActivityTest {

    @Test
    public void listenerHearsEachEventBeforeSuperAndAdFollowsResumeAndPause() {
        ActivityController<ExtendsDfpNoFillUnityPlayerActivity> controller = Robolectric.buildActivity(ExtendsDfpNoFillUnityPlayerActivity.class).create();
        ExtendsDfpNoFillUnityPlayerActivity activity = controller.get();
        final RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
        final List<String> events = new ArrayList<String>();
        // Application lifecycle callbacks are dispatched from inside Activity's super
        // implementations, so their entries mark where super was called relative to the listener.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) { events.add("super.onStart"); }
            public void onActivityResumed(Activity a) { events.add("super.onResume paused=" + ad.isPaused()); }
            public void onActivityPaused(Activity a) { events.add("super.onPause paused=" + ad.isPaused()); }
            public void onActivityStopped(Activity a) { events.add("super.onStop"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        activity.setLifecycleListener(new ExtendsDfpNoFillUnityPlayerActivity.LifecycleListener() {
            public void onStart() { events.add("onStart"); }
            public void onResume() { events.add("onResume paused=" + ad.isPaused()); }
            public void onPause() { events.add("onPause paused=" + ad.isPaused()); }
            public void onStop() { events.add("onStop"); }
        });

        // The second resume checks that a paused ad really resumes, not only that it starts out
        // unpaused.
        controller.start().resume().pause();
        assertTrue(ad.isPaused());
        controller.resume();
        assertFalse(ad.isPaused());
        controller.pause().stop();

        // The first resume entries read paused=false only because the ad was never paused before.
        // After that, both resume entries read true, which places the actual resume after
        // super.onResume.
        assertEquals(Arrays.asList(
                "onStart", "super.onStart",
                "onResume paused=false", "super.onResume paused=false",
                "onPause paused=false", "super.onPause paused=true",
                "onResume paused=true", "super.onResume paused=true",
                "onPause paused=false", "super.onPause paused=true",
                "onStop", "super.onStop"), events);
    }

    @Test
    public void runsWithoutListener() {
        // Runs the full chain up to destroy without ever setting a lifecycle listener, to show the
        // hooks still work with none set.
        ActivityController<ExtendsDfpNoFillUnityPlayerActivity> controller = Robolectric.buildActivity(ExtendsDfpNoFillUnityPlayerActivity.class);
        controller.create().start().resume();
        assertFalse(MobileAds.getRewardedVideoAdInstance(controller.get()).isPaused());
        controller.pause().stop().destroy();
        // After destroy the same ad instance reports paused, so pausing reached the ad without any
        // listener.
        assertTrue(MobileAds.getRewardedVideoAdInstance(controller.get()).isPaused());
    }
}
