/*
 * Sends a fire-and-forget HTTP GET to a tracking URL on the AsyncTask thread pool and ignores the
 * result.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.os.AsyncTask;

import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.HttpGetTask;

/**
 * トラッキング処理<br>
 *
 */
public class MSVideoAdTracking {
	/**
	 * トラッキングAPI呼び出し<br>
	 * @param url トラッキングAPI URL
	 */
	public static void callTrackingApi(String url) {
		// 呼び出し先のURLが無ければリクエストを行わない
		if (StringUtil.empty(url)) {
			// A null or empty URL sends nothing.
			return;
		}
		HttpGetTask httpGetTask = new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {

			@Override
			public void onSuccess(HttpGetTask httpGetTask, String str) {
			}

			@Override
			public void onFailure(HttpGetTask httpGetTask) {
			}
		});
		// The thread pool executor lets several tracking calls run in parallel instead of queuing
		// on the serial executor.
		httpGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}
}
