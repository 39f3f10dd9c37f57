/*
 * Runs one cloud-game session. openActivity passes the game id and name; onCreate records the
 * instance, binds the stream view, wires the stick to this class, and then fetches the game's
 * config. When the config arrives, it is stored, the floating button is given its menu and
 * playback starts; on a request error or a non-zero errcode the screen finishes. The menu either
 * goes home while the session keeps running, or ends it by finishing. Resume, pause and destroy
 * are passed on to the stream view.
 */
package com.renlevan.cloudgame.activity.couldgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.haima.hmcp.widgets.HmcpVideoView;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.HaiMaConfigBean;
import com.renlevan.cloudgame.bean.HaiMaGameBena;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.floating.DragFloatActionButton;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.view.IStickEventListener;
import com.renlevan.cloudgame.view.StickView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Cloud-game play screen: the stream view, a stick whose axis goes to the stream, and a floating
 * button with a menu to go home (game keeps running) or end the game. At most one instance runs;
 * "instance" is non-null while it lives.
 */
public class HaiMaYunGameActivity extends BaseActivity implements IStickEventListener {
    /**
     * Set in onCreate and cleared in onDestroy, so other code can tell whether a session screen is
     * alive and reach it.
     */
    public static HaiMaYunGameActivity instance;
    private HaiMaConfigBean maConfigBean;
    private HmcpVideoView videoView;
    private DragFloatActionButton floatBtn;
    private String gameId;
    private String gameName;

    /**
     * Returns null until the config request succeeds.
     */
    public HaiMaConfigBean getMaConfigBean() {
        return maConfigBean;
    }

    /**
     * Brings the running game back to the front.
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, HaiMaYunGameActivity.class);
        // No extras are added, so this relies on an instance already in the task being moved to
        // the front, not newly created.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void openActivity(Context context, HaiMaGameBena data, String gameId, String gameName) {
        Intent intent = new Intent(context, HaiMaYunGameActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("gameId", gameId);
        intent.putExtra("gameName", gameName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded first, before any lookup or request, so the instance is visible for this
        // screen's whole lifetime.
        instance = this;
        setContentView(R.layout.activity_haima_game);
        gameId = getIntent().getStringExtra("gameId");
        gameName = getIntent().getStringExtra("gameName");
        videoView = findViewById(R.id.hmcp_video);
        StickView stickView = findViewById(R.id.stick_view);
        // The stick uses the stick_wheel layout for its wheel and is given null for the other
        // three drawable slots.
        stickView.setDrawable(null, null, null, R.layout.stick_wheel);
        stickView.setStickEventListener(this);
        floatBtn = findViewById(R.id.float_btn);
        // Called last, because the response callback uses floatBtn and videoView, which must
        // already be found.
        getConfig();
    }

    private void getConfig() {
        HttpUtils.getGameConfig(this, gameId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Without a config there is no session to play, so a failed request closes the
                // screen.
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                Result<HaiMaConfigBean> result = JsonUtil.fromJsonObject(response, HaiMaConfigBean.class);
                if (result.getErrcode() == 0) {
                    maConfigBean = result.getData();
                    // The menu is enabled only now, because its home action reads maConfigBean,
                    // which is null before this point.
                    floatBtn.setOnClickListener(v -> showMenu());
                    Bundle bundle = new Bundle();
                    bundle.putString("gameId", gameId);
                    bundle.putString("name", gameName);
                    // The stream is started with a bundle holding the game id under "gameId" and
                    // the display name under "name".
                    videoView.play(bundle);
                } else {
                    ToastUtils.showShort(result.getMsg());
                    finish();
                }
            }
        });
    }

    private void showMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.game_menu_dialog, null);
        AlertDialog dialog = buildCustomAlert(this, view);
        view.findViewById(R.id.btn_home).setOnClickListener(v -> {
            dialog.dismiss();
            // The home action opens MainActivity without finishing this screen, so the session
            // stays alive and openActivity(Context) can bring it back.
            MainActivity.openActivity(this, maConfigBean.getGame());
        });
        view.findViewById(R.id.btn_exit).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    @Override
    public void vibrateIf() {
    }

    @Override
    public void onUpdateAxis(StickView view, int x, int y, boolean recordUt) {
        // Stick positions are passed on to the stream as given; the recordUt flag is not used
        // here.
        videoView.setAxis(x, y);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stream resumes after the activity does and pauses before it, matching the activity's
        // lifecycle order.
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        videoView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only if it still points here, so a newer instance already recorded
        // in onCreate is not wiped by an older one being destroyed.
        if (instance == this) {
            instance = null;
        }
        OkHttpUtils.getInstance().cancelTag(this);
        // Requests are cancelled before the stream view is torn down, so a late config response
        // cannot call play on a destroyed view.
        videoView.onDestroy();
        super.onDestroy();
    }
}
