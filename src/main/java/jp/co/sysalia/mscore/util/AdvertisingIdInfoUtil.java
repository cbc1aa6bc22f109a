/*
 * Gets the advertising ID from stored user preferences, or else starts an asynchronous
 * AdvertisingIdInfo task whose successful result is saved back to preferences before being passed
 * on. Only one task is held at a time: starting a new lookup or calling clear cancels the one
 * still pending.
 */
package jp.co.sysalia.mscore.util;

import android.content.Context;
import android.os.AsyncTask;

import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.AdvertisingIdInfo;
import jp.co.sysalia.mscore.android.SharedPreferenceHelper;

public class AdvertisingIdInfoUtil {

    private AdvertisingIdInfo mAdvertisingIdInfo = null;

    public void getAdvertisingId(Context context, final AdvertisingIdInfo.AdvertisingIdInfoListener listener) {
        String advertisingId = SharedPreferenceHelper.getUserParam(context, "advertising_id", "");
        // A stored ID is returned directly only when a listener is given; with a null listener a
        // fresh lookup still runs and caches its result.
        if (!StringUtil.empty(advertisingId) && listener != null) listener.onSuccess(advertisingId);
        else updateAdvertisingId(context, listener);
    }

    public void updateAdvertisingId(final Context context, final AdvertisingIdInfo.AdvertisingIdInfoListener listener) {
        // Cancel any earlier task so two lookups never race to write the preference.
        if (mAdvertisingIdInfo != null) {
            mAdvertisingIdInfo.cancel(true);
            mAdvertisingIdInfo = null;
        }
        mAdvertisingIdInfo = new AdvertisingIdInfo(context,  new AdvertisingIdInfo.AdvertisingIdInfoListener() {
            @Override
            public void onSuccess(String advertising_id) {
                // Caching first lets later getAdvertisingId calls answer without starting a task.
                SharedPreferenceHelper.putUserParam(context, "advertising_id", advertising_id);
                if (listener != null) listener.onSuccess(advertising_id);
            }
            @Override
            public void onFailure() {
                if (listener != null) listener.onFailure();
            }
        });
        // The thread pool executor lets this run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        mAdvertisingIdInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void clear() {
        if (mAdvertisingIdInfo != null) {
            mAdvertisingIdInfo.cancel(true);
            mAdvertisingIdInfo = null;
        }
    }
}
