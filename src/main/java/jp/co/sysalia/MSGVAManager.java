/*
 * Wraps one MSVideoAdManager to load a video ad, and starts MSGVAActivity to play it. Load results
 * come from that manager's listener. Playback events come through a broadcast receiver. Both are
 * passed on to a single MSGVAVideoListener. initialize must run before loadAd, because it builds
 * the manager and loadAd does nothing while the manager is null. setTestMode reaches the manager
 * only if it is called before initialize, but it is passed to the activity on every later
 * showAdView. destroy unregisters the receiver and stops the manager.
 */
package jp.co.sysalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.DateUtil;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.SharedPreferenceHelper;
import jp.co.sysalia.mscore.ui.videoAd.MSGVAActivity;
import jp.co.sysalia.mscore.ui.videoAd.MSGVABroadcastListener;
import jp.co.sysalia.mscore.ui.videoAd.MSGVABroadcastReceiver;
import jp.co.sysalia.mscore.ui.videoAd.MSGVAVideoListener;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;

/**
 * MobileAd 動画広告マネージャクラス.
 *
 */
public class MSGVAManager implements MSGVABroadcastListener {

    //gvaの設定のmute
    private boolean mute = true;
    //gvaの設定のvolumeButtonVisiblity
    private boolean volumeButtonVisiblity = true;

    private String mid;
    private String mediaUserId;
    private String placement;
    private String sdkToken;

    private MSGVABroadcastReceiver msgvaBroadcastReceiver = null;

    /**
     * Held weakly, so once the context is collected most methods skip their work or return
     * defaults instead of touching it.
     */
    private WeakReference<Context> mContext;
    private MSGVAVideoListener listener = null;
    /**
     * Set to DateUtil.unixtime() each time showAdView starts the activity.
     */
    private long timestamp = 0;	//広告表示時刻
    private boolean mDebug = false;

    //MobileAd
    private MSVideoAdManager msVideoAdManager;

    /**
     * コンストラクタ.
     *
     * @param context
     * @param listener
     */
    public MSGVAManager(Context context, MSGVAVideoListener listener) {
        this.listener = listener;
        mContext = new WeakReference<Context>(context);
    }

    //パラメーターのセット
    public void initialize(String mid, String mediaUserId, String placement, String sdkToken){
        // Stored before initAd because the new ad manager is built from these values; calling
        // initialize again rebuilds it with the new ones.
        this.mid = mid;
        this.mediaUserId = mediaUserId;
        this.placement = placement;
        this.sdkToken = sdkToken;

        //MobileAd初期化
        initAd();
    }

    //デバッグモードのセット
    public void setTestMode() {
        mDebug = true;
    }

    //MobileAd
    private void initAd() {
        // With the context gone no manager is built, and loadAd later does nothing.
        if (mContext.get() != null) {
            // The previous manager is stopped and dropped, so repeated initialize calls never
            // leave two managers reporting to this class.
            if(msVideoAdManager != null){
                msVideoAdManager.stop();
                msVideoAdManager = null;
            }
            //MobileAd
            msVideoAdManager = new MSVideoAdManager(mContext.get(), mid, sdkToken, placement, mediaUserId);
            // Only load results are forwarded from this listener; playback events reach the caller
            // through the broadcast receiver registered in showAdView.
            msVideoAdManager.addListener(new MSVideoAdListener() {
                //広告ロード完了.
                @Override
                public void onReadyToPlayAd(MSVideoAdManager videoAdManager) {
                    if (MSGVAManager.this.listener != null) {
                        MSGVAManager.this.listener.onReadyToPlayAd(MSGVAManager.this);
                    }
                }
                //広告なし.
                @Override
                public void onFailedToReceiveAd(MSVideoAdManager videoAdManager) {
                    if (MSGVAManager.this.listener != null) {
                        MSGVAManager.this.listener.onFailedToReceiveAd(MSGVAManager.this);
                    }
                }

                @Override
                public void onPlayStart(MSVideoAdManager videoAdManager) {

                }

                @Override
                public void onPlayEnd(MSVideoAdManager videoAdManager) {

                }

                @Override
                public void onAdClick(MSVideoAdManager videoAdManager) {

                }

                @Override
                public void onFailedToPlay(MSVideoAdManager videoAdManager) {

                }
            });
            // Debug is applied only while building the manager, so setTestMode called after
            // initialize does not reach it.
            if (mDebug) {
                msVideoAdManager.setDebugOn();
            }
        }
    }


    /**
     * placementを返却する。
     *
     * @return placement
     */
    public String getPlacement() {
        return placement;
    }

    /**
     * gva.setMute
     *
     * @param param mute設定値
     */
    public void setMute(boolean param) {
        mute = param;
    }

    /**
     * gva.setVolumeButtonVisiblity
     *
     * @param param volumeButtonVisiblity設定値
     */
    public void setVolumeButtonVisiblity(boolean param) {
        volumeButtonVisiblity = param;
    }

    /**
     * Does nothing until initialize has built a manager with a live context.
     */
    public void loadAd() {
        //MobileAd
        if(msVideoAdManager != null){
            msVideoAdManager.loadRequest();
        }
    }

    /**
     * 動画広告を表示するアクティビティを起動する。
     *
     */
    public void showAdView(Activity activity) {
        // Registered before the activity starts, so the receiver is in place for the activity's
        // first broadcast.
        registerGVABroadcastReceiver();

        // 遷移時のパラメータをセット
        final Intent intent = new Intent(activity, MSGVAActivity.class);
        // With SINGLE_TOP, an MSGVAActivity already at the top of the task receives this intent
        // instead of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // All settings travel as extras so the activity can build its own request; mute and volume
        // button values are whatever was set before this call.
        intent.putExtra("mid", mid);
        intent.putExtra("mediaUserId", mediaUserId);
        intent.putExtra("placement", placement);
        intent.putExtra("sdkToken", sdkToken);
        intent.putExtra("mute", mute);
        intent.putExtra("volumeButtonVisiblity", volumeButtonVisiblity);
        intent.putExtra("debug", mDebug);

        // アクティビティ遷移
        activity.startActivity(intent);

        //現在時刻を保存
        timestamp = DateUtil.unixtime();
    }

    /**
     * ブロードキャストレシーバを登録する。
     *
     */
    private void registerGVABroadcastReceiver() {
        if (mContext.get() != null) {
            // Any earlier receiver is removed first, so repeated showAdView calls keep at most one
            // registered and each event reaches the listener once.
            unregisterGVABroadcastReceiver();
            msgvaBroadcastReceiver = new MSGVABroadcastReceiver(this);
            msgvaBroadcastReceiver.register(mContext.get());
        }
    }

    /**
     * ブロードキャストレシーバの登録を解除する。
     *
     */
    private void unregisterGVABroadcastReceiver() {
        if (msgvaBroadcastReceiver != null) {
            msgvaBroadcastReceiver.unregister();
            msgvaBroadcastReceiver = null;
        }
    }

    /**
     * With the listener set to null, late broadcasts are dropped; initialize is needed again
     * before loadAd works.
     */
    public void destroy() {
        unregisterGVABroadcastReceiver();
        listener = null;

        //MobileAd
        if(msVideoAdManager != null){
            msVideoAdManager.stop();
            msVideoAdManager = null;
        }
    }

    //****ブロードキャストレシーバ*****

    // ビデオ再生開始
    @Override
    public void onPlayStart() {
        if (listener != null) {
            listener.onPlayStart(this);
        }
    }

    // ビデオ再生終了
    @Override
    public void onPlayEnd() {
        if (listener != null) {
            listener.onPlayEnd(this);
        }
    }

    // 広告をクリックしたタイミング
    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    // 再生失敗
    @Override
    public void onFailedToPlay() {
        if (listener != null) {
            listener.onFailedToPlay(this);
        }
    }

    // 広告の×ボタンを押したタイミングで呼ばれる
    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose(this);
        }
    }

    //キーを指定して再生回数を取得
    public int getGVAVideoPlayCount(String key) {
        // Returns 0 when the context is gone or nothing is stored under the key.
        return (mContext.get() == null ) ? 0 : SharedPreferenceHelper.getInt(mContext.get(), key, 0);
    }

    /**
     * 動画再生回数のリセット.
     *
     */
    public void resetGVAVideoPlayCount() {
        if (mContext.get() != null) {
            // The count is reset under the placement as key, so it lines up with
            // getGVAVideoPlayCount only when that is called with getPlacement().
            SharedPreferenceHelper.putInt(mContext.get(), placement, 0);
        }
    }

    /**
     * 動画再生の完了
     *
     * @return 再生完了フラグが立っていればtrue
     */
    public boolean isVideoPlayEnd() {

        //readされたら、フラグを戻す。
        final boolean playEnd = StringUtil.equals(SharedPreferenceHelper.getUserParam(mContext.get(), "playEnd", ""), "1");
        // The stored flag is cleared once read, so the check is one-shot: a second call returns
        // false until the flag is set to "1" again.
        if(playEnd){
            SharedPreferenceHelper.putUserParam(mContext.get(), "playEnd", "");
        }

        return playEnd;

    }

}
