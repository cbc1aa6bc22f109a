/*
 * Sets and reads the progress value and maximum of ProgressBar and SeekBar widgets, reporting
 * failure through a returned false or -1 and a Logger.error entry instead of an exception. Each
 * operation has a typed overload that null-checks and calls the widget directly, and a View
 * overload that tests the widget's type through ViewUtil and forwards to the matching typed
 * overload reached through ViewUtil. No state is held; every method is static and logs under
 * ViewUtil.class.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public class ViewUtilProgressSupport extends ViewUtilDateSupport {
    /**
     * ProgressBarにデータを設定する.
     *
     * @param progressBar 対象のプログレスバー
     * @param progress 設定する値
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setProgress(ProgressBar progressBar, int progress) {
        // Failure is logged, not thrown, so a caller that needs to know whether the bar changed
        // must check the returned flag.
        boolean ret = false;

        if ( progressBar == null ) {
            Logger.error(ViewUtil.class, "setProgress", "progressBar is null.");
        }
        else {
            progressBar.setProgress(progress);
            ret = true;
        }
        return ret;
    }

    /**
     * SeekBarにデータを設定する.
     *
     * @param seekBar 対象のSeekBar
     * @param progress 設定する値
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setProgress(SeekBar seekBar, int progress) {
        boolean ret = false;

        if ( seekBar == null ) {
            Logger.error(ViewUtil.class, "setProgress", "seekBar is null.");
        }
        else {
            seekBar.setProgress(progress);
            ret = true;
        }
        return ret;
    }

    /**
     * ProgressBar,SeekBarにデータを設定する.
     *
     * @param widget 対象のウィジェット
     * @param progress 設定する値
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setProgress(View widget, int progress) {
        boolean ret = false;

        // SeekBar is a subclass of ProgressBar in the platform, so which branch a SeekBar takes
        // rests on how isProgressBar tests the widget; the two typed overloads shown here act
        // alike either way.
        if ( ViewUtil.isProgressBar(widget)) {
            ProgressBar pb = (ProgressBar)widget;
            ret = ViewUtil.setProgress(pb, progress);
        }
        else if ( ViewUtil.isSeekBar(widget)) {
            SeekBar sb = (SeekBar)widget;
            ret = ViewUtil.setProgress(sb, progress);
        }
        else {
            // Any widget passing neither type test ends here with false.
            Logger.error(ViewUtil.class, "setProgress", "failed to set progress.");
        }
        return ret;
    }

    public static int getProgress(ProgressBar progress) {
        // -1 is the failure value for a null bar, so a caller comparing readings should keep it
        // apart from real progress.
        int ret = -1;
        if ( progress == null ) {
            Logger.error(ViewUtil.class, "getProgress", "seekBar is null.");
        }
        else {
            ret = progress.getProgress();
        }
        return ret;
    }

    /**
     * SeekBarのデータを取得する.
     *
     * @param progress 対象のSeekBar
     * @return 設定されている値
     */
    public static int getProgress(SeekBar progress) {
        int ret = -1;
        if ( progress == null ) {
            Logger.error(ViewUtil.class, "getProgress", "seekBar is null.");
        }
        else {
            ret = progress.getProgress();
        }
        return ret;
    }

    public static int getProgress(View widget) {
        int ret = -1;
        // Unlike setProgress(View) and setMax(View), null is tested before the type checks, so a
        // null widget gets its own log message and -1.
        if ( widget == null ) {
            Logger.error(ViewUtil.class, "getProgress", "view is null.");
        }
        else if ( ViewUtil.isProgressBar(widget)) {
            ProgressBar pb = (ProgressBar)widget;
            ret = ViewUtil.getProgress(pb);
        }
        else if ( ViewUtil.isSeekBar(widget)) {
            SeekBar sb = (SeekBar)widget;
            ret = ViewUtil.getProgress(sb);
        }
        else {
            Logger.error(ViewUtil.class, "getProgress", "failed to get progress.");
        }
        return ret;
    }
    public static boolean setMax(ProgressBar progress, int max) {
        boolean ret = false;

        if ( progress == null ) {
            Logger.error(ViewUtil.class, "setMax", "progressBar is null.");
        }
        else {
            // The platform bar clamps its progress to the maximum, so when setting both, call
            // setMax first: with max 100, setProgress(150) leaves 100, and a later setMax(200)
            // still shows 100.
            progress.setMax(max);
            ret = true;
        }
        return ret;
    }

    public static boolean setMax(SeekBar seekBar, int max) {
        boolean ret = false;

        if ( seekBar == null ) {
            Logger.error(ViewUtil.class, "setMax", "seekBar is null.");
        }
        else {
            seekBar.setMax(max);
            ret = true;
        }
        return ret;
    }

    public static boolean setMax(View widget, int max) {
        boolean ret = false;

        // Same dispatch as setProgress(View): anything that is neither bar type logs and returns
        // false.
        if ( ViewUtil.isProgressBar(widget)) {
            ProgressBar pb = (ProgressBar)widget;
            ret = ViewUtil.setMax(pb, max);
        }
        else if ( ViewUtil.isSeekBar(widget)) {
            SeekBar sb = (SeekBar)widget;
            ret = ViewUtil.setMax(sb, max);
        }
        else {
            Logger.error(ViewUtil.class, "setMax", "failed to set progress.");
        }
        return ret;
    }
}
