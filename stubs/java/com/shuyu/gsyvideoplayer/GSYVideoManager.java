// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu): keeps the one current player and the
// mute choice; no media is decoded.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager manager = new GSYVideoManager();
    private StandardGSYVideoPlayer current;
    private boolean needMute;

    public static GSYVideoManager instance() {
        return manager;
    }

    public static void onPause() {
        if (manager.current != null) manager.current.onVideoPause();
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** Makes the given player the current one; the one before it goes back to normal. */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }
}
