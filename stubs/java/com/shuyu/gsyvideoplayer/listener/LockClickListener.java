// Stand-in for GSYVideoPlayer's LockClickListener (com.shuyu): the fullscreen lock was tapped.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
