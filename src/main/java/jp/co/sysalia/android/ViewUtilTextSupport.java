/*
 * Sets, splices in and reads the text of TextView, EditText and Button widgets, and sets their
 * colour, size and single-line mode. Typed overloads null-check the widget, log and return false
 * on failure and map null text to ""; View overloads pick a typed overload by the isTextView,
 * isEditText and isButton tests, and int, String[] and CharSequence overloads convert their value
 * and forward to a String overload. addText reads the current text and selection through getText,
 * builds the new string, and writes it back through setText, in that order on every call.
 */
package jp.co.sysalia.android;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtilTextSupport extends ViewUtilTagSupport {
    public static boolean addText(EditText view, String text) {
        // The caret is read before the text is replaced, because setText moves it. It is then put
        // just after the inserted text. Example: "abc" with the caret at 1, inserting "XY", gives
        // "aXYbc" with the caret at 3. A null view gives the logged false of addText(TextView).
        int pos = view == null ? 0 : Math.min(view.getSelectionStart(), view.getSelectionEnd());
        // The cast picks the TextView overload, which fails on a null view or null text; returning
        // early then keeps text.length() below from being reached with null text and leaves the
        // caret where it was.
        boolean ret = ViewUtil.addText((TextView) view, text);
        if ( ret == false ) {
            return ret;
        }

        view.setSelection(pos + text.length());
        return true;
    }

    public static boolean addText(TextView view, String text) {
        boolean ret = false;

        if ( view == null || text == null ) {
            Logger.error(ViewUtil.class, "addText", "textView or text is null.");
        }
        else if ( (view.getSelectionStart() >= 0) && (view.getSelectionEnd() >= 0)) {
            // The selection is replaced by text, whichever way it was made. Example: "hello" with
            // 1..3 selected and text "Z" gives "hZlo".
            Logger.trace(ViewUtil.class, "addText", "current text is '%s'.", ViewUtil.getText(view));
            String s1 = StringUtil.substr(ViewUtil.getText(view), 0, Math.min(view.getSelectionStart(), view.getSelectionEnd()));
            String s2 = StringUtil.substr(ViewUtil.getText(view), Math.max(view.getSelectionStart(), view.getSelectionEnd()));
            Logger.trace(ViewUtil.class, "addText", "t1 is '%s', t2 is '%s'.", s1, s2);
            ret = ViewUtil.setText(view, String.format("%s%s%s", s1, text, s2));
        }
        else {
            // With either selection end negative, as when the view has no selection, the text is
            // appended: "ab" plus "c" gives "abc".
            ret = ViewUtil.setText(view, String.format("%s%s", ViewUtil.getText(view), text));
        }
        return ret;
    }

    /**
     * ボタンにテキストを設定する.
     *
     * @param b Button
     * @param buttonText 設定するテキスト
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setText(Button b, String buttonText) {
        // Fails only on a null button; null text shows as empty.
        boolean ret = false;
        if ( b == null ) {
            Logger.error(ViewUtil.class, "setText", "Button is null.");
        }
        else {
            b.setText(buttonText == null ? "" : buttonText);
            ret = true;
        }
        return ret;
    }

    public static boolean setText(EditText editText, String text) {
        boolean ret = false;
        if ( editText == null ) {
            Logger.error(ViewUtil.class, "setText", "editText is null.");
        }
        else {
            editText.setText(text == null ? "" : text);
            ret = true;
        }
        return ret;
    }

    /**
     * The CharSequence is passed through unchanged, so styled spans survive, unlike the View
     * overload, which converts to String first.
     */
    public static boolean setText(TextView view, CharSequence text) {
        boolean ret = false;

        if ( view == null ) {
            Logger.error(ViewUtil.class, "setText", "TextView is null.");
        }
        else {
            view.setText(text == null ? "" : text);
            ret = true;
        }
        return ret;
    }

    /**
     * テキストビューにテキストを設定する.
     *
     * @param textView 対象となるテキストビュー
     * @param val 設定する値
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setText(TextView textView, int val) {
        // String.format with %d follows the default locale, so 42 is shown as "42" in most locales
        // but may use other digits in some.
        return ViewUtil.setText(textView, String.format("%d", val));
    }

    public static boolean setText(TextView textView, String text) {
        boolean ret = false;

        if ( textView == null ) {
            Logger.error(ViewUtil.class, "setText", "textView is null.");
        }
        else {
            textView.setText(text == null ? "" : text);
            ret = true;
        }
        return ret;
    }

    public static boolean setText(TextView textView, String[] lines) {
        // Lines are joined with a newline, e.g. {"a","b"} shows a and b on two lines; how a null
        // array is joined is left to ArrayUtil.join.
        return ViewUtil.setText(textView, ArrayUtil.join("\n", lines));
    }

    public static boolean setText(View view, CharSequence text) {
        // text must not be null, as toString is called on it before any check; the conversion also
        // drops spans.
        return ViewUtil.setText(view, text.toString());
    }

    public static boolean setText(View view, int value) {
        return ViewUtil.setText(view, String.format("%d", value));
    }

    public static boolean setText(View view, String text) {
        boolean ret = false;

        // EditText and Button both extend TextView in the platform, so whether the later branches
        // are ever reached rests on how isTextView tests the view.
        if ( ViewUtil.isTextView(view) == true ) {
            ret = ViewUtil.setText((TextView)view, text);
        }
        else if ( ViewUtil.isEditText(view)) {
            ret = ViewUtil.setText((EditText)view, text);
        }
        else if ( ViewUtil.isButton(view)) {
            ret = ViewUtil.setText((Button)view, text);
        }
        else {
            Logger.error(ViewUtil.class, "setText", "view '%s' is not instanceof TextView or EditText or Button.", view);
        }
        return ret;
    }

    public static boolean setText(View view, String[] lines) {
        return ViewUtil.setText(view, ArrayUtil.join("\n", lines));
    }

    /**
     * テキストビューにテキストカラーを設定する.
     *
     * @param textView 対象のテキストビュー
     * @param color 設定するカラー
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setTextColor(TextView textView, int color) {
        boolean ret = false;
        if ( textView == null ) {
            Logger.error(String.format("[%s::%s] TextView is null.", ViewUtil.class, "setTextColor"));
        }
        else {
            textView.setTextColor(color);
            ret = true;
        }
        return ret;
    }
    public static boolean setTextColor(TextView textView, String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown colour, so a bad string raises an exception
        // rather than returning false.
        return ViewUtil.setTextColor(textView, Color.parseColor(color));
    }

    public static boolean setTextColor(View view, int color) {
        boolean ret = false;

        if ( ViewUtil.isTextView(view) == false ) {
            Logger.error(String.format("[%s::%s] View is not instanceof TextView.", ViewUtil.class, "setTextColor"));
        }
        else {
            TextView tv = (TextView)view;
            ret = ViewUtil.setTextColor(tv, color);
        }
        return ret;
    }

    /**
     * View系にテキストカラーを設定する.
     *
     * @param view 対象となるビューオブジェクト
     * @param color カラーコード
     *
     */
    public static boolean setTextColor(View view, String color) {
        // Parsing runs before the TextView check, so a bad colour string throws even for a view
        // that would otherwise just return false.
        return ViewUtil.setTextColor(view, Color.parseColor(color));
    }

    /**
     * テキストビューのテキストサイズを設定する.
     *
     * @param textView 対象となるテキストビュー
     * @param textSize テキストサイズ
     * @return 設定に成功した場合trueそうでない場合はfalse.
     */
    public static boolean setTextSize(TextView textView, int textSize) {
        boolean ret = false;
        if ( textView == null ) {
            Logger.error(ViewUtil.class, "setTextSize", "TextView is null.");
        }
        else {
            // The int is read in the platform's default unit, scaled pixels, so 14 means 14sp.
            textView.setTextSize(textSize);
            ret = true;
        }
        return ret;
    }

    /**
     * View系にテキストサイズを設定する.
     *
     * @param view 対象となるビューオブジェクト
     * @param textSize テキストサイズ
     * @return 設定に成功した場合trueそうでない場合はfalse
     */
    public static boolean setTextSize(View view, int textSize) {
        boolean ret = false;
        if ( ViewUtil.isTextView(view) == false ) {
            Logger.error(ViewUtil.class, "setTextSize", "View is not instanceof TextView.");
        }
        else {
            TextView tv = (TextView)view;
            ret = ViewUtil.setTextSize(tv, textSize);
        }
        return ret;
    }

    /**
     * テキストを取得する.
     *
     * @param view 対象のテキストビュー,エディットテキスト,ボタン
     * @return 設定されている文字列
     *
     */
    public static String getText(View view) {
        // An unsupported view gives "" with an error logged, so an empty result can mean either no
        // text or no text widget.
        String ret = "";

        if ( ViewUtil.isTextView(view) == true ) {
            TextView v = (TextView)view;
            ret = v.getText().toString();
        }
        else if ( ViewUtil.isEditText(view) ) {
            EditText edit = (EditText)view;
            ret = edit.getText().toString();
        }
        else if ( ViewUtil.isButton(view) ) {
            Button btn = (Button)view;
            ret = btn.getText().toString();
        }
        else {
            Logger.error(ViewUtil.class, "getText", "view is not instanceof TextView or EditText or Button.");
        }

        return ret;
    }

    /**
     * シングルラインかマルチラインの設定をする.
     * @param view 対象となるbView
     * @param flg シングルラインにするにはtrue,マルチラインにするにはfalse
     */
    public static boolean setSingleLine(TextView view, boolean flg) {
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setSingleLine", "view is null.");
        }
        else {
            view.setSingleLine(flg);
            ret = true;
        }
        return ret;
    }

    public static boolean setSingleLine(View view, boolean flg) {
        boolean ret = false;

        if ( ViewUtil.isTextView(view) == false ) {
            Logger.error(ViewUtil.class, "setSingleLine", "view is not instanceof TextView.");
        }
        else {
            ret = ViewUtil.setSingleLine((TextView)view, flg);
        }
        return ret;
    }
}
