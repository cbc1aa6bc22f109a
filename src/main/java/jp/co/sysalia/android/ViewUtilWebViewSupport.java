/*
 * Attaches a WebViewClient to a WebView and loads a URL into it; each has a typed overload that
 * logs and returns false on a null argument, and a View overload that forwards only when
 * ViewUtil.isWebView accepts the view.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ViewUtilWebViewSupport extends ViewUtilProgressSupport {
    public static boolean setWebViewClient(View view, WebViewClient wvc) {
        // A view rejected by isWebView returns false with no log entry, unlike the typed
        // overload's null checks.
        if ( ViewUtil.isWebView(view) == false ) {
            return false;
        }
        else {
            return ViewUtil.setWebViewClient((WebView)view, wvc);
        }
    }

    public static boolean setWebViewClient(WebView webView, WebViewClient webViewClient) {
        boolean ret = false;
        if ( webView == null ) {
            Logger.error(ViewUtil.class, "setWebViewClient", "webView is null.");
        }
        else if ( webViewClient == null ) {
            Logger.error(ViewUtil.class, "setWebViewClient", "webViewClient is null.");
        }
        else {
            // Because a null client is rejected above, this helper cannot clear a client that is
            // already set.
            webView.setWebViewClient(webViewClient);
            ret = true;
        }
        return ret;
    }

    public static boolean loadUrl(WebView webView, String url) {
        boolean ret = false;
        if ( webView == null ) {
            Logger.error(ViewUtil.class, "loadUrl", "webView is null.");
        }
        else if ( url == null ) {
            Logger.error(ViewUtil.class, "loadUrl", "url is null.");
        }
        else {
            webView.loadUrl(url);
            ret= true;
        }

        return ret;
    }

    public static boolean loadUrl(View webView, String url) {
        // Same silent false for a non-WebView; the URL is passed on to the typed overload
        // unchecked.
        if ( ViewUtil.isWebView(webView) == false ) {
            return false;
        }
        else {
            return ViewUtil.loadUrl((WebView)webView, url);
        }
    }
}
