/*
 * Fetches video ads through MSVideoVastCall, downloads each ad's media file into a disk cache,
 * queues the ready ads in mVideoAdArray, and plays the head of that queue in one MSVideoAdView
 * added to a caller's ViewGroup. loadRequest gets the advertising id if it is still missing and
 * then calls callVast. callVast trims the cache first, then either reuses cached queue entries or
 * requests a new ad. The view reports playback and clicks back through the MSVideoAdViewListener
 * methods, which keep mPlayingVideo and a per-placement flag up to date.
 */
package jp.co.sysalia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.android.DateUtil;
import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.mscore.android.AdvertisingIdInfo;
import jp.co.sysalia.mscore.android.DownloadManager;
import jp.co.sysalia.mscore.android.SharedPreferenceHelper;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdInfo;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdListener;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdTracking;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoAdView;
import jp.co.sysalia.mscore.ui.videoAd.MSVideoVastCall;
import jp.co.sysalia.mscore.util.AdvertisingIdInfoUtil;

/**
 * Loads VAST ads, caches their videos on disk, shows the head of the queue in a view and relays
 * events to the registered listeners through mHandler. The instance must not be reused after
 * stop().
 */
public class MSVideoAdManager implements View.OnClickListener, MSVideoAdView.MSVideoAdViewListener {

	/**
	 * Only a weak reference is held, so mContext.get() can return null once the context is
	 * collected; stop() sets this field itself to null.
	 */
	private WeakReference<Context> mContext = null;

	private boolean mMute = true;
	private boolean mVolumeButtonVisiblity = true;
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the manager, so the
	 * drawing in showAdForView and every listener callback run on that thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Holds the ads whose video is already on disk; index 0 is the next one showAdForView plays,
	 * and it leaves the list as soon as it is handed to the view.
	 */
	private List<MSVideoAdInfo> mVideoAdArray = new ArrayList<MSVideoAdInfo>();
	/**
	 * Every VAST call that has been started is kept here so that stop() can clear each one.
	 */
	private List<MSVideoVastCall> mVastCallArray = new ArrayList<MSVideoVastCall>();
	private DownloadManager mDownloadManager = null;
	private MSVideoAdView mVideoAdView = null;
	private List<MSVideoAdListener> mVideoAdListenerArray = new ArrayList<MSVideoAdListener>();

	/**
	 * This same list object is given to each new MSVideoVastCall and is returned by
	 * getExcludeCidArray.
	 */
	private List<Integer> mExcludeCidArray = new ArrayList<Integer>();

	private String mMid = null;
	/**
	 * Holds the cid of the ad cached most recently, which is not necessarily the ad on screen.
	 */
	private String mCid = null;
	private String mPlacement = null;
	private String mMediaUserId = null;
	private String mSdkToken = null;
	private String mIdentifier = null;

	/**
	 * The observer and its listener are registered once, by the first successful showAdForView,
	 * and are removed in stop().
	 */
	private ViewTreeObserver mObserver = null;
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = null;

	private boolean mDebugOn = false;

	// 広告ID
	private String mAdvertisingId = "";

	private AdvertisingIdInfoUtil mAdvertisingIdInfoUtil = null;

	// 再生中の広告がある場合、キャッシュを削除しないように
	private String mPlayingVideo = "";

	/**
	 * When set, it is asked before checkCacheVideoTimestamp deletes the oldest video, so a file
	 * used by another manager is kept.
	 */
	private MSMultipleAdManager mMSMultipleAdManager = null;

	// インターフェース
	private interface FileDeleteListener {
		public void onDeleted();
	}

	private interface VideoCacheListener {
		public void onVideoCacheSuccess(String cachePath);
		public void onVideoCacheFailed();
	}

	/**
     *
     * @param context 必須
     * @param mid 必須
     * @param sdk_token 必須
     * @param placement 必須 メディアの配置場所の識別子
     * @param mediaUserId（任意）ユーザー識別ID(ログインIDなどを想定)
     *
     * コンストラクタ
     */
    public MSVideoAdManager(Context context, String mid, String sdk_token, String placement, String mediaUserId) {

    	// The advertising id lookup below is asynchronous; if it finishes before loadRequest,
    	// loadRequest skips its own lookup.
    	this.mMid = mid;
		this.mSdkToken = sdk_token;
		this.mPlacement = placement;
		this.mMediaUserId = mediaUserId;

		mContext = new WeakReference<Context>(context);

		CacheService.initialize(context);

		mDownloadManager = new DownloadManager(context);

		mAdvertisingIdInfoUtil = new AdvertisingIdInfoUtil();
		// Only success is stored; on failure mAdvertisingId stays empty, so loadRequest tries
		// again through getAdvertisingId.
		mAdvertisingIdInfoUtil.updateAdvertisingId(context, new AdvertisingIdInfo.AdvertisingIdInfoListener() {

			@Override
			public void onSuccess(String advertising_id) {
				mAdvertisingId = advertising_id;
			}

			@Override
			public void onFailure() {
			}
		});
	}

    /**
     * Debugモードにするかをセットします。
     */
    public void setDebugOn() {
    	// Logger is switched on globally; mDebugOn is passed to each MSVideoVastCall made
    	// afterwards.
    	mDebugOn = true;
    	Logger.setDebugOn();
    }

    /**
     * 識別タグをセットします。
     * @param identifier
     */
    public void setIdentifier(String identifier) {
    	mIdentifier = identifier;
    }

    public String getIdentifier() {
    	return mIdentifier;
    }

    /**
     * Debugの設定値を取得します。
     * @return
     */
    public boolean getDebug() {
    	return mDebugOn;
    }

    /**
     * Volumeボタンの表示/非表示切替
     * @param visible 表示／非表示(デフォルトはtrue)
     */
    public void setVolumeButtonVisiblity(boolean visible) {
    	mVolumeButtonVisiblity = visible;
    }

    /**
     * 複数広告の管理クラスをセットします。
     */
    public void setMultipleAdManager(MSMultipleAdManager manager) {
    	mMSMultipleAdManager = manager;
    }

    /**
     * 再生中のキャッシュパスを取得
     * @return
     */
    public String getPlayingVideo() {
    	return mPlayingVideo;
    }

    /**
     * 除外する広告配信IDリストを取得
     * @return
     */
    public List<Integer> getExcludeCidArray() {
    	return mExcludeCidArray;
    }

    /**
     * 広告配信IDを取得
     * @return
     */
    public String getCid() {
    	return mCid;
    }

    /**
     * 動画広告Viewを取得
     * @return mVideoAdView
     */
    public MSVideoAdView getVideoAdView() {
    	return mVideoAdView;
    }

    /**
     *
     * @param listener
     *
     * 広告のトリガーをセットします。
     */
    public void addListener(MSVideoAdListener listener) {
    	// Duplicates are ignored. The number of listeners also matters elsewhere, because
    	// showAdForView prefetches only when exactly one is registered.
    	if (!mVideoAdListenerArray.contains(listener)) {
			mVideoAdListenerArray.add(listener);
		}
    }

    /**
     *
     * @param listener
     *
     * 広告のトリガーを削除します。
     */
    public void removeListener(MSVideoAdListener listener) {
    	mVideoAdListenerArray.remove(listener);
    }

    /**
     * ミュートをセットします。
     * @param isMute
     */
    public void setMute(boolean isMute) {
    	mMute = isMute;
    }

    /**
     * ミュートを返却します。
     * @return
     */
    public boolean getMute() {
    	return mMute;
    }

    /**
     * 広告を取得するリクエストを行います。
     */
	public void loadRequest() {
		// Whether the lookup succeeds or fails, callVast still runs; after a failure the request
		// goes out with an empty id.
		if (StringUtil.empty(mAdvertisingId)) {
			if (mAdvertisingIdInfoUtil == null) {
				mAdvertisingIdInfoUtil = new AdvertisingIdInfoUtil();
			}

			mAdvertisingIdInfoUtil.getAdvertisingId(mContext.get(), new AdvertisingIdInfo.AdvertisingIdInfoListener() {

				@Override
				public void onSuccess(String advertising_id) {
					mAdvertisingId = advertising_id;
					callVast();
				}

				@Override
				public void onFailure() {
					callVast();
				}
			});
		} else {
			callVast();
		}
	}

	// API Call
	private void callVast() {
		// 先にキャッシュをチェックする。
		checkCacheVideoTimestamp(new FileDeleteListener() {

			@Override
			public void onDeleted() {
				// キャッシュ中に有効なvastデータがあるか
				if (existValidVastData()) {
					// The queue still holds a valid ad, so listeners are told an ad is ready
					// without a network call.
					notifyReadyToPlayAd();
				} else {
					// Passing true makes the request report either readiness or failure to the
					// listeners.
					callVastApiAndDownloadVideo(true);
				}
			}
		});
	}

	// API Call
	private void callVastApiAndDownloadVideo(final boolean callback) {
		// With callback false (a background prefetch), a successful ad is still queued, but the
		// listeners hear neither success nor failure.
		final MSVideoVastCall call = new MSVideoVastCall();
		call.setDebugOn(mDebugOn);
		call.setMid(mMid);
		call.setMediaUserId(mMediaUserId);
		call.setPlacement(mPlacement);
		call.setSdkToken(mSdkToken);
		call.setExcludeCidArray(mExcludeCidArray);
		call.setAdvertisingId(mAdvertisingId);
		mVastCallArray.add(call);

		// API Call
		call.callVastApi(new MSVideoVastCall.MSVastListener() {

			@Override
			public void onSuccessVastCalled(final MSVideoAdInfo videoAdInfo) {
				startVideoCache(videoAdInfo, new VideoCacheListener() {

					@Override
					public void onVideoCacheSuccess(String cachePath) {
						// The cache path is set before the ad joins the queue, because
						// showAdForView checks getCachePath of the queue head.
						videoAdInfo.setCachePath(cachePath);
						mCid = videoAdInfo.getCid();
						mVideoAdArray.add(videoAdInfo);
						if (callback) {
							notifyReadyToPlayAd();
						}
					}

					@Override
					public void onVideoCacheFailed() {
						if (callback) {
							notifyFailedToReceiveAd();
						}
					}
				});
			}

			@Override
			public void onFailedVastCalled() {
				if (callback) {
					notifyFailedToReceiveAd();
				}
			}
		});
	}

	/**
	 * Prunes the queue in place and returns true if any entry survives. An entry is dropped when
	 * DateUtil.isWithinTimestamp rejects its "timestamp" against its "CacheEnabled" window, or
	 * when its media file is no longer on disk.
	 */
	private boolean existValidVastData() {
		Iterator<MSVideoAdInfo> iterator = mVideoAdArray.iterator();
		while (iterator.hasNext()) {
			MSVideoAdInfo info = iterator.next();

			// タイムスタンプを確認して有効期限切れの動画広告を削除します。
			String cacheEnabled = info.getVast().getString("CacheEnabled");
			long enableTimestamp = 0;
			if (!StringUtil.empty(cacheEnabled)) {
				// A "CacheEnabled" value such as "3600" becomes 3600. Text that is not numeric
				// throws NumberFormatException, and so does a bad "timestamp" in Long.valueOf
				// below; either way the exception leaves this method.
				enableTimestamp = Integer.valueOf(cacheEnabled);
			}
			if (!DateUtil.isWithinTimestamp(Long.valueOf(info.getVast().getString("timestamp")), enableTimestamp)) {
				// Removing through the iterator avoids a ConcurrentModificationException during
				// the loop.
				iterator.remove();
				continue;
			}

			// キャッシュファイルが存在するかを確認して、存在しない場合は削除します。
			String mediaFile = info.getVast().getString("MediaFile");
			String videoFullPath = CacheService.getFilePathDiskCache(mediaFile);
			if (!mDownloadManager.fileExistsAtPath(videoFullPath)) {
				iterator.remove();
				continue;
			}
		}
		return mVideoAdArray.size() != 0;
	}

	/**
	 * Works like existValidVastData but drops only entries whose file is gone, with no expiry
	 * check.
	 */
	private boolean existVastDataHasVideo() {
		Iterator<MSVideoAdInfo> iterator = mVideoAdArray.iterator();
		while (iterator.hasNext()) {
			MSVideoAdInfo info = iterator.next();

			// キャッシュファイルが存在するかを確認して、存在しない場合は削除します。
			String mediaFile = info.getVast().getString("MediaFile");
			String videoFullPath = CacheService.getFilePathDiskCache(mediaFile);
			if (!mDownloadManager.fileExistsAtPath(videoFullPath)) {
				iterator.remove();
				continue;
			}
		}
		return mVideoAdArray.size() != 0;
	}

	// キャッシュファイルが7個を超える場合に、作成日付が最も古いキャッシュを削除します。
	private void checkCacheVideoTimestamp(FileDeleteListener listener) {
		// Deletes at most one video and one gva_image file per call, and only when there are more
		// than seven of that kind; for example, eight videos become seven. After stop() clears
		// mDownloadManager, nothing runs here and the listener is never called.
		if (mDownloadManager != null) {
			File[] videoFiles = mDownloadManager.contentsOfDirectoryAtPath(getAppCachePath(), ".mp4");
			if (videoFiles != null && videoFiles.length > 7) {
				File[] sortedFiles = mDownloadManager.sortFileByCreationDate(getAppCachePath(), ".mp4");
				if (sortedFiles != null && sortedFiles.length != 0) {
					// Index 0 of the list sorted by creation date is treated as the oldest file.
					String filePath = sortedFiles[0].getPath();
					if (mPlayingVideo != null && mPlayingVideo.equals(filePath)) {
						// This early return, like the one below it, also skips the image trimming;
						// the listener is still called.
						if (listener != null) listener.onDeleted();
						return;
					}

					if (mMSMultipleAdManager != null) {
						if (!mMSMultipleAdManager.canFileDelete(filePath)){
							if (listener != null) listener.onDeleted();
							return;
						}
					}

					mDownloadManager.deleteCacheFile(filePath);
				}
			}

			File[] gvaImageFiles = mDownloadManager.contentsOfDirectoryAtPath(getAppCachePath(), "gva_image");
			if (gvaImageFiles != null && gvaImageFiles.length > 7) {
				File[] sortedImageFiles = mDownloadManager.sortFileByCreationDate(getAppCachePath(), "gva_image");
				if (sortedImageFiles != null && sortedImageFiles.length != 0) {
					String imageFilePath = sortedImageFiles[0].getPath();
					mDownloadManager.deleteCacheFile(imageFilePath);
				}
			}
			// The listener runs synchronously on the calling thread.
			if (listener != null) listener.onDeleted();
		}
	}

	private String getAppCachePath() {
		return mDownloadManager.getAppCacheDirectoryPath();
	}

	/**
	 * Fails at once when "Ad" or "MediaFile" is empty. The cache path comes from CacheService for
	 * the media URL, and a file already at that path is reused without downloading.
	 */
	private void startVideoCache(final MSVideoAdInfo videoAdInfo, final VideoCacheListener videoCacheListener){
		if (StringUtil.empty(videoAdInfo.getVast().getString("Ad"))) {
			videoCacheListener.onVideoCacheFailed();
			return;
		}

		final String mediaFile = videoAdInfo.getVast().getString("MediaFile");
		if (!StringUtil.empty(mediaFile)) {
			final String videoFullPath = CacheService.getFilePathDiskCache(mediaFile);
			if (!mDownloadManager.fileExistsAtPath(videoFullPath)) {
				mDownloadManager.startDownloadVideo(mediaFile, new DownloadManager.DownloadListener() {

					@Override
					public void onDownloadSuccess() {
						videoCacheListener.onVideoCacheSuccess(videoFullPath);
					}

					@Override
					public void onDownloadFailed() {
						videoCacheListener.onVideoCacheFailed();
					}
				});
			} else {
				videoCacheListener.onVideoCacheSuccess(videoFullPath);
			}
		} else {
			videoCacheListener.onVideoCacheFailed();
		}
	}

    /**
     *
     * @param contentView
     *
     * 広告をViewに表示します。
     */
    public void showAdForView(final ViewGroup contentView) {
    	// This early exit gives no callback. The check inside run() repeats it because the queue
    	// can change before the posted task runs (stop() empties it, for example).
    	if (contentView == null || mVideoAdArray == null || mVideoAdArray.size() == 0) return;

    	mHandler.post(new Runnable() {

			@Override
			public void run() {

		    	if (mVideoAdArray == null || mVideoAdArray.size() == 0) {
		    		onFailedToPlay();
		    		return;
		    	}

		    	if (!mDownloadManager.fileExistsAtPath(mVideoAdArray.get(0).getCachePath())){
		    		onFailedToPlay();
		    	} else {
		    		// While set, this path is protected from deletion by checkCacheVideoTimestamp.
		    		mPlayingVideo = mVideoAdArray.get(0).getCachePath();

		    		// 広告描画
					if (mVideoAdView == null) {
						// The view is created and added only once; later calls load the new ad
						// into the same view, so a different contentView passed later gets no view
						// of its own.
						mVideoAdView = new MSVideoAdView(mContext.get(), MSVideoAdManager.this, mVideoAdArray.get(0));
						mVideoAdView.setMute(mMute);
						mVideoAdView.setVolumeButtonVisiblity(mVolumeButtonVisiblity);
						contentView.addView(mVideoAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT));
					} else {
						mVideoAdView.setVideoAdInfo(mVideoAdArray.get(0));
					}

					// The ad leaves the queue before playback starts, which is why onFailedToPlay
					// removes an entry only when its file is missing.
					if (mVideoAdArray.size() > 0) mVideoAdArray.remove(0);
					mVideoAdView.showVideoContents();

					// Fetches one more ad silently when exactly one listener is registered and
					// three or fewer .mp4 files are cached; with two listeners, or four cached
					// videos, no prefetch happens.
					if(mVideoAdListenerArray.size() == 1
							&& mDownloadManager.contentsOfDirectoryAtPath(getAppCachePath(), ".mp4").length <= 3) {
						callVastApiAndDownloadVideo(false);
					}

			    	// ViewTree変化リスナー登録
					if (mObserver == null) {
						// The layout listener captures the contentView of the first call, so it
						// keeps resizing the player to that view's measured size.
						mObserver = contentView.getViewTreeObserver();
						mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener(){
							@Override
							public void onGlobalLayout() {
								if (mVideoAdView != null && contentView != null) {
									mVideoAdView.resetPlayerSize(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
								}
							}
						};

						mObserver.addOnGlobalLayoutListener(mGlobalListener);
					}
		    	}
			}
    	});
    }

	@Override
	public void onClick(View v) {
		clickVideoAd();
	}

	/**
	 * Acts only when "ClickThrough" is non-empty: it notifies the listeners, fires the
	 * "ClickTracking" call if one is given, and opens the URL. If no activity can handle the URL,
	 * it opens a market URI built from "AppId" instead.
	 */
	private void clickVideoAd() {
		try{
			String clickThrough = mVideoAdView.getVideoAdInfo().getVast().getString("ClickThrough");
			if (!StringUtil.empty(clickThrough)) {
				notifyAdClick();
				String clickTracking = mVideoAdView.getVideoAdInfo().getVast().getString("ClickTracking");
				if (!StringUtil.empty(clickTracking)) {
					MSVideoAdTracking.callTrackingApi(clickTracking);
				}
				Uri uri= Uri.parse(clickThrough);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				mContext.get().startActivity(intent);
			}
		}catch (ActivityNotFoundException anfe) {
		    Intent intent = new Intent(Intent.ACTION_VIEW);
		    intent.setData(Uri.parse("market://details?id=" + mVideoAdView.getVideoAdInfo().getVast().getString("AppId")));
		    if (mContext.get() != null) {
		    	mContext.get().startActivity(intent);
		    }
		}
	}

	/**
	 * キャッシュ中にファイルが残っているか確認
	 * @return
	 */
	public boolean isReady() {
		// Trims the cache first and then drops only entries whose files are missing. Because it
		// skips the expiry check, it can report an ad that callVast would later discard as
		// expired.
		checkCacheVideoTimestamp(null);
		return existVastDataHasVideo();
	}

	/**
     * stopのあとには利用できません。
     * リソースを解放します。
     */
    public void stop() {
    	// isAlive is checked first because ViewTreeObserver throws IllegalStateException on a dead
    	// observer; API 16 renamed the removal method.
    	if (mObserver != null && mObserver.isAlive()) {
    		if(Build.VERSION.SDK_INT >= 16) {
    			mObserver.removeOnGlobalLayoutListener(mGlobalListener);
			} else {
				mObserver.removeGlobalOnLayoutListener(mGlobalListener);
			}
    	}
    	mGlobalListener = null;
    	mObserver = null;

    	if (mVastCallArray != null) {
    		for (MSVideoVastCall call : mVastCallArray) {
    			call.clear();
    		}
    		mVastCallArray.clear();
    	}

    	if (mVideoAdView != null) {
    		mVideoAdView.destroy();
    		mVideoAdView = null;
    	}

    	if (mVideoAdArray != null) {
    		mVideoAdArray.clear();
    	}

    	if (mDownloadManager != null) {
    		mDownloadManager.clear();
    		// Once this is null, checkCacheVideoTimestamp does nothing.
    		mDownloadManager = null;
    	}

    	if (mVideoAdListenerArray != null) {
    		mVideoAdListenerArray.clear();
    	}

    	if (mExcludeCidArray != null) {
    		mExcludeCidArray.clear();
    	}

    	if(mAdvertisingIdInfoUtil != null) {
    		mAdvertisingIdInfoUtil.clear();
    		mAdvertisingIdInfoUtil = null;
    	}

    	mContext = null;
    	mMSMultipleAdManager = null;
    }

    // 再生可能な広告ができた
    private void notifyReadyToPlayAd(){
    	// Each listener gets its own posted task, using the list as it stands when this method
    	// runs.
    	for(final MSVideoAdListener listener : mVideoAdListenerArray){
    		mHandler.post(new Runnable() {

				@Override
				public void run() {
					if(listener != null) listener.onReadyToPlayAd(MSVideoAdManager.this);
				}
    		});
    	}
    }

	// 取得エラーのリスナー
    private void notifyFailedToReceiveAd() {
    	for(final MSVideoAdListener listener : mVideoAdListenerArray){
    		mHandler.post(new Runnable(){

				@Override
				public void run() {
					if(listener != null) listener.onFailedToReceiveAd(MSVideoAdManager.this);
				}
    		});
    	}
    }

    @Override
	public void onAttached() {}

	@Override
	public void onDetached() {}

	/**
     * 動画広告が再生開始されたら呼ばれるリスナー
     */
    @Override
	public void onPlayStart() {
		// The placement key is set to 0 here and to 1 in onPlayEnd, so a stored 0 means the last
		// started play never reported its end.
		SharedPreferenceHelper.putInt(mContext.get(), mPlacement, 0);
		for(final MSVideoAdListener listener : mVideoAdListenerArray){
    		mHandler.post(new Runnable(){

				@Override
				public void run() {
					if(listener != null) listener.onPlayStart(MSVideoAdManager.this);
				}
    		});
    	}
	}

    @Override
    public void onPlayEnd() {
    	SharedPreferenceHelper.putInt(mContext.get(), mPlacement, 1);
    	// Clearing the marker lets cache trimming delete the file that just finished playing.
    	mPlayingVideo = "";
    	for(final MSVideoAdListener listener : mVideoAdListenerArray){
    		mHandler.post(new Runnable(){

				@Override
				public void run() {
					if(listener != null) listener.onPlayEnd(MSVideoAdManager.this);
				}
    		});
    	}
    }

	@Override
	public void onAdClick() {
		// A click reported by the view and a click through onClick both go to clickVideoAd.
		clickVideoAd();
	}

    // クリックのリスナー
    private void notifyAdClick() {
    	for(final MSVideoAdListener listener : mVideoAdListenerArray){
    		mHandler.post(new Runnable(){

				@Override
				public void run() {
					if(listener != null) listener.onAdClick(MSVideoAdManager.this);
				}
    		});
    	}
	}

    @Override
	public void onFailedToPlay() {
    	// Clearing the marker makes the failed file deletable again.
    	mPlayingVideo = "";
    	if (mVideoAdArray != null) {
	    	// Only an ad whose file is gone leaves the queue here; a shown ad has already left it.
	    	if (mVideoAdArray.size() > 0 && !mDownloadManager.fileExistsAtPath(mVideoAdArray.get(0).getCachePath())) mVideoAdArray.remove(0);

	    	for(final MSVideoAdListener listener : mVideoAdListenerArray){
	    		mHandler.post(new Runnable(){

					@Override
					public void run() {
						if(listener != null) listener.onFailedToPlay(MSVideoAdManager.this);
					}
	    		});
	    	}
    	}
	}
}
