package com.renlevan.cloudgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player of the game detail page. Its sound button (iv_vioce) toggles the "voice"
 * preference (true = sound on) and the shared player's mute.
 */
public class DetailVideoPlayer extends StandardGSYVideoPlayer {

    // No initialiser: init runs from the super constructor, before field initialisers would.
    public ImageView iv_vioce;

    public DetailVideoPlayer(Context context) {
        super(context);
    }

    public DetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        iv_vioce = new ImageView(context);
        iv_vioce.setImageResource(Prefs.getBoolean("voice", false) ? R.mipmap.voice_v : R.mipmap.voice_x);
        int size = SizeUtils.dp2px(30);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        lp.setMargins(0, 0, SizeUtils.dp2px(10), SizeUtils.dp2px(40));
        addView(iv_vioce, lp);
        iv_vioce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean voice = !Prefs.getBoolean("voice", false);
                Prefs.putBoolean("voice", voice);
                GSYVideoManager.instance().setNeedMute(!voice);
                iv_vioce.setImageResource(voice ? R.mipmap.voice_v : R.mipmap.voice_x);
            }
        });
    }
}
