/*
 * Adapts a reward-video SDK to the GNSAdaptee mediation base. setUpWorker reads the s_id option,
 * builds the SDK object and registers this class as its listener. The SDK callbacks are then
 * relayed to base-class notifications that all carry one shared GNSVideoRewardData. show and
 * getStatus call canShow, which uses amoadAd, so setUpWorker must run before either of them.
 */
package jp.co.privonia.gnsrewardadapter;

import com.amoad.f;
import com.amoad.r;

import jp.co.privonia.gnadsdk.rewardvideo.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoMediator;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

public class GNSAdapterAmoadRewardVideoAd extends GNSAdaptee implements f.a_2 {

	public static final String TAG = "Amoad";
	public static final String AD_NAME = "Amoad";

	public static final String S_ID_COLUMN_NAME = "s_id";
	
	/**
	 * Adnetwork Amoad SDK Instance
	 */
	f amoadAd;
	/**
	 * Amoad SId
	 */
	private String sId;

	public GNSAdapterAmoadRewardVideoAd() {
		
	}
	
	public boolean isEnable(){
		boolean ret = false;
		try {
			
			// Availability depends on whether Class.forName can load the class; when it cannot,
			// the catch logs the error and the method returns false.
			Class<?> amoad = Class.forName("com.amoad.f");
			if( amoad != null){
				ret = true;
			}
			
			if( ret == false){
				mLog.w(TAG, "sdk not enable.");
			}
		} catch (ClassNotFoundException e) {
			mLog.debug_e(TAG, "ClassNotFoundException Amoad");
			mLog.debug_e(TAG, e.getMessage() );
			ret = false;
		}
		return ret;
	}
	
	public void show( GNSVideoMediator mediator){
		mLog.debug(TAG, "show");

		// When nothing is ready, show returns silently without notifying the mediator.
		if( canShow() ){
			amoadAd.b( mActivity );
		}
	}
	
	public boolean canShow(){
		boolean isReady = amoadAd.b();
		mLog.debug(TAG, "canShow isReady=" + isReady );
		return isReady;
	}
	
	protected void setUpWorker(){
		
		mLog.debug(TAG, "setUp AMoAd version: " + String.valueOf("5.2.1"));
		// This one reward object is passed to every callback, so its type and amount are fixed at
		// setup time from mType and mAmount.
		mRewardData = new GNSVideoRewardData(AD_NAME);
		mRewardData.type = mType;
		mRewardData.amount = mAmount;
		
		sId = mOptions.getString(S_ID_COLUMN_NAME);
		mLog.debug(TAG, "Amoad request sId=" + sId );
		
		// Amoad SDKのインスタンス化
		amoadAd = f.a(mActivity, sId, "");
		amoadAd.a(false);
		// Registering this object is how the SDK reaches the callback methods below.
		amoadAd.a(this);//リスナーをセット
		amoadAd.c(mActivity);
		amoadAd.a(mActivity);
	}
	
	@Override
	public void onClick(f arg0) {
		mLog.debug(TAG, "onClick");
	}

	@Override
	public void onComplete(f arg0) {
		mLog.debug(TAG, "onComplete");
		
		// The reward is reported before requestFinished is called.
		didRewardUserWithReward(this, mRewardData);
		
		requestFinished();
	}

	@Override
	public void onDismissed(f arg0) {
		mLog.debug(TAG, "onDismissed");
		adapterDidCloseRewardVideoAd(this, mRewardData);
	}

	@Override
	public void onFailed(f arg0) {
		mLog.e(TAG, "onFailed");
		didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException("Amoad", 80001) );
	}

	@Override
	public void onLoad(f arg0, r arg1) {
		mLog.debug(TAG, "onLoad: adResult" + arg1);
		// For example, an Empty result reports error 80011, while any result other than Success or
		// Empty reports 80001, the same code as onFailed.
		if (arg1 == r.Success) {
			adapterDidReceiveRewardVideoAd(this, mRewardData);
		} else if(arg1 == r.Empty){
			// 掲載広告なし
			didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException("Amoad", 80011) );
		}else{
			didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException("Amoad", 80001) );
		}
	}

	@Override
	public void onShown(f arg0) {
		mLog.debug(TAG, "onShown");
	}

	@Override
	public void onStart(f arg0) {
		mLog.debug(TAG, "onStart");
		// The mediator is told playback started before requestImp is called.
		adapterDidStartPlayingRewardVideoAd(this, mRewardData);
		requestImp();
	}

	@Override
	public String getAdnetworkName() {
		return AD_NAME;
	}

	@Override
	public GNSVideoRewardData getVideoRewardData() {
		return mRewardData;
	}
	
	@Override
	public GNSAdapteeStatus getStatus(){
		// getStatus can only raise mStatus to EXISTS; when nothing is ready it returns mStatus
		// unchanged.
		if( canShow()){
			mStatus = GNSAdapteeStatus.EXISTS;
		}
		return mStatus;
	}
}
