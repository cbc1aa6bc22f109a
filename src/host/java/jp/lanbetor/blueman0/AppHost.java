package jp.lanbetor.blueman0;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;


import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import jp.co.privonia.utgnsrewardvideo.ExtendsDfpNoFillUnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, its host: finds the launcher activity through the manifest,
 * takes it through its lifecycle and prints what its LifecycleListener and the rewarded-video ad
 * saw. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        System.out.println("package " + context.getPackageName() + ", launcher " + launcher.activityInfo.name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, main).create();
        ExtendsDfpNoFillUnityPlayerActivity activity = (ExtendsDfpNoFillUnityPlayerActivity) controller.get();
        final RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) { print("activity started"); }
            public void onActivityResumed(Activity a) { print("activity resumed, rewarded video paused=" + ad.isPaused()); }
            public void onActivityPaused(Activity a) { print("activity paused, rewarded video paused=" + ad.isPaused()); }
            public void onActivityStopped(Activity a) { print("activity stopped"); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) { print("activity destroyed"); }
        });
        activity.setLifecycleListener(new ExtendsDfpNoFillUnityPlayerActivity.LifecycleListener() {
            public void onStart() { print("listener onStart"); }
            public void onResume() { print("listener onResume, rewarded video paused=" + ad.isPaused()); }
            public void onPause() { print("listener onPause, rewarded video paused=" + ad.isPaused()); }
            public void onStop() { print("listener onStop"); }
        });

        controller.start().resume();
        print("after onResume, rewarded video paused=" + ad.isPaused());
        controller.pause();
        print("after onPause, rewarded video paused=" + ad.isPaused());
        controller.stop().destroy();
    }

    static void print(String line) {
        System.out.println(line);
    }
}
