/*
 * Builds a User-Agent string from the SDK name, Android release and URL-encoded device model.
 */
package jp.co.sysalia.mscore.util;

import android.os.Build;

import jp.co.sysalia.android.URIUtil;

public class UserAgentUtil {

    public static String getUserAgent() {
        return "GratefulVideoSDK/2.4.0" + " (" + "Android/" + Build.VERSION.RELEASE + "/" + URIUtil.urlencode(Build.MODEL) + ")";
    }
}
