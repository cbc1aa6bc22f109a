/*
 * Fetches the device advertising ID on a background thread and hands it to a listener.
 * doInBackground asks Google Play services for the ID and returns an empty string when no info
 * comes back or ad tracking is limited. It returns null when a Play services or I/O exception is
 * caught. onPostExecute then posts the listener call through a Handler, turning null into
 * onFailure and any other string, empty included, into onSuccess.
 */
package jp.co.sysalia.mscore.android;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdInfo extends AsyncTask<Void, Integer, String>
{
    //-----------------------------------------------------------------------
    // interfaces
    //-----------------------------------------------------------------------

    public interface AdvertisingIdInfoListener
    {
        public void onSuccess(String advertisingId);
        public void onFailure();
    }


    //-----------------------------------------------------------------------
    // variables
    //-----------------------------------------------------------------------

    private Context mContext;
    /**
     * new Handler() binds to the looper of the thread that constructs this task, so posted
     * callbacks run on that thread; a thread without a looper cannot construct it.
     */
    private Handler  mHandler  = new Handler();
    private AdvertisingIdInfoListener mListener = null;


    //-----------------------------------------------------------------------
    // constructor
    //-----------------------------------------------------------------------

    public AdvertisingIdInfo(Context context, AdvertisingIdInfoListener listener)
    {
        mContext  = context;
        mListener = listener;
    }


    //-----------------------------------------------------------------------
    // override methods
    //-----------------------------------------------------------------------

    @Override
    protected String doInBackground(Void... params)
    {
        // Stays null only when one of the catch blocks below runs, which is the one case
        // onPostExecute reports as onFailure.
        String advertisingId = null;
        try {
            // The application context is passed rather than the caller's context, so an Activity
            // given to the constructor is not what Play services holds.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext.getApplicationContext());
            if( adInfo == null ){
                advertisingId = "";
            }else{
                // 広告トラッキング制限時は空文字
                boolean isLAT = adInfo.isLimitAdTrackingEnabled();
                advertisingId = isLAT ? "" : adInfo.getId();
            }

        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
        } catch (IOException e) {
        }

        return advertisingId;
    }

    @Override
    protected void onPostExecute(final String result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mListener != null){
                    // Null and empty are kept apart: null means the lookup threw, while "" means a
                    // lookup that ran but yielded no usable ID, and it still goes to onSuccess.
                    if(result == null){
                        mListener.onFailure();
                    }else {
                        mListener.onSuccess(result);
                    }
                }
            }
        });

    }

}
