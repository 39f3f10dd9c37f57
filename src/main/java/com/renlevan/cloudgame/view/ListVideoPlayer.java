package com.renlevan.cloudgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player of the home list cards, with a sound button (iv_voice) whose click the list sets.
 */
public class ListVideoPlayer extends StandardGSYVideoPlayer {

    // No initialiser: init runs from the super constructor, before field initialisers would.
    public ImageView iv_voice;

    public ListVideoPlayer(Context context) {
        super(context);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        iv_voice = new ImageView(context);
        iv_voice.setImageResource(Prefs.getBoolean("voice", false) ? R.mipmap.voice_v : R.mipmap.voice_x);
        int size = SizeUtils.dp2px(30);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        lp.setMargins(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(40));
        addView(iv_voice, lp);
    }
}
