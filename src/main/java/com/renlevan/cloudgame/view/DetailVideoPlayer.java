package com.renlevan.cloudgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Video player of the game detail page. Its sound button (iv_voice) toggles the "voice"
 * preference (true = sound on) and the shared player's mute.
 */
public class DetailVideoPlayer extends ListVideoPlayer {

    public DetailVideoPlayer(Context context) {
        super(context);
    }

    public DetailVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean voice = !Prefs.getBoolean("voice", false);
                Prefs.putBoolean("voice", voice);
                GSYVideoManager.instance().setNeedMute(!voice);
                iv_voice.setImageResource(voice ? R.mipmap.voice_v : R.mipmap.voice_x);
            }
        });
    }
}
