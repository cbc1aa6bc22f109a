/*
 * A SurfaceView that shows a MediaPlayer supplied from outside and starts or pauses it. It plays
 * only while a surface exists, the screen is on and unlocked, the view is visible and at least
 * half of it is in view. Each of these conditions is kept in its own boolean field, updated by its
 * own callback: the screen broadcast receiver, the surface holder callback, the in-view rate
 * listener or the visibility change. Each flag change then calls pauseOrResume, which decides
 * again from all the flags together. Two states are tracked: a public one, reported to the
 * listener on the UI thread, and a private one that mirrors the MediaPlayer. Until setMediaPlayer
 * is called, pauseOrResume returns without acting.
 */
package com.amoad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.amoad.common.Threads;

/**
 * Videoの再生・一時停止を行うSurfaceView
 */
public class VideoPlayerView extends SurfaceView {
    private static final String TAG = VideoPlayerView.class.getSimpleName();

    /**
     * Private states that mirror the MediaPlayer. ERROR and IDLE block every control call through
     * isInPlaybackState, and PREPARED triggers the start-then-pause step in pauseOrResume.
     */
    private static final int PLAYER_STATE_ERROR = -1;
    private static final int PLAYER_STATE_IDLE = 0;
    private static final int PLAYER_STATE_PREPARED = 2;
    private static final int PLAYER_STATE_PLAYING = 3;
    private static final int PLAYER_STATE_PAUSED = 4;
    private static final int PLAYER_STATE_PLAYBACK_COMPLETED = 5;

    /**
     * The in-view flag turns on at a rate of IN_VIEW_RATE_PLAY or more and turns off below
     * IN_VIEW_RATE_PAUSE. As both are 0.5, a rate of exactly 0.5 counts as in view.
     */
    private static final float IN_VIEW_RATE_PAUSE = 0.5f;
    private static final float IN_VIEW_RATE_PLAY = 0.5f;

    private static final long IN_VIEW_MONITOR_INTERVAL = 500;

    /**
     * Public states passed to OnPlayerViewStateChangeListener. They are numbered apart from the
     * private PLAYER_STATE_* values.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_PLAYBACK_COMPLETED = 3;

    private MediaPlayer mMediaPlayer;

    private boolean mIsInView = false;
    private boolean mIsVisible = false;
    private boolean mIsScreenOn = false;
    /**
     * Once true, pauseOrResume keeps the player paused and parked at its duration. It is set by
     * completion, by an error, by detaching from the window or by the argument to setMediaPlayer.
     */
    private boolean mIsPlaybackCompleted = false;
    /**
     * Asks the next pauseOrResume to seek to 0. Only onSeekComplete clears it, so each call
     * repeats the seek until the player reports that the seek is done.
     */
    private boolean mNeedsSeek = false;
    private int mVideoWidth;
    private int mVideoHeight;
    private SurfaceHolder mSurfaceHolder;

    private int mPlayerViewStatus = PLAYER_STATE_IDLE;
    private int mMediaPlayerStatus = PLAYER_STATE_IDLE;

    private OnPlayerViewStateChangeListener mOnStateChangeListener;

    /**
     * ビューの状態の変更を受け取るリスナー
     */
    public interface OnPlayerViewStateChangeListener {
        /**
         * ビューの状態が変化したときに呼び出される
         *
         * <p>この実装はUIスレッドから呼び出されます
         *
         * @param prevState 変化前の状態
         * @param newState  変化後の状態
         */
        void onStateChanged(int prevState, int newState);
    }

    public VideoPlayerView(Context context) {
        super(context);

        init();
    }

    private void init() {
        getHolder().addCallback(mSurfaceHolderCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Equal states are dropped, so the listener hears only real transitions. The listener is
     * copied into a local first, so the queued Runnable uses the listener that was set when the
     * change happened.
     */
    private void setPlayerViewState(int newState) {
        if (mPlayerViewStatus == newState) return;

        final int prevState = mPlayerViewStatus;
        mPlayerViewStatus = newState;
        final OnPlayerViewStateChangeListener listener = mOnStateChangeListener;
        if (listener != null) {
            Threads.startOnUiThread(getContext(), new Runnable() {
                @Override
                public void run() {
                    listener.onStateChanged(prevState, newState);
                }
            });
        }
    }

    private void setMediaPlayerState(int newState) {
        if (mMediaPlayerStatus == newState) return;

        mMediaPlayerStatus = newState;
    }

    /**
     * {@link android.media.MediaPlayer} が設定済みで、エラー・未初期化状態でないか
     *
     * @return 再生操作が可能な状態なら true
     */
    private boolean isInPlaybackState() {
        // The status is IDLE before setMediaPlayer and after unsetMediaPlayer, and ERROR after
        // onError; in those cases pauseOrResume does nothing.
        return (mMediaPlayer != null &&
                mMediaPlayerStatus != PLAYER_STATE_ERROR &&
                mMediaPlayerStatus != PLAYER_STATE_IDLE);
    }

    /**
     * {@link android.media.MediaPlayer} のポーズ・レジュームを行う
     */
    private void pauseOrResume() {
        if (!isInPlaybackState()) return;

        if (!mIsPlaybackCompleted) {
            // 実再生開始判定は画面に映っているか
            final boolean shouldResume =
                    // Surfaceが存在するか
                    mSurfaceHolder != null &&
                    // スクリーン・画面ともにON
                    mIsScreenOn && mIsVisible &&
                    // 画面に映っているか
                    mIsInView;

            if (shouldResume) {
                // 再生再開
                mMediaPlayer.start(); // resume
                setPlayerViewState(STATE_PLAYING);
                setMediaPlayerState(PLAYER_STATE_PLAYING);
            } else {
                if (mMediaPlayerStatus == PLAYER_STATE_PREPARED) {
                    // 準備完了状態からは一度startしてからpauseする
                    mMediaPlayer.start();
                }
                mMediaPlayer.pause(); // pause
                setPlayerViewState(STATE_PAUSED);
                setMediaPlayerState(PLAYER_STATE_PAUSED);
            }
        } else {
            // 再生終了
            mMediaPlayer.pause();
            setPlayerViewState(STATE_PLAYBACK_COMPLETED);
            setMediaPlayerState(PLAYER_STATE_PLAYBACK_COMPLETED);
        }

        // A completed video is parked at its duration; otherwise a pending seek rewinds it to 0.
        // Completion wins even when mNeedsSeek is also set. The seek runs after start or pause, so
        // a fresh player that resumes starts and then jumps to 0.
        if (mIsPlaybackCompleted || mNeedsSeek) {
            mMediaPlayer.seekTo(mIsPlaybackCompleted ? mMediaPlayer.getDuration() : 0);
        }
    }

    /**
     * 画面状態の変化受け取り
     */
    private BroadcastReceiver mScreenStateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The screen counts as on only after ACTION_USER_PRESENT, which the system sends when
            // the user unlocks, not when the display lights up. While the lock screen is showing,
            // the video stays paused.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                mIsScreenOn = true;
                pauseOrResume();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                mIsScreenOn = false;
                pauseOrResume();
            }
        }
    };

    /**
     * 表示状態の変化受け取り
     */
    private SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // nop
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Each time a surface is created, the display is rebound and a rewind to 0 is
            // requested, unless playback has completed.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
            mSurfaceHolder = holder;
            mNeedsSeek = true;
            pauseOrResume();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Clearing mSurfaceHolder makes shouldResume false, so the following pauseOrResume
            // pauses the player.
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
            mSurfaceHolder = null;
            pauseOrResume();
        }
    };

    /**
     * ビュー監視.
     */
    private AMoAdInViewRateMonitor.Listener mInViewMonitoringListener = new AMoAdInViewRateMonitor.Listener() {
        @Override
        public void didUpdateInViewRate(float inViewRate) {
            // The flag changes only when the rate crosses a threshold, so repeated updates on the
            // same side of it do not call pauseOrResume again.
            if (!mIsInView && inViewRate >= IN_VIEW_RATE_PLAY) {
                mIsInView = true;
                pauseOrResume();
            } else if (mIsInView && inViewRate < IN_VIEW_RATE_PAUSE) {
                mIsInView = false;
                pauseOrResume();
            }
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mIsPlaybackCompleted = true;
            pauseOrResume();
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so MediaPlayer does not then call
            // OnCompletionListener. Because the private state becomes ERROR, every later
            // pauseOrResume returns at once.
            mIsPlaybackCompleted = true;
            setPlayerViewState(STATE_PLAYBACK_COMPLETED);
            setMediaPlayerState(PLAYER_STATE_ERROR);
            return true;
        }
    };

    private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            mNeedsSeek = false;
        }
    };

    /**
     * Clears the listeners and the display so the old player no longer calls back into this view.
     * The player is detached here but not released.
     */
    private void unsetMediaPlayer() {
        if (mMediaPlayer == null) return;

        setPlayerViewState(STATE_IDLE);
        setMediaPlayerState(PLAYER_STATE_IDLE);
        mMediaPlayer.setOnSeekCompleteListener(null);
        mMediaPlayer.setOnCompletionListener(null);
        mMediaPlayer.setOnErrorListener(null);
        mMediaPlayer.setDisplay(null);
        mMediaPlayer = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The initial screen state is read below because the broadcasts report only changes.
        // mIsInView stays false until the monitor reports, so nothing plays before the first
        // in-view rate update.
        AMoAdInViewRateMonitor.sharedInstanceForView(this).addListener(mInViewMonitoringListener);

        // screen on/off監視用
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(mScreenStateChangeReceiver, filter);

        final PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // PowerManager.isInteractive exists from API 20 (KITKAT_WATCH); older devices fall back to
        // isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            mIsScreenOn = pm.isInteractive();
        } else {
            mIsScreenOn = pm.isScreenOn();
        }
        mIsVisible = getVisibility() == VISIBLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AMoAdInViewRateMonitor.sharedInstanceForView(this).removeListener(mInViewMonitoringListener);

        getContext().unregisterReceiver(mScreenStateChangeReceiver);

        // Marking playback completed keeps the player paused at its end. Only a later
        // setMediaPlayer call with false resets this flag.
        mIsPlaybackCompleted = true;
        pauseOrResume();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // The video is fitted inside the given size while keeping its aspect ratio, using
            // integer division. For example, video 1280x720 in 1000x1000: 1280*1000 >= 720*1000,
            // so height = 1000*720/1280 = 562. The spec sizes are used whatever the measure mode.
            if (mVideoWidth * height >= mVideoHeight * width) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // visibility belongs to changedView, which can be this view or one of its ancestors.
        mIsVisible = visibility == VISIBLE;
        pauseOrResume();
    }

    /**
     * 再生に使う {@link android.media.MediaPlayer} を設定する.
     *
     * @param isPlaybackCompleted 動画再生終了済みならtrue
     */
    public void setMediaPlayer(final MediaPlayer mediaPlayer, boolean isPlaybackCompleted) {
        // Passing the same player again only updates the completion flag and runs pauseOrResume.
        if (!mediaPlayer.equals(mMediaPlayer)) {
            unsetMediaPlayer();

            mMediaPlayer = mediaPlayer;
            mMediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
            mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
            mMediaPlayer.setOnErrorListener(mOnErrorListener);
            mMediaPlayer.setDisplay(mSurfaceHolder);

            // The incoming player is treated as already prepared, so pauseOrResume can start or
            // pause it at once.
            setPlayerViewState(PLAYER_STATE_IDLE);
            setMediaPlayerState(PLAYER_STATE_PREPARED);

            setVideoSize(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            mNeedsSeek = true;
        }
        mIsPlaybackCompleted = isPlaybackCompleted;
        pauseOrResume();
    }

    public void setOnPlayerViewStateChangeListener(OnPlayerViewStateChangeListener listener) {
        mOnStateChangeListener = listener;
    }

    public void setVideoSize(final int videoWidth, final int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;

        // setFixedSize is called only when both sizes are non-zero; onMeasure reads the fields
        // either way.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            getHolder().setFixedSize(mVideoWidth, mVideoHeight);
        }
    }

    /**
     * {@link VideoPlayerView} にて設定されているサウンドをミュート状態にする.
     *
     * @param isMuted 音をミュートとする場合は true に設定
     */
    public void setMuted(boolean isMuted) {
        if (mMediaPlayer != null) {
            // The same volume goes to both the left and right channels. Before a player is set,
            // this call has no effect.
            final float volume = isMuted ? 0.0f : 1.0f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }
}
