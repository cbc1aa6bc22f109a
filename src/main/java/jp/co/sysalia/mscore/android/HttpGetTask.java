/*
 * Performs one HTTP GET off the main thread and delivers the body to the listener chosen by the
 * constructor. doInBackground sets a read timeout and User-Agent, then either joins the body's
 * lines into a string or reads raw bytes. Any exception is recorded in mFailed. onPostExecute or
 * onCancelled then dispatch to the listener on the thread AsyncTask uses for results. clear()
 * nulls the listeners and responses, so a callback arriving after it does nothing.
 */
package jp.co.sysalia.mscore.android;

import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import jp.co.sysalia.android.InputStreamUtil;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.mscore.util.UserAgentUtil;

/**
 * Fetches one URL in string or byte mode, chosen by the constructor. In byte mode onPostExecute
 * reports onSuccess whether or not the request worked; in string mode a failed request, like
 * cancellation, reports onFailure.
 */
public class HttpGetTask extends AsyncTask<String, Void, Void>
{
    ///////////////////////////////////////////////////////////////////////
    // interfaces
    ///////////////////////////////////////////////////////////////////////
    public interface HttpGetTaskStringListener
    {
        public void onSuccess(HttpGetTask task, String response);
        public void onFailure(HttpGetTask task);
    }

    public interface HttpGetTaskByteListener
    {
        public void onSuccess(HttpGetTask task, byte[] response);
        public void onFailure(HttpGetTask task);
    }





    ///////////////////////////////////////////////////////////////////////////////
    // variables
    ///////////////////////////////////////////////////////////////////////////////

    private HttpGetTaskStringListener mStringListener = null;
    private HttpGetTaskByteListener   mByteListener = null;
    /**
     * A failed request leaves these defaults; only byte mode hands its null to onSuccess.
     */
    private String mStringResponse = "";
    private byte[] mByteResponse   = null;
    /**
     * Set only by the catch block in doInBackground and read only on the string-mode path of
     * onPostExecute.
     */
    private boolean mFailed        = false;






    ///////////////////////////////////////////////////////////////////////////////
    // constructor
    ///////////////////////////////////////////////////////////////////////////////

    public HttpGetTask(HttpGetTaskByteListener listener)
    {
        mByteListener = listener;
    }

    public HttpGetTask(HttpGetTaskStringListener listener)
    {
        mStringListener = listener;
    }




    ///////////////////////////////////////////////////////////////////////////////
    // override method
    ///////////////////////////////////////////////////////////////////////////////

    @Override
    protected Void doInBackground(String... params)
    {
        // permitAll removes StrictMode checks for this worker thread only, and only when SDK_INT
        // is above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        InputStream        inputStream        = null;
        InputStreamReader  inputStreamReader  = null;
        BufferedReader     bufferedReader     = null;
        StringBuilder      builder = new StringBuilder();
        HttpURLConnection  connection = null;
        String             line       = "";


        try {
            // Only the first parameter is used; any further URLs passed to execute are ignored.
            URL requestUrl = new URL(params[0]);
            connection     = (HttpURLConnection) requestUrl.openConnection();
            Logger.debug(this, "doInBackground", "connect to " + params[0]);
            if (connection == null) {
                Logger.error(this, "doInBackground", "'openConnection' failed.");
                // Returning here leaves mFailed false, so string mode receives onSuccess with the
                // empty default and byte mode receives onSuccess with null.
                return null;
            }
            connection.setUseCaches(false);
            // 10000 ms limits waiting for data; no connect timeout is set, so connect() uses the
            // connection's default.
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", UserAgentUtil.getUserAgent());
            connection.connect();


            inputStream = connection.getInputStream();
            if( mStringListener != null ){
                inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                // readLine drops line terminators, so a body "a\nb" becomes "ab" in
                // mStringResponse.
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                }
                bufferedReader.close();
                inputStreamReader.close();
                inputStream.close();
                mStringResponse = builder.toString();

            }else if( mByteListener != null ){
                // Byte mode stores whatever InputStreamUtil.read returns from the stream, without
                // going through a reader.
                mByteResponse   = InputStreamUtil.read(inputStream);
            }


        } catch (Exception e) {
            // Catches every exception, including a malformed URL and the IOException
            // getInputStream throws for HTTP error statuses, and turns them into the failure flag.
            mFailed = true;
        } finally {
            if (connection != null) {
                // Disconnect runs on success, failure and the early null return alike.
                connection.disconnect();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(final Void result)
    {
        super.onPostExecute(result);
        // The two checks are independent, but each constructor sets only one listener, so only one
        // branch ever fires.
        if( mStringListener != null ){
            if( mFailed ){
                mStringListener.onFailure(HttpGetTask.this);
            }else{
                mStringListener.onSuccess(HttpGetTask.this, mStringResponse);
            }
        }
        if( mByteListener != null ){
            mByteListener.onSuccess(HttpGetTask.this, mByteResponse);
        }
    }

    @Override
    protected void onCancelled()
    {
        // AsyncTask calls this instead of onPostExecute after cancel(), so a cancelled task always
        // reports onFailure in both modes, never onSuccess.
        super.onCancelled();
        if( mStringListener != null ){
            mStringListener.onFailure(HttpGetTask.this);
        }
        if( mByteListener != null ){
            mByteListener.onFailure(HttpGetTask.this);
        }
    }




    /**
     * Leaves mFailed untouched; once the listeners are null, a later onPostExecute or onCancelled
     * calls nobody.
     */
    public void clear()
    {
        mByteListener   = null;
        mStringListener = null;
        mStringResponse = null;
        mByteResponse   = null;
    }
}
