/*
 * Fetches banner ads for one or more comma-separated numeric zone IDs and turns each usable entry
 * into a GNAdView. The constructor validates the IDs and configures an AdUrlBuilder. loadAds
 * fetches and parses JSON on a worker thread, then posts back through a Handler made on the
 * calling thread. There createViews builds the views and the listener learns of success or
 * failure. The loading flag rejects overlapping loads until one of the two report methods clears
 * it. new Handler() needs a Looper, so loadAds must be called from a thread that has one.
 */
package jp.co.privonia.gnadsdk.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.net.URLDecoder;
import java.util.ArrayList;

import jp.co.privonia.gnadsdk.common.AdUrlBuilder;
import jp.co.privonia.gnadsdk.common.GNAdLogger;
import jp.co.privonia.gnadsdk.common.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 複数枠のバナー枠を取得します。
 * 
 * @example 下記の例では、ゾーンID1111111、2222222を持つバナーを取得します。<br>
 *          <blockquote><pre>
 *          new GNAdViewRequest(Context,"1111111,2222222")
 *          </pre></blockquote>
 */
public class GNAdViewRequest {

    /**
     * While this is null, load results are still computed but nobody is notified.
     */
    private GNAdViewRequestListener listener = null;
    private Context context;
    /**
     * Builds each request URL from the full zone string, the test and geolocation settings, and
     * the request URL set below.
     */
    private AdUrlBuilder fetcher;
    private final GNAdLogger logger =
            new GNAdLogger("GNAdSDK", Integer.MAX_VALUE);
    /**
     * True from the start of loadAds until onLoadSucceeded or onLoadFailed runs on the calling
     * thread.
     */
    private boolean loading = false;

    /**
     * @param zoneids_str
     *            ゾーンID(複数の場合は、","区切り)
     */
    public GNAdViewRequest(Context context, String zoneids_str) {
    	// A null or empty string fails with E003 before any parsing.
    	if(zoneids_str == null || zoneids_str.length() < 1) {
    		throw new IllegalArgumentException(
                    "GNAdViewRequest: zoneids argument is empty.[E003]");
    	}
    	
    	// Splitting "1111111,2222222" gives two IDs, but "1111111, 2222222" yields " 2222222",
    	// which parseInt rejects because it does not trim, giving E004.
    	String[] zoneidArray = zoneids_str.split(",");

        try {
            
        	for (int i = 0; i < zoneidArray.length; i++)
            {
                // The parsed value is discarded; this only checks that each piece is an int-range
                // integer.
                Integer.parseInt(zoneidArray[i]);
        	}

        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException(
                    "GNAdViewRequest: zoneid argument is not number.[E004]");
        }

        this.context = context;
        
        // The builder gets the original comma-separated string, not the split array.
        this.fetcher = new AdUrlBuilder(logger, this.context,
                                              zoneids_str);
        this.fetcher.setRequestUrl("https://a-mobile.adserver.example/yie/ld/ms");
        this.fetcher.setExtraParameter("");
    }
    
    /**
     * バナー取得の失敗を報告します。
     */
    private void onLoadFailed() {

        // The flag is cleared before the listener runs, so the listener may start a new load from
        // inside its callback.
        loading = false;

        logger.w("GNAdViewRequest", "load Failed!");
        if (listener != null)
            listener.onGNAdViewsFailedToLoad();

    }

    /**
     * バナー取得の成功を報告します。
     * 
     * @param views
     *            取得したバナーのリスト
     */
    private void onLoadSucceeded(GNAdView[] views) {

        // Cleared first for the same reason as in onLoadFailed.
        loading = false;
        logger.i("GNAdViewRequest", "load Success");
        if (listener != null)
            listener.onGNAdViewsLoaded(views);

    }

    /**
     * イベントを振り分けるリスナを設定します。
     * 
     * @param listener
     *            イベントを振り分けるリスナ
     */
    public void setAdListener(GNAdViewRequestListener listener) {
        this.listener = listener;
    }

    /**
     * イベントを振り分けるリスナを取得します。
     * 
     * @return listener 設定されたイベントを振り分けるリスナ
     */
    public GNAdViewRequestListener getAdListener() {
        return listener;
    }

    
    /**
     * バナーを取得します。 このメソッドは、非同期です。 ネットワーク上から広告を取得するために、 呼び出しはブロック状態になりません。
     */
    public void loadAds(final Activity activity) {

        // A call during an active load is only logged; it produces no callback of its own.
        if (loading) {
            logger.w("GNAdViewRequest", "ignore double launch!");
        } else {

            loading = true;

            // With no network, failure is reported synchronously, before loadAds returns.
            if (!HttpUtil.isNetworkAvailable(activity)) {
                onLoadFailed();
            } else {

                // Created here so the posted result runs on the thread that called loadAds.
                final Handler handler = new Handler();

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // Filled only by the worker and read only in the posted runnable, which is
                        // queued after all writes.
                        final ArrayList<BannerAdData> ads =
                                new ArrayList<BannerAdData>();
                        try {
                            // The URL is built per load, so setter changes made before this call
                            // take effect.
                            String url = fetcher.buildUrl();
                            logger.i("GNAdViewRequest", "willStartLoadURL : "
                                    + url);
                            String body =
                                    HttpUtil.getContent(url,
                                            10,
                                            HttpUtil.getUserAgent((Context) null));
                            logger.i("GNAdViewRequest", "didReceiveResponse : "
                                    + body);
                            // A null body leaves the list empty, which is later reported as a
                            // failure.
                            if (body != null) {
                                try {
                                    // A missing key or wrong type throws JSONException and
                                    // abandons the rest of the array, but entries already added
                                    // are kept.
                                    JSONArray array =
                                            new JSONObject(body)
                                                    .getJSONArray("ads");
                                    for (int i = 0, size = array.length(); i < size; i++) {
                                        JSONObject object =
                                                array.getJSONObject(i);
                                        String zoneid =
                                                object.getString("zoneid");
                                        int cycle = object.getInt("cycle");
                                        int browserType =
                                                object.getInt("browser_type");
                                        boolean isDetect = object.getBoolean("detectblank");
                                        // The tag arrives URL-encoded and is decoded as UTF-8
                                        // before being wrapped.
                                        String jsTag =
                                                URLDecoder.decode(object
                                                        .getString("js_tag"),
                                                        "UTF-8");

                                        // In the format string, %% yields a literal % so the CSS
                                        // reads 100%, and %s receives the decoded tag.
                                        String stylePropertyValue = "<html><head><style type=\"text/css\">html, body{height: 100%%;} body{padding: 0px; margin: 0px;}img{width:100%%; height: auto;} </style></head><body>%s</body></html>";
                                        jsTag = String.format(stylePropertyValue, jsTag);

                                        // This keeps an entry only when the decoded tag is
                                        // non-empty: wrapping "" gives exactly the bare template
                                        // length, so any tag of one or more characters makes the
                                        // result longer.
                                        if (jsTag.length() > String.format(stylePropertyValue, "").length()) {
                                            ads.add(new BannerAdData(zoneid,
                                                    cycle, browserType, jsTag, isDetect));
                                            logger.i(
                                                    "GNAdViewRequest",
                                                    "zoneid="
                                                            + zoneid);
                                            logger.i(
                                                    "GNAdViewRequest",
                                                    "Ad content is: "
                                                            + object);
                                        }
                                    }
                                } catch (JSONException e) {
                                    logger.w("GNAdViewRequest",
                                            "json parse error : "
                                                    + e.toString());
                                }
                            }
                        } catch (Exception e) {
                            // Network and decoding errors are only logged; the handler post below
                            // still runs with whatever entries were gathered.
                            logger.w("GNAdViewRequest", "load error:", e);
                        }

                        handler.post(new Runnable() {

                            @Override
                            public void run() {

                                // One usable entry is enough to report success.
                                if (ads.size() > 0) {
                                    onLoadSucceeded(createViews(ads));
                                } else {
                                    logger.w("GNAdViewRequest",
                                            "GNAdViewRequest: There is no valid banner ad.");
                                    onLoadFailed();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    
    /**
     * 取得したバナーの元データからGNAdViewのインスタンスを生成します。
     */
    private GNAdView[] createViews(ArrayList<BannerAdData> ads) {
        // Every view gets the fixed W320H50 size and TAP_AND_FLICK touch type, whatever the zone
        // returned.
        final ArrayList<GNAdView> ret = new ArrayList<GNAdView>();
        for (BannerAdData data : ads) {
            GNAdView view =
                    new GNAdView(context, GNAdSize.W320H50,
                            GNTouchType.TAP_AND_FLICK);
            // Each ad's load count restarts at zero when its view is created.
            data.loadCount = 0;
            view.setAppId(data.appId);
            view.setLogPriority(logger.getPriority());
            view.adController.setAdData(data);
            // Each view keeps a reference back to the request that produced it.
            view.adViewRequest = this;
            ret.add(view);
        }
        return ret.toArray(new GNAdView[ret.size()]);
    }

    /**
     * トレースログの出力のレベルを設定します。
     */
    public void setLogPriority(int priority) {
        // Also affects later views, because createViews reads the current priority.
        logger.setPriority(priority);
    }

    /**
     * 配信テストモードを設定します。
     * @param isOn テストモードを有効にする場合はtrueを、 無効にする場合はfalseを指定します
     */
    public void setTestMode(boolean isOn) {
        // Stored in the URL builder and used by the next loadAds.
        this.fetcher.setTestMode(isOn);
    }

    /**
     * SDKのテスト用にSDKのベースURLを設定します。
     */
    public void setTestSdkBaseUrl(String url) {
        // Stored in the URL builder and used when later request URLs are built.
        this.fetcher.setTestSdkBaseUrl(url);
    }
    
    /**
     * GPSの利用可否を設定します。
     */
    public void setGeoLocationEnable(boolean enable) {
        // Passed to the URL builder and applied to URLs built by later loads.
        this.fetcher.setGeoLocationEnable(enable);
    }

}
