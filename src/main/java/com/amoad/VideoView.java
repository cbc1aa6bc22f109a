/*
 * A RelativeLayout that stacks a VideoPlayerView and a SoundButton at the top-left corner, where
 * the checked button means sound on. State changes from the player view drive the button: leaving
 * IDLE sets its checked state from whether other music is playing, and completion hides it and
 * notifies OnCompletionListener. The layout's size comes from how the player view measures itself.
 */
package com.amoad;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

/**
 * Videoを表示する画面部分.
 * 大きく分けて、動画再生エリアと、再生時には必要なコントロールUIを含む.
 */
final class VideoView extends RelativeLayout {
    @SuppressWarnings("unused")
    private static final String TAG = VideoView.class.getSimpleName();

    private VideoPlayerView mVideoPlayerView;
    private SoundButton mSoundButton;

    private OnCompletionListener mOnCompletionListener;

    interface OnCompletionListener {
        void onCompletion();
    }

    private VideoPlayerView.OnPlayerViewStateChangeListener mOnPlayerViewStateChangeListener =
            new VideoPlayerView.OnPlayerViewStateChangeListener() {
                @Override
                public void onStateChanged(int prevState, int newState) {
                    // On the first move out of IDLE, the button is checked (sound on) only when no
                    // other music is active.
                    if (prevState == VideoPlayerView.STATE_IDLE) {
                        final AudioManager am =
                                (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        mSoundButton.setChecked(!am.isMusicActive());
                    }
                    // This runs on the UI thread, because VideoPlayerView dispatches state changes
                    // through Threads.startOnUiThread.
                    if (newState == VideoPlayerView.STATE_PLAYBACK_COMPLETED) {
                        OnCompletionListener listener = mOnCompletionListener;
                        if (listener != null) listener.onCompletion();
                    }
                    // The button is shown in every state except PLAYBACK_COMPLETED.
                    mSoundButton.setVisibility(
                            newState == VideoPlayerView.STATE_PLAYBACK_COMPLETED ? INVISIBLE : VISIBLE);
                }
            };

    private SoundButton.OnCheckedChangeListener mOnCheckedChangeListener =
            new SoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isChecked) {
                    // Checked means sound on, so an unchecked button mutes the player.
                    mVideoPlayerView.setMuted(!isChecked);
                }
            };

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    VideoView(final Context context) {
        super(context);

        init(context);
    }

    private void init(final Context context) {
        mVideoPlayerView = new VideoPlayerView(context);
        mVideoPlayerView.setOnPlayerViewStateChangeListener(mOnPlayerViewStateChangeListener);
        addView(mVideoPlayerView);

        mSoundButton = new SoundButton(context);
        mSoundButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // The button starts checked, meaning sound on.
        mSoundButton.setChecked(true);
        addView(mSoundButton);
    }

    /**
     * getHitRect gives the button's bounds in this layout's coordinates.
     */
    public void getSoundButtonHitRect(Rect outRect) {
        mSoundButton.getHitRect(outRect);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children are placed at the origin, so the button overlaps the video's top-left
        // corner. The l, t, r and b arguments are ignored.
        mVideoPlayerView.layout(0, 0, mVideoPlayerView.getMeasuredWidth(),
                mVideoPlayerView.getMeasuredHeight());
        mSoundButton.layout(0, 0, mSoundButton.getMeasuredWidth(), mSoundButton.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Both children get the parent's specs. This layout takes the player view's fitted size,
        // not the button's.
        mVideoPlayerView.measure(widthMeasureSpec, heightMeasureSpec);
        mSoundButton.measure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(
                mVideoPlayerView.getMeasuredWidth(), mVideoPlayerView.getMeasuredHeight());
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setPlayer(MediaPlayer mediaPlayer, boolean isPlaybackCompleted) {
        mVideoPlayerView.setMediaPlayer(mediaPlayer, isPlaybackCompleted);
        // The mute state is applied again after the player is set, because setMuted does nothing
        // while no player is attached, and this makes the new player follow the button's current
        // state.
        mVideoPlayerView.setMuted(!mSoundButton.isChecked());
    }

    public void setVideoSize(final int videoWidth, final int videoHeight) {
        mVideoPlayerView.setVideoSize(videoWidth, videoHeight);
    }
}
