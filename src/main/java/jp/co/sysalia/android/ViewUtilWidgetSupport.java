package jp.co.sysalia.android;

import android.view.View;

/**
 * Each helper here logs a null view and returns a neutral value (false, 0, -1 or GONE) instead of
 * throwing.
 */
public class ViewUtilWidgetSupport extends ViewUtilWebViewSupport {
    /**
     * ビューのフォーカスを解除する.
     *
     * @param view 対象のビューオブジェクト
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean clearFocus(View view) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "clearFocus", "view is null.");
        }
        else {
            view.clearFocus();
            ret = true;
        }
        return ret;
    }

    /**
     * ビューの高さを取得する.
     *
     * @param view 対象のビューオブジェクト
     * @return 高さ
     */
    public static int getHeight(View view) {
        // 0 comes back for a null view. View.getHeight is also 0 until the view has been laid out,
        // so 0 does not prove the view is null.
        int ret = 0;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "getHeight", "view is null.");
        }
        else {
            ret = view.getHeight();
        }
        return ret;
    }

    /**
     * ビューのIDを取得する.
     * @param view 対象のビュー
     * @return 設定されているID
     *
     */
    public static int getId(View view) {
        // -1 equals View.NO_ID, so a null view cannot be told apart from a view with no id.
        int ret = -1;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "getId", "view is null.");
        }
        else {
            ret = view.getId();
        }
        return ret;
    }

    /**
     * ViewのVisibilityを取得する.
     *
     * @param view 取得したいビュー
     * @return 設定されているVisibility. viewがnullの場合はGONE.
     */
    public static int getVisibility(View view) {
        // A null view is reported as GONE, the same as a view that takes no space.
        return view == null ? View.GONE : view.getVisibility();
    }

    /**
     * ビューの幅を取得する.
     *
     * @param view 対象のビューオブジェクト
     * @return 幅
     */
    public static int getWidth(View view) {
        // As with getHeight, 0 means either a null view or one not yet laid out.
        int ret = 0;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "getWidth", "view is null.");
        }
        else {
            ret = view.getWidth();
        }
        return ret;
    }

    /**
     * ビューを選択可能にする.
     *
     * @param view 対象となるビューオブジェクト
     * @param flg trueにすれば選択可,falseにすれば選択不可になる.
     * @return 設定に成功した場合はtrueそうでない場合はfalse.
     */
    public static boolean setFocusable(View view, boolean flg) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setFocusable", "view is null.");
        }
        else {
            view.setFocusable(flg);
            ret = true;
        }
        return ret;
    }

    /**
     * ビューが選択可能かの設定をする.
     *
     * @param view 対象となるviewオブジェクト
     * @param flg true or false
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setFocusableInTouchMode(View view, boolean flg) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setFocusableInTouchMode", "view is null.");
        }
        else {
            view.setFocusableInTouchMode(flg);
            ret = true;
        }
        return ret;
    }

    /**
     * ビューにIDを設定する.
     *
     * @param view 設定対象のビューオブジェクト
     * @param id 設定するID
     * @return 設定に成功した場合はtrue,そうでない場合はfalse.
     */
    public static boolean setId(View view, int id) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setId", "view is null.");
        }
        else {
            view.setId(id);
            ret = true;
        }
        return ret;
    }

    /**
     * ビューを使用可能にする.
     *
     * @param view 操作対象のビューオブジェクト
     * @param flg true or false
     * @return 設定に成功した場合はtrue,そうでない場合はfalse.
     */
    public static boolean setEnabled(View view, boolean flg) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setEnabled", "view is null.");
        }
        else {
            view.setEnabled(flg);
            ret = true;
        }
        return ret;
    }

    /**
     * ビューのパディングを設定する.
     *
     * @param view 対象のビューオブジェクト
     * @param left 左のパディング
     * @param top 上のパディング
     * @param right 右のパディング
     * @param bottom 下のパディング
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setPadding(View view, int left, int top, int right, int bottom) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setPadding", "view is null.");
        }
        else {
            view.setPadding(left, top, right, bottom);
            ret = true;
        }
        return ret;
    }

    /**
     * タップ可能に設定する.
     *
     * @param view 対象となるViewオブジェクト
     * @param clickable true -> 可, false -> 不可
     */
    public static boolean setClickable(View view, boolean clickable) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setClickable", "View is null.");
        }
        else {
            view.setClickable(clickable);
            ret = true;
        }
        return ret;
    }

    /**
     * ビューが表示されているかの確認をする.
     * @param view 対象のビュー
     * @return ビューがvisibleであればtrueそうでない場合はfalse
     */
    public static boolean isVisible(View view) {
        // Only the view's own flag is checked, so a VISIBLE view inside a hidden parent still
        // gives true. View.isShown covers the whole tree.
        return ((view != null) && (view.getVisibility() == View.VISIBLE));
    }

    /**
     * ビューが非表示かの確認をする.
     * @param view 対象のビュー
     * @return ビューが非表示であればtrueそうでない場合はfalse
     */
    public static boolean isGone(View view) {
        // INVISIBLE and null both give false here, so !isVisible is not the same as isGone.
        return ((view != null) && ( view.getVisibility() == View.GONE));
    }
}
