// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu): collects options and applies
// them to a player; rotation and lock options have no effect in the stand-in.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private View thumb;
    private boolean touchWiget, autoFullWithSize, showFullAnimation, cacheWithPlay;
    private String url;
    private GSYSampleCallBack callBack;

    public GSYVideoOptionBuilder setThumbImageView(View thumb) {
        this.thumb = thumb;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean touchWiget) {
        this.touchWiget = touchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        if (thumb != null) player.setThumbImageView(thumb);
        player.setIsTouchWiget(touchWiget);
        player.setAutoFullWithSize(autoFullWithSize);
        player.setShowFullAnimation(showFullAnimation);
        player.setVideoAllCallBack(callBack);
        // The title passed is always empty because this stub has no title option, whereas
        // GSYVideoPlayer's option builder can set a video title that reaches the player.
        player.setUp(url, cacheWithPlay, "");
    }
}
