// Stand-in for GSYVideoPlayer's GSYStateUiListener (com.shuyu): told each player state change.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYStateUiListener {
    void onStateChanged(int state);
}
