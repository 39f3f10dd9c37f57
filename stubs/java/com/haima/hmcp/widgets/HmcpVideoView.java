// Stand-in for the HaiMa SDK's play view (com.haima.hmcp): no stream is rendered; it shows which
// game is playing and keeps the play state and the last stick axis.
package com.haima.hmcp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class HmcpVideoView extends FrameLayout {
    private final TextView screen;
    private boolean playing;
    private String userId, token;
    private int axisX, axisY;

    public HmcpVideoView(Context context) {
        this(context, null);
    }

    public HmcpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screen = new TextView(context);
        addView(screen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public void play(Bundle bundle) {
        String name = bundle.getString("name");
        screen.setText("正在运行: " + (name != null ? name : bundle.getString("gameId")));
        playing = true;
    }

    public void stop() {
        playing = false;
        screen.setText("");
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Empty, as is onResume, because no stream exists here, whereas the SDK's view is given the
     * activity's pause and resume so it can act on its stream.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        stop();
    }

    public void setAxis(int x, int y) {
        axisX = x;
        axisY = y;
    }

    public int getAxisX() {
        return axisX;
    }

    public int getAxisY() {
        return axisY;
    }
}
