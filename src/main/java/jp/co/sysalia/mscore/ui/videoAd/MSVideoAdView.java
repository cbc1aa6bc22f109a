/*
 * Plays a locally cached video ad inside a frame layout, with a thumbnail, install button,
 * progress UI and volume button as overlays, and reports playback and tracking events.
 * showVideoContents builds a fresh video view from the ad info's cache path. Its onPrepared
 * handler then seeks to the saved position, starts playback and starts a one-second timer. Each
 * timer tick is posted to the main thread, where it records the position, fires onPlayStart once
 * and sends impression, start and progress tracking URLs, marking each as sent in the shared ad
 * info. Completion shows the end-state overlays, sends any unsent tracking and calls onPlayEnd.
 * Screen broadcasts, visibility and window focus pause and resume playback together with the
 * timer, and destroy unregisters the receiver, releases the children and clears the context
 * reference.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import jp.co.sysalia.android.CacheService;
import jp.co.sysalia.android.Hash;
import jp.co.sysalia.android.OutputStreamUtil;
import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.Util;
import jp.co.sysalia.android.VisiblityChecker;
import jp.co.sysalia.mscore.android.HttpGetTask;

public class MSVideoAdView extends FrameLayout {

    /**
     * onPlayStart fires once per showing, at the first tick with a position above zero.
     * onFailedToPlay fires for an empty cache path or a player error. onAdClick comes from the
     * install button or from a tap on a narrow view.
     */
    public interface MSVideoAdViewListener {
        public void onPlayStart();
        public void onPlayEnd();
        public void onFailedToPlay();
        public void onAdClick();
        public void onAttached();
        public void onDetached();
    }
	
	/**
	 * Created on the constructing thread and used to move timer ticks and thumbnail updates onto
	 * it, so views are only touched there.
	 */
	final private Handler mHandler = new Handler();
	/**
	 * Index of the first progress entry not yet passed; showVideoContents resets it to 0 for each
	 * showing.
	 */
	private int mProgressTrackingIndex = 0; // progress
	
	private WeakReference<Context> mContext = null;
	private VisiblityChecker mVisiblityChecker = null;
	private MSVideoAdViewListener mVideoAdViewListener = null;
	private MSVideoAdInfo mVideoAdInfo = null;
	/**
	 * Starts true and is reset to true in initializeView; onPrepared applies it to each new
	 * player.
	 */
	private boolean mMute = true;
	
	private MSVideoView mVideo = null;
	/**
	 * Set only in onPrepared, so volume button clicks have no effect until the current video is
	 * prepared.
	 */
	private MediaPlayer mMediaPlayer = null;
	private MediaPlayer.OnCompletionListener mCompletionListener = null;
	private MediaPlayer.OnPreparedListener mPreparedListener = null;
	private MediaPlayer.OnErrorListener mErrorListener = null;
	
	/**
	 * True from setVideoPath until completion or destroy; the screen, visibility and focus
	 * handlers only act while it is set.
	 */
	private boolean mVideoPlaying = false;
	private long mCurrent = 0 ;
	private long mDuration = 0 ;
	private long mVideoPosition = 0 ;
	/**
	 * Frame size last applied by resetPlayerSize, used to skip repeated resizing.
	 */
	private int mPlayerWidth = 0;
	private int mPlayerHeight = 0;
	private Timer mTimer = null;
	private UpdateTimerTask mUpdateTimerTask = null;
	
	/**
	 * When false, onPrepared neither attaches the volume button nor applies the mute state.
	 */
	private boolean mVolumeButtonVisiblity = true;
	private MSVideoAdViewVolumeButton mVolumeButton = null;
	private MSVideoAdInstallButton mInstallButton = null;
	private MSVideoAdViewProgressUI mProgressUI = null;
	private ImageView mThumbnailImage = null;
	private Bitmap mBitmap = null;
	
	private ViewTreeObserver mObserver = null;
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = null;
	
	private HttpGetTask	mImageGetTask = null;
	private BroadcastReceiver mScreenStateReceiver = null;
	
	/**
	 * Guards onPlayStart so it is sent once per showVideoContents.
	 */
	private boolean sendPlayStartCallBack = false;
	
	/**
	 * The receiver is registered before initializeView, and the install button built there
	 * receives the ad info passed here.
	 */
	public MSVideoAdView(Context context, MSVideoAdViewListener l, MSVideoAdInfo vastAdVideoInfo) {
		super(context);
		this.mContext = new WeakReference<Context>(context);
		this.mVideoAdInfo = vastAdVideoInfo;
		this.mVideoAdViewListener = l;
		this.mVisiblityChecker = new VisiblityChecker();
		registerScreenStateBroadcastReceiver();
		initializeView();
	}
	
	public void setVideoAdInfo(MSVideoAdInfo videoAdInfo) {
		mVideoAdInfo = videoAdInfo;
	}
	
    private void initializeView() {
		setBackgroundColor(Color.BLACK);
		mMute = true;
		
		mInstallButton = new MSVideoAdInstallButton(mContext.get(), mVideoAdInfo, 
				new MSVideoAdInstallButton.MSAdClickListener() {
					@Override
					public void onAdClick() {
						mVideoAdViewListener.onAdClick();
					}
		});
						
		mProgressUI = new MSVideoAdViewProgressUI(mContext.get());
		mProgressUI.initProgressText(this);
		mProgressUI.initProgressBar(this);

		mInstallButton.initialize(this);
		
		if(mObserver == null) {
			// Max One size judge.
			mObserver = getViewTreeObserver();
			mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (mContext != null) {
						DisplayMetrics metrics = mContext.get().getResources().getDisplayMetrics();
						// Width is converted to dp, so for example 600 px at density 2.0 is 300 dp
						// and removes the whole-view tap. Only views narrower than 300 dp make any
						// tap report an ad click, matching onMeasure, which shows the playing
						// install button at 300 dp and wider.
						float width = (float) getMeasuredWidth() / metrics.density;
						if (width < 300) {
							addTapGesture();
						} else {
							removeTapGesture();
						}
					}
				}
			};
			
			mObserver.addOnGlobalLayoutListener(mGlobalListener);
		}
    }
	
	/**
	 * Registered on the application context, so it stays registered until destroy unregisters it.
	 * It acts only while a video view exists and playback is flagged as running.
	 */
	private void registerScreenStateBroadcastReceiver() {
		if(mScreenStateReceiver == null) {
			mScreenStateReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {

					if (intent != null && mVideo != null && mVideoPlaying == true) {
						String actionString = intent.getAction();
						KeyguardManager keyguardManager = (KeyguardManager) mContext.get().getSystemService(
								Context.KEYGUARD_SERVICE);
						// While the keyguard is up, screen-on alone does not resume; only
						// USER_PRESENT, sent after unlock, does.
						if (keyguardManager.inKeyguardRestrictedInputMode()) {
							if (Intent.ACTION_USER_PRESENT.equals(actionString)) {
								if (isViewablePlay() == false) {
									mVideo.resume(); // Video Play
								}
								startTimer();
							}
						} else {
							if (Intent.ACTION_USER_PRESENT.equals(actionString)
									|| Intent.ACTION_SCREEN_ON.equals(actionString)) {
								if (isViewablePlay() == false) {
									mVideo.resume(); // Video Play
								}
								startTimer();
							}
						}

						// Screen-off pauses and stops the timer whatever the lock state is.
						if (Intent.ACTION_SCREEN_OFF.equals(actionString)) {
							mVideo.pause();
							stopTimer();
						}
					}
				}
			};
			IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			mContext.get().getApplicationContext().registerReceiver(mScreenStateReceiver, filter);
		}
	}
	
	private void unregisterScreenStateBroadcastReceiver() {
		// Failures are swallowed, for example the exception unregisterReceiver throws for a
		// receiver that is no longer registered.
		try {
			mContext.get().getApplicationContext().unregisterReceiver(mScreenStateReceiver);
		} catch (Exception e) {
		}
	}
	
	public void setVolumeButtonVisiblity(boolean visiblity) {
		mVolumeButtonVisiblity = visiblity;
	}
	
	public void showVideoContents() {
		mVideoPlaying = false;
		mProgressTrackingIndex = 0;
		mVideoPosition = 0;
		// With an empty cache path, nothing is built and only onFailedToPlay is reported.
		if (StringUtil.empty(mVideoAdInfo.getCachePath())) {
			mVideoAdViewListener.onFailedToPlay();
		} else {
			String path = mVideoAdInfo.getCachePath();
			// Cleared so volume clicks do not act on the previous player before the new one is
			// prepared.
			mMediaPlayer = null;
			// The previous video view is stopped and stripped of its listeners before removal, so
			// its callbacks cannot reach the new showing.
			if(mVideo != null) {
				mVideo.seekTo(0);
				mVideo.stopPlayback();
				mVideo.setVideoPath(null);
				mVideo.setOnCompletionListener(null);
				mVideo.setOnErrorListener(null);
				mVideo.setOnPreparedListener(null);
				removeView(mVideo);
				mVideo = null;
			}
			
			mVideo = new MSVideoView(mContext.get());
			mVideo.setShowDialog(false); 
			LayoutParams layout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			layout.gravity = Gravity.CENTER;
			mVideo.setLayoutParams(layout);
			// Inserted at index 0, so it draws below every other child of the frame.
			addView(mVideo, 0, layout);
			registerObservers();
		
			// The volume button is built once; on later showings it is only made visible again,
			// because completion hides it.
			if(mVolumeButton == null) {
				mVolumeButton = new MSVideoAdViewVolumeButton(mContext.get(), 
						new MSVideoAdViewVolumeButton.VolumeButtonListener() {
							@Override
							public void onVolumeButtonClick(boolean isMute) {
								try {
									if (mMediaPlayer != null) {
										mMute = isMute;
										if (isMute == true) {
											mMediaPlayer.setVolume(0.0f, 0.0f);
										} else {
											mMediaPlayer.setVolume(0.5f, 0.5f);
										}
									}
								} catch (IllegalStateException e) {
								}
							}
				});
			} else {
				if(mVolumeButtonVisiblity)
					mVolumeButton.setVisiblity(View.VISIBLE);
			}
			
			final String imageUrl = mVideoAdInfo.getVast().getString("Thumbnail");
			if(mThumbnailImage==null){
				mThumbnailImage = new ImageView(mContext.get());
				addView(mThumbnailImage, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			}
			mThumbnailImage.setVisibility(View.INVISIBLE);
			// The thumbnail is loaded off the calling thread and stays invisible until playback
			// ends. An OutOfMemoryError there is caught so it cannot end the thread with an error.
			if(!StringUtil.empty(imageUrl)){
				 Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							setThumbnail(imageUrl);	
						} catch (OutOfMemoryError e) {
						}						
					}
				});
				thread.start();
			}
			mInstallButton.setCompleteInstallButtonVisiblity(View.INVISIBLE);
			mProgressUI.showProgressUI();
			// Preparation continues asynchronously in the onPrepared handler set by
			// registerObservers.
			mVideo.setVideoPath(path);
			mVideoPlaying = true;
			sendPlayStartCallBack = false;
		}
	}
	
    private void addTapGesture() {
    	setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mVideoAdViewListener.onAdClick();
			}
		});
    }
    
    private void removeTapGesture() {
    		setOnClickListener(null);
    }
	
	/**
	 * The cache file name is the SHA-1 of the URL inside the disk cache directory. A file that
	 * already exists is decoded on the main thread through mHandler; otherwise the image is
	 * downloaded on the thread-pool executor, written to that file and then decoded from it.
	 */
	private void setThumbnail(final String imageUrl){
		final File file = new File(CacheService.getDiskCacheDirectory(mContext.get()).getPath(), "gva_image_" + Hash.sha1String(imageUrl));
		if (!file.exists()) {
			// Any earlier download is cleared so only one image task is held at a time.
			if (mImageGetTask != null) {
				mImageGetTask.clear();
				mImageGetTask = null;
			}
			mImageGetTask = new HttpGetTask(new HttpGetTask.HttpGetTaskByteListener() {
				@Override
				public void onSuccess(HttpGetTask task, byte[] data) {
					if(data != null) {
						FileOutputStream out = null;
						try {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							BitmapFactory.decodeByteArray(data, 0, data.length, options);
							// Decodes at half width and height, for example 640x360 becomes
							// 320x180.
							options.inSampleSize = 2; // 1/2 Size
							options.inJustDecodeBounds = false;
							mBitmap = BitmapFactory.decodeByteArray( data, 0, data.length, options);
							out = new FileOutputStream(file);
							// The stored format follows the URL's extension: a JPEG MIME type is
							// written as JPEG, and any other type as PNG.
							String ext = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
							if(ext != null) {
								String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
								if("image/jpeg".equals(mime)) {
									mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
								} else {
									mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
								}
							}
							out.close();
						} catch (Exception e) {
							// No half-written image is left to be found as cached.
							OutputStreamUtil.close(out);
							file.delete();
						} finally {
							if(file != null && data != null) {
								// Runs whether writing succeeded or not; the image view always
								// decodes from the file, never from mBitmap.
								mHandler.post( new Runnable() {
									public void run() {
										if(mThumbnailImage != null) {
											if(file.getAbsolutePath() != null) {
												mThumbnailImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
											}
										}
									}
								} );
							}
							task.clear();
						}
					} else {
						task.clear();
					}
				}

				@Override
				public void onFailure(HttpGetTask task) {
				}
			});
			mImageGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
		} else {
			if(file != null) {
				mHandler.post( new Runnable() {
					public void run() {
						if(mThumbnailImage != null) {
							if(file.getAbsolutePath() != null) {
								mThumbnailImage.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
							}
						}
					}
				} );
			}
		}
	}
	
	/**
	 * Sets the prepared, completion and error callbacks of the current video view;
	 * showVideoContents calls it after each new view is added.
	 */
	private void  registerObservers() {
		mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mMediaPlayer = mp;
				if(mVolumeButtonVisiblity) {
					mVolumeButton.setVolumeButton(MSVideoAdView.this);
					if(mMute) {
						mp.setVolume(0,0);
						mVolumeButton.setMute();
					} else {
						mVolumeButton.setUnMute();
					}
				}
				// Playback resumes at mVideoPosition, and the duration read here is used by every
				// progress display update.
				if(mVideoPlaying) {
						mVideo.seekTo((int)mVideoPosition);
					// With "ViewablePlay" set to "1" the start is left to the timer, whose ticks
					// call checkInViewStatus.
					if(isViewablePlay() == false) {
						mVideo.start();
					}
					mDuration = mVideo.getDuration();
					// Restarting rather than only starting keeps at most one timer running.
					stopTimer();
					startTimer();
				}
			}
		});
		
		mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				playerDidPlayToEndTime();
			}
		});
		
		// Error 
		mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playerItemFailedToPlayToEndTime();
				return false; // trigger onCompletion.
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		if (mVideoPlaying) {
			DisplayMetrics metrics = mContext.get().getResources().getDisplayMetrics();
			float width = (float) this.getMeasuredWidth() / metrics.density;
			// Uses the same 300 dp threshold as the tap gesture, so below it the playing install
			// button is hidden and the whole view is tappable instead.
			if (width >= 300) {
				mInstallButton.setPlayingInstallButtonVisiblity(View.VISIBLE);
			} else {
				mInstallButton.setPlayingInstallButtonVisiblity(View.INVISIBLE);
			}
		}

		// The frame takes the full sizes offered by its parent specs, regardless of its children.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(width, height);
	}
	
	/**
	 * Expects a video view to exist; it plays or pauses according to
	 * mVisiblityChecker.isVisible(this, 50).
	 */
	public void checkInViewStatus() {
		if (shouldVideoPlay()) {
			mVideo.start();
		} else {
			mVideo.pause();
		}
	}
	
	private boolean shouldVideoPlay() {
		return checkViewIsVisible();
	}
	
	private boolean checkViewIsVisible() {
		return mVisiblityChecker.isVisible(this, 50);
	}
	
	private void didEnterForeground() {
		if(mVideoPlaying) {
			if(isViewablePlay() == false) {
				mVideo.start();
			}
			startTimer();
		} else {
			mVideo.pause();
		}
	}

	private void didEnterBackground() {
		if(mVideoPlaying) {
			mVideo.pause();
			stopTimer();
		}
	}
	
	/**
	 * Because the error listener returns false, the completion handling runs after this as well.
	 */
	private void playerItemFailedToPlayToEndTime() {
		mVideoAdViewListener.onFailedToPlay();
	}
	
	/**
	 * The timer is stopped and the flag cleared before tracking, so the screen, visibility and
	 * focus handlers stop resuming playback. Completion URLs carry no sent flag and are called on
	 * every completion. callRemainTracking then sends any unsent impression, start and progress
	 * URLs before onPlayEnd.
	 */
	private void playerDidPlayToEndTime() {
		if( mVideo != null){
			mVideo.pause();
		}
		stopTimer();
		mVideoPlaying = false;
		if(mThumbnailImage!=null){
		mThumbnailImage.setVisibility(View.VISIBLE);
		}
		mProgressUI.hideProgressUI();
		
		mInstallButton.setPlayingInstallButtonVisiblity(View.INVISIBLE);
		mInstallButton.setCompleteInstallButtonVisiblity(View.VISIBLE);
		mVolumeButton.setVisiblity(View.INVISIBLE);
		
		for(MSTrackingInfo template: mVideoAdInfo.getVastCompletionArray()) {
			String complete = template.getUrl();
			if (!StringUtil.empty(complete)) {
				MSVideoAdTracking.callTrackingApi(complete);
			}
		}
		callRemainTracking();
		mVideoAdViewListener.onPlayEnd();
	}	
	
	private void callRemainTracking() {
		callImpressionTracking();
		callStartTracking();
		callProgressTracking();
	}
	
	/**
	 * Only the exact string "1" enables viewable play; empty, "0" or any other value such as "2"
	 * gives false.
	 */
	private boolean isViewablePlay() {
		String play = mVideoAdInfo.getVast().getString("ViewablePlay");
		boolean viewablePlay = false;	//default
		if (!StringUtil.empty(play) && !StringUtil.equals(play, "0")) {
			if (StringUtil.equals(play, "1")) {
				viewablePlay = true;
			}
		}
		return viewablePlay;
	}
	
	/**
	 * Runs on the Timer's own thread and posts each tick to mHandler, so the video and progress
	 * views are read on the main thread.
	 */
	private class UpdateTimerTask extends TimerTask {
		@Override
		public void run() {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if(mVideo != null) {
						if(isViewablePlay()) {
							checkInViewStatus();
						}
						mCurrent =  mVideo.getCurrentPosition();
						// A position of 0 is not stored, so the last nonzero position of this
						// showing survives a reset and onPrepared seeks back to it.
						if(mCurrent > 0) {
							mVideoPosition = mCurrent;
						}
						sendCreateViewEvent(mCurrent); // Impression Tracking & Start Tracking
						sendProgressTrackingEvent(mCurrent);
						mProgressUI.setProgressTime(mCurrent, mDuration);
					}
				}
			});
		}
	}
	
	private void startTimer() {
		// Every start also hides the completion install button, which playerDidPlayToEndTime
		// shows.
		mInstallButton.setCompleteInstallButtonVisiblity(View.INVISIBLE);
		stopTimer();
		// stopTimer clears the task, so a new one is created here; a task from a cancelled Timer
		// cannot be scheduled again. The first tick runs immediately, then one every 1000 ms.
		if(mUpdateTimerTask==null)
			mUpdateTimerTask = new UpdateTimerTask();
		mTimer = new Timer("timer", false);
		mTimer.schedule(mUpdateTimerTask, 0, 1000);
	}

	private void stopTimer() {
		// purge drops the cancelled task, and the task reference is cleared so startTimer builds a
		// fresh one.
		if(mTimer!=null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
			mUpdateTimerTask = null;
		}
	}
	
	/**
	 * Called on every tick, but each impression and start URL is only sent until its status is
	 * set, so repeats send nothing.
	 */
	private void sendCreateViewEvent(long currentPosition) {
		if (currentPosition > 0) {
			if (!sendPlayStartCallBack) {
				mVideoAdViewListener.onPlayStart();
				sendPlayStartCallBack = true;
			}
			callImpressionTracking();
			callStartTracking();
		}
	}

	/**
	 * Progress times are in seconds and positions in milliseconds. With entries at 5, 10 and 15 s
	 * and a tick at 12000 ms, the first two are sent and the index stops at 2, because 15000 >
	 * 12000; the next tick resumes at index 2. The loop stops at the first entry later than the
	 * position, so entries are expected in ascending time order.
	 */
	private void sendProgressTrackingEvent(long currentPosition) {
		// send the progress tracking if needed
		if ((mProgressTrackingIndex < 0)
				|| (mProgressTrackingIndex >= mVideoAdInfo.getVastProgressArray().size()))
			return;
		int lastCalledIndex = mProgressTrackingIndex;
		for (int index = mProgressTrackingIndex; index < mVideoAdInfo.getVastProgressArray()
				.size(); index++) {
			MSPVAVastProgress template = mVideoAdInfo.getVastProgressArray().get(index);
			// loop through templates until the progres is greater
			if (template.getProgressTime() * 1000L > currentPosition) {
				lastCalledIndex = index;
				break;
			}
			// start the tracking if we haven't already
			if (!template.getStatus()) {
				MSVideoAdTracking.callTrackingApi(template.getProgressUrl());
				mVideoAdInfo.getVastProgressArray().get(index).setStatus(true);
			}
			// Once every entry is passed the index stays on the last one, and its status flag
			// prevents a resend.
			lastCalledIndex = index;
		}
		mProgressTrackingIndex = lastCalledIndex;
	}
		
	/**
	 * Releases everything in turn: receiver, timer, image download, layout listener, volume
	 * button, video view, bitmap, thumbnail, install button, progress UI and finally the context
	 * reference.
	 */
	public void destroy() {
		unregisterScreenStateBroadcastReceiver();
		stopTimer();
		
		if (mImageGetTask != null) {
			mImageGetTask.clear();
			mImageGetTask = null;
		}
		
		// Removing from a ViewTreeObserver that is no longer alive throws IllegalStateException;
		// API 16 renamed the removal method.
		if (mObserver != null && mObserver.isAlive()) {
			if(Build.VERSION.SDK_INT >= 16)
				mObserver.removeOnGlobalLayoutListener(mGlobalListener);
			else
				mObserver.removeGlobalOnLayoutListener(mGlobalListener);
		}
		mGlobalListener = null;
		mObserver = null;
		mVideoPlaying = false;
		if(mVolumeButton != null) {
			mVolumeButton.destroy();
			mVolumeButton = null;
		}
		if(mVideo != null) {
			// Playback is stopped only when the video is playing; path and listeners are cleared
			// in every case.
			if (mVideo.isPlaying()){
				mVideo.seekTo(0);
				mVideo.stopPlayback();
			}
			mVideo.setVideoPath(null);
			mVideo.setOnCompletionListener(null);
			mVideo.setOnErrorListener(null);
			mVideo.setOnPreparedListener(null);
			removeView(mVideo);
		}
		mVideo = null;
		mCompletionListener = null;
		mPreparedListener = null;
		mErrorListener = null;
		mMediaPlayer = null;
		if(mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
		if(mThumbnailImage != null) {
			mThumbnailImage.setImageBitmap(null);
			mThumbnailImage = null;
		}
		if(mInstallButton != null) {
			mInstallButton.destroy();
			mInstallButton = null;
		}
		if(mProgressUI != null) {
			mProgressUI.destroy();
			mProgressUI = null;
		}
		mContext = null;
	}
	
	public boolean getVideoPlaying() {
		return mVideoPlaying;
	}

	public void resetPlayerSize(int width, int height) {
		// Called after every layout pass, so a frame size already applied to this video is left
		// alone; resizing again would request yet another layout, without end.
		if(mVideo != null && (width != mPlayerWidth || height != mPlayerHeight
				|| mVideo.getLayoutParams().width == LayoutParams.FILL_PARENT)) {
			mPlayerWidth = width;
			mPlayerHeight = height;
			mVideo.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			setVideoSize(width, height);
			mVideo.requestLayout();
			mVideo.invalidate();
		}
	}
	
	/**
	 * Fits a video box inside the frame and centres it. With "TateFull" equal to "1", the two Util
	 * helpers are swapped between the landscape and portrait branches. For example, if a 1000x500
	 * frame gets 1200 from Util.getVideoWidth, the ratio is 0.8, giving a 960x400 box with offsets
	 * of 20 horizontally and 50 vertically.
	 */
	private void setVideoSize(int width, int height) {
		float ratio = 1.0f;
		int screen_width = width;
		int screen_height = height;
		int screen_width2 = screen_width;
		int screen_height2 = screen_height;

		int width1 = 0;
		int width2 = 0;
		int height1 = 0;
		int height2 = 0;
		boolean tate = StringUtil.equals(mVideoAdInfo.getVast().getString("TateFull"), "1");	// VAST TateFull
		if (tate == true) {
			if (screen_width >= screen_height) {
				int videoWidth = Util.getVideoHeight(screen_height);
				if(screen_width < videoWidth) {
					ratio = getVideoLengthRatio(screen_width, videoWidth);
					screen_height2 = (int)(ratio * screen_height);
					height1 = (screen_height-screen_height2)/2;
					height2 = screen_height2 + height1;
					videoWidth = (int)(videoWidth*ratio);
				}
				screen_width2 = videoWidth;
				width1 = (screen_width-videoWidth)/2;
				width2 = width1+videoWidth;
				
			} else {
				int videoHeight = Util.getVideoWidth(screen_width);
				if(screen_height < videoHeight) {
					ratio = getVideoLengthRatio(screen_height, videoHeight);
					screen_width2 = (int) (screen_width*ratio);
					videoHeight = (int) (videoHeight*ratio);
					width1 = (screen_width-screen_width2)/2;
					width2 = width1 + screen_width2;
				}
				screen_height2 = videoHeight;
				height1 = (screen_height-screen_height2)/2;
				height2 = height1 + screen_height2;
			}
		} else {
			if (screen_width >= screen_height) {
				int videoWidth = Util.getVideoWidth(screen_height);
				if(screen_width < videoWidth) {
					ratio = getVideoLengthRatio(screen_width, videoWidth);
					screen_height2 = (int) (screen_height*ratio);
					height1 = (screen_height-screen_height2)/2;
					height2 = screen_height2 + height1;
					videoWidth = (int) (videoWidth*ratio);
				}
				screen_width2 = videoWidth;
				width1 = (screen_width-screen_width2)/2;
				width2 = width1+screen_width2;
				
			} else {
				int videoHeight = Util.getVideoHeight(screen_width);
				if(screen_height < videoHeight) {
					ratio = getVideoLengthRatio(screen_height, videoHeight);
					screen_width2 = (int)(ratio * screen_width);
					videoHeight = (int)(videoHeight*ratio);
					width1 = (screen_width-screen_width2)/2;
					width2 = screen_width2 + width1;
				} 
				screen_height2 = videoHeight;
				height1 = (screen_height-screen_height2)/2;
				height2 = screen_height2 + height1;
			}
		}
		LayoutParams params = new LayoutParams(screen_width2, screen_height2);
		params.setMargins(width1, height1, width2, height2);
		mVideo.setLayoutParams(params);
		mVideo.setVideoSize(screen_width2, screen_height2);
	}
	
	/**
	 * Steps the ratio down from 0.9 to 0.2 in tenths until the scaled size fits the frame. A video
	 * of 1200 in a frame of 1000 gives 0.8, a size that already fits gives 1.0, and 1000 in a
	 * frame of 100 stops at 0.2 even though 200 does not fit.
	 */
	private float getVideoLengthRatio(int frameSize, int videoSize) {
		float ratio = 1.0f;
		int scaledSize = videoSize;
		if (videoSize > frameSize) {
			for (int i=9; i > 1; i--) {
				ratio = 0.1f * i;
				scaledSize = (int) (videoSize*ratio);
				if (scaledSize <= frameSize) break;
			}
		}
		return ratio;
	}

	/**
	 * Each non-empty URL is sent once and then marked in the shared ad info; empty URLs are never
	 * marked and are checked again on each call.
	 */
	private void callImpressionTracking(){
		for(int i=0;i< mVideoAdInfo.getVastImpressionArray().size();i++){
			MSTrackingInfo template = mVideoAdInfo.getVastImpressionArray().get(i);
			if (!template.getStatus()) {
				String url = template.getUrl();
				if (!StringUtil.empty(url)) {
					MSVideoAdTracking.callTrackingApi(url);
					mVideoAdInfo.getVastImpressionArray().get(i).setStatus(true);
				}
			}
		}
	}	

	private void callStartTracking(){
		for(int i=0;i< mVideoAdInfo.getVastStartArray().size();i++){
			MSTrackingInfo template = mVideoAdInfo.getVastStartArray().get(i);
			if (!template.getStatus()) {
				String start = template.getUrl();
				if (!StringUtil.empty(start)) {
					MSVideoAdTracking.callTrackingApi(start);
					mVideoAdInfo.getVastStartArray().get(i).setStatus(true);
				}
			}
		}
	}
	
	/**
	 * Sends every unsent progress URL regardless of time; it is reached only through completion
	 * handling.
	 */
	private void callProgressTracking() {
		for(int i=0;i< mVideoAdInfo.getVastProgressArray().size();i++){
			MSPVAVastProgress template = mVideoAdInfo.getVastProgressArray().get(i);
			if (!template.getStatus()) {
				String progress = template.getProgressUrl();
				if (!StringUtil.empty(progress)) {
					MSVideoAdTracking.callTrackingApi(progress);
					mVideoAdInfo.getVastProgressArray().get(i).setStatus(true);
				}
			}
		}
	}

	protected void onAttachedToWindow() {
		 super.onAttachedToWindow();
		 if(mVideoAdViewListener != null) {
			 mVideoAdViewListener.onAttached();
		 }
	};
	
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(mVideoAdViewListener != null) {
			mVideoAdViewListener.onDetached();
		}
	};
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if(mVideoPlaying) {
			if(visibility == View.VISIBLE) {
				if(isViewablePlay() == false) {
					mVideo.resume(); // Video Play
				}
				startTimer();
			} else {
				mVideo.pause();
				stopTimer();
			}
		}
	};
	
	/**
	 * Losing window focus, for example to a dialog, pauses playback; regaining it resumes unless
	 * viewable play leaves starting to the timer.
	 */
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (mVideoPlaying) {
			if (hasWindowFocus) {
				if(isViewablePlay() == false) {
					mVideo.resume(); // Video Play
				}
				startTimer();
			} else {
				mVideo.pause();
				stopTimer();
			}
		}
	}
	
	public MSVideoAdInfo getVideoAdInfo() {
		return mVideoAdInfo;
	}
	
	/**
	 * Only stores the flag; it takes effect at the next onPrepared and leaves the current player's
	 * volume unchanged.
	 */
	public void setMute(boolean isMute) {
		mMute = isMute;
	}
}
