/*
 * Adapts one rewarded-video ad source to the GNSAdaptee mediation interface, labelled everywhere
 * with AD_NAME. setUpWorker reads spot_id and api_key from mOptions, builds the shared reward data
 * and creates nendAd. It must run before resume, show, canShow, getStatus or destroy, since each
 * of them calls nendAd. resume sets the mediation name and advertising ID, registers one cached
 * listener, then calls nendAd.b(). The listener turns its events into mediator callbacks, passing
 * this adapter and the same mRewardData, and reports failures as GNSVideoRewardException carrying
 * AD_NAME and a code.
 */
package jp.co.privonia.gnsrewardadapter;

import android.app.Activity;

import jp.co.privonia.gnadsdk.rewardvideo.GNSAdaptee;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoMediator;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardData;
import jp.co.privonia.gnadsdk.rewardvideo.GNSVideoRewardException;

import net.nend.android.b;
import net.nend.android.c;
import net.nend.android.d;
import net.nend.android.f;

/**
 * リワード動画広告 Nend用
 */
public class GNSAdapterNendRewardVideoAd extends GNSAdaptee {
	public static final String AD_NAME = "Nend";
	public static final String TAG = "Nend";
	
	public static final String API_KEY_COLUMN_NAME = "api_key";
	public static final String SPOT_ID_COLUMN_NAME = "spot_id";
	public static final String MEDIATION_NAME = "privonia";
	
	private int spotId;
	private String apiKey;
	
	private d nendAd;
	private c adListener;
	/**
	 * Builds the listener on the first call and returns that same instance afterwards, so repeated
	 * resume calls register one object rather than a new one each time.
	 */
	private c getAdListener() {
		if(adListener == null) {
			// 動画広告のイベント処理用リスナー設定
			adListener = new c() {
				
				// Click, completion, information-click and stop events are ignored; loaded, shown,
				// rewarded and closed events each forward this adapter and mRewardData to the
				// matching mediator callback.
				@Override
				public void onAdClicked(f nendInterstitialVideo) {
				}
				
				@Override
				public void onClosed(f nendInterstitialVideo) {
					mLog.debug(TAG, "onClosed ");
					adapterDidCloseRewardVideoAd(GNSAdapterNendRewardVideoAd.this, mRewardData);
				}
				
				@Override
				public void onCompleted(f nendInterstitialVideo) {
				}
				
				@Override
				public void onFailedToLoad(f nendInterstitialVideo, int errorCode) {
					mLog.e(TAG, "onFailedToLoad = " + errorCode);
					didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException(AD_NAME,
							80001,
							AD_NAME + ": onFailedToLoad = " + errorCode));
				}
				
				@Override
				public void onFailedToPlay(f nendInterstitialVideo) {
					mLog.e(TAG, "onFailedToPlay");
					// A playback failure goes through the same load-failure callback as
					// onFailedToLoad, told apart only by its code and message.
					didFailToLoadRewardVideoAdwithError(new GNSVideoRewardException(AD_NAME,
							80021,
							AD_NAME + ": onFailedToPlay"));

				}
				
				@Override
				public void onInformationClicked(f nendInterstitialVideo) {
					
				}
				
				@Override
				public void onLoaded(f nendInterstitialVideo) {
					mLog.debug(TAG, "onLoaded");
					adapterDidReceiveRewardVideoAd(GNSAdapterNendRewardVideoAd.this, mRewardData);
				}
				
				@Override
				public void onRewarded(f nendInterstitialVideo, b reward) {
					// 動画再生完了。
					mLog.debug(TAG,"Rewarded video playback ended: "+ reward.a());
					didRewardUserWithReward(GNSAdapterNendRewardVideoAd.this, mRewardData);
				}
				
				@Override
				public void onShown(f nendInterstitialVideo) {
					mLog.debug(TAG, "onShown");
					adapterDidStartPlayingRewardVideoAd(GNSAdapterNendRewardVideoAd.this, mRewardData);
				}
				
				@Override
				public void onStarted(f nendInterstitialVideo) {
					mLog.debug(TAG, "onStarted ");
					// インプさせる
					requestImp();
				}
				
				@Override
				public void onStopped(f nendInterstitialVideo) {
					
				}
			};
		}
		return adListener;
	}



	/**
	 * 再生する
	 */
	@Override
	public void show(GNSVideoMediator mediator) {
		mLog.debug(TAG, "show");
		// Nothing happens unless canShow reports true, so a call made before that is silently
		// dropped.
		if(canShow()) {
			nendAd.b(mActivity);
		}
	}

	/**
	 * 今再生できるかの状態を取得
	 */
	@Override
	public boolean canShow() {
		boolean isReady = nendAd.d();
		mLog.debug(TAG, "canShow isReady=" + isReady);
		return isReady;
	}

	/**
	 * 今のステータスを取得
	 */
	@Override
	public GNSAdapteeStatus getStatus() {
		if(canShow()) {
			// Only EXISTS is ever set here; when canShow is false, whatever mStatus already held
			// is returned unchanged.
			mStatus = GNSAdapteeStatus.EXISTS;
		}
		return mStatus;
	}

	/**
	 * データを取得する
	 */
	@Override
	public GNSVideoRewardData getVideoRewardData() {
		return mRewardData;
	}

	/*
	 * destroy
	 */
	@Override
	public void destroy() {
		// Nend 広告の廃棄処理をする
		nendAd.c();
	}

	/*
	 * pause
	 */
	@Override
	public void pause() {
	}

	/*
	 * 再開処理
	 */
	@Override
	public void resume(Activity currentActivity) {
		mLog.e(TAG, "Gaid = " + mGaid);
		
		// メディエーションの指定（「privonia」以外指定しないでください）
		nendAd.a(MEDIATION_NAME);
		
		// Google Play広告IDの送信
		nendAd.b(mGaid);
		
		// This runs on every resume, but getAdListener keeps it to a single listener instance.
		nendAd.a(getAdListener());
		nendAd.b();
	}

	/**
	 * 各広告でのセットアップ
	 */
	@Override
	protected void setUpWorker() {
		mLog.debug(TAG, "setUp");
		mRewardData = new GNSVideoRewardData(AD_NAME);
		// Type and amount come from the mediator's fields, and this one object is handed to every
		// callback and returned by getVideoRewardData.
		mRewardData.type = mType;
		mRewardData.amount = mAmount;
		// spot_id must be a decimal integer string: "1234" becomes 1234, while anything else makes
		// parseInt throw NumberFormatException.
		spotId = Integer.parseInt(mOptions.getString(SPOT_ID_COLUMN_NAME));
		apiKey = mOptions.getString(API_KEY_COLUMN_NAME);
		mLog.debug(TAG, "SportId = " + spotId);
		mLog.debug(TAG, "ApiKey = " + apiKey);
		// Built from the application context, whereas show later passes mActivity itself.
		nendAd = new d(mActivity.getApplicationContext(), spotId, apiKey);
	}

	// SDKが動いてるかどうか
	@Override
	public boolean isEnable() {
		boolean isEnable = true;
		try {
			// Loading the class by name lets this return false, rather than crash, when that class
			// is absent from the app.
			Class<?> mBean = Class.forName("net.nend.android.d");
			isEnable = (mBean != null);
			if(!isEnable) {
				mLog.w(TAG, "sdk not enable.");
			}
		} catch (ClassNotFoundException e) {
			mLog.debug_e(TAG, "ClassNotFoundException Nend");
			mLog.debug_e(TAG, e.getMessage());
			isEnable = false;
		}
		return isEnable;
	}

	@Override
	public String getAdnetworkName() {
		// The same name labels the reward data and every exception this adapter raises.
		return AD_NAME;
	}
}
