// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu): no decoding, only the play
// state, its listeners and the title, back, fullscreen and start controls.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;

import java.io.File;
import java.util.Map;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mStartButton;
    protected String mUrl;
    protected String mPlayTag = "";
    protected int mPlayPosition = -1;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mNeedShowWifiTip = true;
    private boolean fullscreen;
    private int backVisibility;
    private View thumb;
    private GSYSampleCallBack callBack;
    private GSYStateUiListener stateUiListener;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) View.inflate(context, getLayoutId(), this);
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBackButton = control(context, android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        mFullscreenButton = control(context, android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        mStartButton = control(context, android.R.drawable.ic_media_play, Gravity.CENTER);
        mBackButton.setOnClickListener(v -> {
            if (fullscreen) {
                fullscreen = false;
                mBackButton.setVisibility(backVisibility);
                if (callBack != null) callBack.onQuitFullscreen(mUrl, mTitleTextView.getText(), this);
            }
        });
        mStartButton.setOnClickListener(v -> {
            if (callBack != null) callBack.onClickStartIcon(mUrl, mTitleTextView.getText(), this);
            if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
            else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume();
            else startPlayLogic();
        });
    }

    private ImageView control(Context context, int icon, int gravity) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitleTextView.setText(title);
        setState(CURRENT_STATE_NORMAL);
    }

    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        setUp(url, cacheWithPlay, title);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setThumbImageView(View view) {
        if (thumb != null) removeView(thumb);
        thumb = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Marks the player fullscreen (the back button quits it); the bar flags are not modelled. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!fullscreen) backVisibility = mBackButton.getVisibility();
        fullscreen = true;
        mBackButton.setVisibility(VISIBLE);
        if (callBack != null) callBack.onEnterFullscreen(mUrl, mTitleTextView.getText(), this);
        // Returns this same player, whereas GSYVideoPlayer builds a new fullscreen player, adds it
        // to the window and returns that one.
        return this;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    /**
     * Empty, like the three setters after it; the library's player keeps each of these options and
     * uses it.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public void setGSYStateUiListener(GSYStateUiListener listener) {
        stateUiListener = listener;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    /** Preparing now; playing (and onPrepared) on the main looper's next turn, like a real prepare. */
    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrentPlayer(this);
        setState(CURRENT_STATE_PREPAREING);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCurrentState != CURRENT_STATE_PREPAREING) return;
            setState(CURRENT_STATE_PLAYING);
            if (callBack != null) callBack.onPrepared(mUrl, mTitleTextView.getText(), this);
        });
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) setState(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) setState(CURRENT_STATE_PLAYING);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * Only resets the state to normal, whereas the library's release also frees the media being
     * played.
     */
    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }

    protected void setState(int state) {
        mCurrentState = state;
        if (thumb != null) thumb.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (stateUiListener != null) stateUiListener.onStateChanged(state);
    }
}
