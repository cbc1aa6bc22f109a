/*
 * Stores an object as a view's tag and reads it back as a raw object, a File, an int or a String;
 * each typed reader falls back to a default (null, 0 or "" unless the caller passes one) when the
 * view or a usable tag is missing.
 */
package jp.co.sysalia.android;

import android.view.View;

import java.io.File;

/*
Viewのタグ操作を提供する.
*/

public class ViewUtilTagSupport extends ViewUtilIsSupport {
    public static boolean setTag(View view, Object tag) {
        // A null tag is allowed and replaces any earlier one; only a null view fails.
        boolean ret = false;
        if ( view == null ) {
            Logger.error(ViewUtil.class, "setTag", "View is null.");
        }
        else {
            view.setTag(tag);
            ret = true;
        }
        return ret;
    }

    public static Object getTag(View view) {
        Object ret = null;

        if ( view != null ) {
            ret = view.getTag();
        }

        return ret;
    }

    public static File getTagFile(View v) {
        return ViewUtil.getTagFile(v, null);
    }

    public static File getTagFile(View v, File defaultFile) {
        // Only a File tag is returned; a String path tag, for example, leaves the default.
        File ret = defaultFile;

        if ( v != null ) {
            if ( v.getTag() != null ) {
                if ( ((v.getTag() instanceof File)) ) {
                    ret = (File)v.getTag();
                }
            }
        }
        return ret;
    }

    public static int getTagInt(View view) {
        return ViewUtil.getTagInt(view, 0);
    }

    public static int getTagInt(View view, int defaultValue) {
        int ret = defaultValue;
        if ( view != null ) {
            if ( view.getTag() != null ) {
                // Any non-null tag goes to MathUtil.parseInt, so what a non-numeric tag yields is
                // decided there; the default covers only a null view or a null tag.
                ret = MathUtil.parseInt(view.getTag());
            }
        }
        return ret;
    }

    public static String getTagString(View view) {
        return ViewUtil.getTagString(view, "");
    }

    public static String getTagString(View v, String defaultValue) {
        String ret = defaultValue;
        if ( v != null ) {
            // A non-String tag such as Integer 5 gives the default, not "5".
            if ( v.getTag() instanceof String ) {
                ret = (String)v.getTag();
            }
        }
        return ret;
    }
}
