/*
 * Builds a signed GET request for a VAST video ad, runs it on AsyncTask's thread pool, parses the
 * XML reply into one shared MSVideoAdInfo and reports the outcome to an MSVastListener. Callers
 * set the mid, media user id, placement, SDK token and the optional advertising id and excluded
 * cids before callVastApi, because the URL is built from those fields when the request starts.
 * setVastResponse walks the document and hands each Creative element to parseCreative, and both
 * write into the info's vast hash and its impression, start, completion and progress lists. A
 * reply lacking an Ad or a MediaFile makes the code hit the ad's Error URL and call
 * onFailedVastCalled; otherwise onSuccessVastCalled receives the info. clear() cancels the request
 * and resets the info and listener, which lets a later callVastApi start a new request.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.os.AsyncTask;
import android.util.Xml;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import jp.co.sysalia.android.DateUtil;
import jp.co.sysalia.android.Hash;
import jp.co.sysalia.android.HashMapEXQuerySupport;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.TimeStringUtil;
import jp.co.sysalia.mscore.android.HttpGetTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MSVideoVastCall {

    /**
     * Null means no exclusions; otherwise each entry becomes its own repeated exclude_c_id
     * parameter.
     */
    private List<Integer> mExcludeCidArray = null;

    private String mMid;
    private String mSdkToken;
    private String mMediaUserId;
    private String mPlacement;
    /**
     * When true, getVastApiUrl switches to the preview host and logs a notice on every URL build.
     */
    private boolean mDebugOn = false;

    public void setDebugOn(boolean debugOn){
        mDebugOn = debugOn;
    }

    public void setMid(String mid){
        mMid = mid;
    }
    public void setMediaUserId(String mediaUserId){
        mMediaUserId = mediaUserId;
    }
    public void setPlacement(String placement){
        mPlacement = placement;
    }
    public void setSdkToken(String sdkToken){
        mSdkToken = sdkToken;
    }
    public void setExcludeCidArray(List<Integer> excludeCidArray){
        mExcludeCidArray = excludeCidArray;
    }
    public void setAdvertisingId(String advertisingId){
        mAdvertisingId = advertisingId;
    }

    /**
     * Non-null while a request exists, and callVastApiMethod starts nothing while it is set; only
     * clear() sets it back to null.
     */
    private HttpGetTask mVastCallGetTask = null;
    public interface MSVastListener{
        public void onSuccessVastCalled(MSVideoAdInfo videoAdInfo);
        public void onFailedVastCalled();
    }

    /**
     * Every callback checks this for null, so after clear() a late result reaches no one.
     */
    private MSVastListener mVastListener = null;
    /**
     * One instance receives every parsed value until clear() replaces it.
     */
    private MSVideoAdInfo mVideoAdInfo = new MSVideoAdInfo();
    /**
     * Starts empty, and while empty the advertising_id parameter is left out of the query.
     */
    private String mAdvertisingId = "";

    private String getVastApiUrl(){
        String base = "https://ads.videoads.example/ads";
        if(mDebugOn){
            base = "https://ads-pre.videoads.example/ads";
            Logger.debug("****[MediaSDK]Preview環境での動作になります****");
        }
        // The system property "sysalia.vast.url", when set, points the request at another server.
        base = System.getProperty("sysalia.vast.url", base);
        HashMapEXQuerySupport queryArray = new HashMapEXQuerySupport();
        queryArray.set("m_id",mMid);
        queryArray.set("media_user_id",mMediaUserId);
        queryArray.set("placement",mPlacement);

        // The same string is sent as the timestamp parameter and signed into verifier, so both
        // carry an identical value.
        long timestamp = DateUtil.unixtime();
        String sTimestamp = String.valueOf(timestamp);
        queryArray.set("timestamp",sTimestamp);

        queryArray.set("verifier",getCrypt(mMediaUserId, sTimestamp, mSdkToken));
        if(!StringUtil.empty(mAdvertisingId)){
            queryArray.set("advertising_id",mAdvertisingId);
        }
        // The exclude ids are added after the built query by plain concatenation, e.g. excludes
        // [3, 7] append "&exclude_c_id=3&exclude_c_id=7".
        base += "?" + queryArray.getQuery();

        if(mExcludeCidArray!=null){
            for (int i = 0; i<mExcludeCidArray.size();i++){
                base += "&exclude_c_id="+String.valueOf(mExcludeCidArray.get(i));
            }
        }
        return base;
    }

    /**
     * Joins the user id and timestamp with a colon, e.g. user "u1" and timestamp "123" give
     * "u1:123", and passes that string with sdkToken to Hash.hmacSha512String.
     */
    private static String getCrypt(String mediaUserID,String timestamp,String sdkToken){
        String value = mediaUserID + ":" + timestamp;
        return Hash.hmacSha512String(value, sdkToken);
    }

    /**
     * The listener is stored even when a request is already running; that request is then not
     * restarted, and its result goes to this newest listener.
     */
    public void callVastApi(MSVastListener vastListener){

        mVastListener = vastListener;
        callVastApiMethod();
    }

    private void callVastApiMethod(){
        if(mVastCallGetTask == null){
            String url = getVastApiUrl();
            // The callbacks read mVideoAdInfo and mVastListener when they fire, not when the task
            // is made, so clear() in between changes what they use.
            mVastCallGetTask = new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {
                @Override
                public void onSuccess(HttpGetTask task,String resString) {
                    // Parsing must finish first, because the progress list is filled during
                    // parsing and then sorted by MSPVAVastProgress's own ordering before the
                    // listener sees it.
                    setVastResponse(resString);

                    Collections.sort(mVideoAdInfo.getVastProgressArray());

                    // "Ad" is only set when an Ad start tag was parsed, so an empty or unparsable
                    // reply ends up in this failure branch.
                    if(StringUtil.empty(mVideoAdInfo.getVast().getString("Ad"))){
                        callErrorApi();
                        if(mVastListener!=null){
                            mVastListener.onFailedVastCalled();
                        }
                    }
                    else if(StringUtil.empty(mVideoAdInfo.getVast().getString("MediaFile"))){
                        callErrorApi();
                        if(mVastListener!=null){
                            mVastListener.onFailedVastCalled();
                        }
                    }
                    else {
                        // Stores the time the ad was received in the vast hash under "timestamp",
                        // separate from the request timestamp.
                        long timestamp = DateUtil.unixtime();
                        mVideoAdInfo.getVast().set("timestamp", String.valueOf(timestamp));
                        if(mVastListener!=null){
                            mVastListener.onSuccessVastCalled(mVideoAdInfo);
                        }
                    }
                }

                @Override
                public void onFailure(HttpGetTask task) {
                    if(mVastListener!=null){
                        mVastListener.onFailedVastCalled();
                    }
                }
            });
            mVastCallGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
        }

    }

    /**
     * Converts a percentage of the creative's duration to whole seconds, truncating: duration 30
     * and 25 percent give 7.5, stored as 7. If no Duration was read yet, duration is 0 and every
     * offset becomes 0.
     */
    private void setTrackingPercentProgress(long duration,int percent,String url){

        MSPVAVastProgress progressParam = new MSPVAVastProgress((int)(duration * (percent/100.0)), url);

        mVideoAdInfo.getVastProgressArray().add(progressParam);
    }


    /**
     * A null or empty reply returns at once and leaves the info untouched, which makes the
     * caller's Ad check fail.
     */
    private void setVastResponse(String resString){
        if (resString == null || resString.isEmpty())  {
            return;
        }

        // Holds the most recent open tag name, and END_TAG clears it so that whitespace after a
        // closing tag is not taken as that tag's text.
        String tagName = "";
        // Attributes can only be read on the start tag, so ClickButton's scene is kept for its text.
        String scene = "";
        int eventType = 0;

        XmlPullParser parser = Xml.newPullParser();

        try {
            parser.setInput(new StringReader(resString));
        } catch (XmlPullParserException e1) {
        }

        try {
            eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName().trim();
                        // The scene attribute is read on every start tag, so at the ClickButton
                        // text it holds the ClickButton's own value, or null when absent.
                        scene = parser.getAttributeValue(null, "scene");
                        if(StringUtil.equals(tagName, "Ad")) {
                            mVideoAdInfo.getVast().set("Ad", "ok");

                            // The Ad's id attribute is kept both in the vast hash as "Cid" and
                            // through setCid.
                            String cid = parser.getAttributeValue(null, "id");
                            mVideoAdInfo.getVast().set("Cid", cid);
                            mVideoAdInfo.setCid(cid);
                        }
                        else if(StringUtil.equals("Creative", tagName)){
                            // parseCreative reads up to and including </Creative>, so this loop
                            // resumes after the Creative element.
                            parseCreative(parser);
                        }
                        break;
                    case XmlPullParser.TEXT:
                        String txt = parser.getText().trim();
                        // Each Impression element appends one more entry, so several impressions
                        // all accumulate in the list.
                        if(StringUtil.equals("Impression",tagName)){

                            MSTrackingInfo impressionParam = new MSTrackingInfo(txt);
                            mVideoAdInfo.getVastImpressionArray().add(impressionParam);
                        }
                        else if(StringUtil.equals("Error",tagName)){
                            mVideoAdInfo.getVast().set("Error",txt);
                        }
                        else if(StringUtil.equals("Thumbnail",tagName)){
                            mVideoAdInfo.getVast().set("Thumbnail",txt);
                        }
                        else if(StringUtil.equals("CacheEnabled",tagName)){
                            mVideoAdInfo.getVast().set("CacheEnabled",txt);
                        }
                        else if(StringUtil.equals("ViewablePlay",tagName)){
                            mVideoAdInfo.getVast().set("ViewablePlay",txt);
                        }
                        else if(StringUtil.equals("ClickButton",tagName)){
                            // Only the scene "playing" maps to PlayingClickButton; any other
                            // value, missing included, is stored as PlayedClickButton.
                            if(StringUtil.equals("playing",scene)){
                                mVideoAdInfo.getVast().set("PlayingClickButton",txt);
                            }
                            else{
                                mVideoAdInfo.getVast().set("PlayedClickButton",txt);
                            }
                        }
                        else if(StringUtil.equals("AppId",tagName)){
                            mVideoAdInfo.getVast().set("AppId",txt);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        tagName = "";
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e){

        }

    }

    /**
     * Entered with the parser on a Creative start tag and consumes events until the matching end
     * tag, keeping its own tag, event and offset state. After the first Creative closes, the
     * "Creative" flag makes the text of later creatives ignored, though MediaFile sizes are still
     * checked.
     */
    private void parseCreative(XmlPullParser parser){
        try{
            String tagName = "";
            String event = "";
            String offset = "";
            long duration = 0;
            int eventType = parser.getEventType();

            event = parser.getAttributeValue(null, "event");
            offset = parser.getAttributeValue(null, "offset");

            // tagName is only left as "Creative" on its end tag, which is the sole exit from this
            // loop besides an exception.
            while(!(eventType == XmlPullParser.END_TAG && StringUtil.equals("Creative",tagName))){
                eventType = parser.next();
                if (eventType == XmlPullParser.START_TAG) {
                    tagName = parser.getName().trim();

                    event = parser.getAttributeValue(null, "event");
                    offset = parser.getAttributeValue(null, "offset");

                    if(StringUtil.equals(tagName, "MediaFile")){

                        String width = parser.getAttributeValue(null, "width");
                        String height = parser.getAttributeValue(null, "height");

                        // Only portrait media set the flag: width 720 and height 1280 set TateFull
                        // to "1", while square or landscape sizes leave it unset.
                        if(!StringUtil.empty(width) && !StringUtil.empty(height)){
                            int w =Integer.parseInt(width);
                            int h =Integer.parseInt(height);
                            if(h > w){
                                //縦動画
                                mVideoAdInfo.getVast().set("TateFull","1");
                            }
                        }
                     }
                }
                else if (eventType == XmlPullParser.END_TAG) {
                    tagName = parser.getName().trim();
                    event = "";
                    offset = "";
                    if(StringUtil.equals("Creative", tagName)){
                        mVideoAdInfo.getVast().set("Creative", "ok");
                    }
                    else {
                        // Kept only for </Creative>, which ends the loop; otherwise whitespace
                        // after a close would be read as the closed tag's text.
                        tagName = "";
                    }
                }
                else if(eventType == XmlPullParser.TEXT && !mVideoAdInfo.getVast().has("Creative")){
                    String txt = parser.getText().trim();
                    if(StringUtil.equals("Duration",tagName)){
                        // The local duration feeds later percentage offsets, so a Tracking element
                        // that comes before Duration in the document gets offset 0.
                        duration = TimeStringUtil.getSecondFromString(txt);
                        mVideoAdInfo.getVast().set("Duration", txt);
                    }

                    else if(StringUtil.equals("MediaFile",tagName)) {
                        // The first MediaFile's text is kept and any later ones are skipped.
                        if(!mVideoAdInfo.getVast().has("MediaFile")){
                            mVideoAdInfo.getVast().set("MediaFile",txt);
                        }
                    }
                    else if(StringUtil.equals("Tracking",tagName)){
                        //start | thirdQuartile | midpoint | firstQuartile | complete | creativeView | progress
                        if(StringUtil.equals("progress", event)){
                            // An offset with a colon is read as a time string in seconds;
                            // otherwise one with a percent sign, such as "25%", becomes 25 and is
                            // scaled by the duration. An offset with neither adds no entry.
                            if(StringUtil.preg_match(":",offset)){
                                int seconds = TimeStringUtil.getSecondFromString(offset );

                                MSPVAVastProgress progressParam = new MSPVAVastProgress(seconds, txt);
                                mVideoAdInfo.getVastProgressArray().add(progressParam);
                            }
                            else {
                                if(StringUtil.preg_match("%",offset)) {
                                    int percent =Integer.valueOf (offset.replace("%", ""));
                                    setTrackingPercentProgress(duration,percent,txt);
                                }
                            }
                        }
                        else if(StringUtil.equals("firstQuartile",event)){
                            setTrackingPercentProgress(duration,25,txt);
                        }
                        else if(StringUtil.equals("midpoint",event)){
                            setTrackingPercentProgress(duration,50,txt);
                        }
                        else if(StringUtil.equals("thirdQuartile",event)){
                            setTrackingPercentProgress(duration,75,txt);
                        }
                        else if(StringUtil.equals("start",event)){
                            MSTrackingInfo startParam = new MSTrackingInfo(txt);
                            mVideoAdInfo.getVastStartArray().add(startParam);
                        }
                        else if(StringUtil.equals("complete",event)) {
                            MSTrackingInfo completeParam = new MSTrackingInfo(txt);
                            mVideoAdInfo.getVastCompletionArray().add(completeParam);
                        }

                    }
                    else if(StringUtil.equals("ClickThrough",tagName)){
                        mVideoAdInfo.getVast().set("ClickThrough", txt);
                    }
                    else if(StringUtil.equals("ClickTracking",tagName)) {
                        mVideoAdInfo.getVast().set("ClickTracking",txt);
                    }

                }
            }
        }catch (Exception e){

        }
    }


    /**
     * Fires a GET to the URL stored from the Error element and ignores the result; with no Error
     * text nothing is sent.
     */
    private void callErrorApi(){
        String url = mVideoAdInfo.getVast().getString("Error");
        if(!StringUtil.empty(url)) {

            HttpGetTask getTask = new HttpGetTask(new HttpGetTask.HttpGetTaskStringListener() {
                @Override
                public void onSuccess(HttpGetTask task, String response) {

                }

                @Override
                public void onFailure(HttpGetTask task) {

                }
            });
            getTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
        }
    }

    /**
     * Cancels any running request, then drops it, the parsed info and the listener, so the next
     * callVastApi builds a new URL and starts from an empty MSVideoAdInfo.
     */
    public void clear(){
        if(mVastCallGetTask != null){
            mVastCallGetTask.cancel(true);
        }
        mVastCallGetTask = null;
        mVideoAdInfo = new MSVideoAdInfo();
        mVastListener = null;
    }
}
