// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu): empty player events to override.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void onClickStartIcon(String url, Object... objects) {
    }

    public void onPrepared(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
