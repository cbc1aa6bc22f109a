/*
 * Hides or restores an activity's status and navigation bars by choosing system UI flags per API
 * level, and sets or clears the window's fullscreen flag on every level.
 * showStatusAndNavigationBar undoes hideStatusAndNavigationBar, and clearImmersiveSticky keeps
 * both bars hidden but drops the sticky behaviour.
 */
package jp.co.sysalia.android;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class WindowUtil {
    public static void hideStatusAndNavigationBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The thresholds follow when the flags appeared: IMMERSIVE_STICKY in API 19, FULLSCREEN in
        // 16, HIDE_NAVIGATION in 14.
        if ( Build.VERSION.SDK_INT > 18 ) {
            // setSystemUiVisibility replaces the whole flag set, so any other system UI flags on
            // the decor view are cleared here.
            view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
        else if ( Build.VERSION.SDK_INT > 15 ) {
            view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        else if ( Build.VERSION.SDK_INT > 13 ) {
            view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
        else {
            activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        // On the oldest branch this adds the same flag a second time, which leaves the flags
        // unchanged.
        activity.getWindow().addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

    public static void clearImmersiveSticky(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Without the sticky flag the platform brings the bars back once the user touches the
        // screen; below API 19 there is no sticky flag, so nothing is done.
        if( Build.VERSION.SDK_INT > 18 ) {
            view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
    }

    public static void showStatusAndNavigationBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        if ( Build.VERSION.SDK_INT > 18 ) {
            // Only the hide flags are masked off the current value, so unrelated flags survive:
            // HIDE_NAVIGATION | LAYOUT_STABLE becomes LAYOUT_STABLE.
            view.setSystemUiVisibility(
                view.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            );
        }
        else if ( Build.VERSION.SDK_INT > 15 ) {
            view.setSystemUiVisibility(
                 view.getSystemUiVisibility()
                 & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                     | View.SYSTEM_UI_FLAG_FULLSCREEN)
            );
        }
        else if ( Build.VERSION.SDK_INT > 13 ) {
            view.setSystemUiVisibility(
                 view.getSystemUiVisibility()
                 & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
        else {
            activity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        // Cleared on every API level, as hiding adds it on every level.
        activity.getWindow().clearFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
    }

}
