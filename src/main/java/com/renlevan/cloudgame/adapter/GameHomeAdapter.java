/*
 * Fills a RecyclerView of game cards and runs the flow that starts a cloud game from a card's play
 * button. onBindViewHolder draws the logo, cover, name and gift mark, sets up an optional
 * lazy-loaded preview video whose mute state follows the stored "voice" preference, and wires the
 * play button. A press calls startGame, which asks the server for the player's remaining time.
 * With time left it initialises HmcpManager, shows a progress dialog and runs testSpeedDialog,
 * which opens HaiMaYunGameActivity only if the speed test passes. With no time left it fetches the
 * game config and shows showTimeNODialog. The dialog, timer, config and share fields are shared
 * across these calls and hold the state of the most recent start.
 */
package com.renlevan.cloudgame.adapter;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.listeners.OnSpeedTestCallBackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pixplicity.easyprefs.library.Prefs;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYStateUiListener;
import com.umeng.analytics.MobclickAgent;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.base.UmengEvent;
import com.renlevan.cloudgame.bean.GamesBean;
import com.renlevan.cloudgame.bean.HaiMaConfigBean;
import com.renlevan.cloudgame.bean.HaiMaGameBena;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.ShareBean;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.ShareDialog;
import com.renlevan.cloudgame.view.GifImgR;
import com.renlevan.cloudgame.view.ListVideoPlayer;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GameHomeAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 before setData is called; setData swaps in the caller's
     * list reference.
     */
    private List<GamesBean> games = new ArrayList<>();
    public static final String TAG = "GameHomeAdapter";
    private final BaseActivity activity;
    /**
     * Set from the config response in startGame and read when the install or share buttons of
     * showTimeNODialog are pressed, so it holds the config of the last game that had no time left.
     */
    private HaiMaConfigBean maConfigBean;


    public GameHomeAdapter(BaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.game_home_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Progress dialog of the current start; it is replaced on every startGame call and dismissed
     * by the speed-test result.
     */
    private AlertDialog dialog;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GamesBean game = games.get(position);
        // Tapping anywhere on the card opens the game's detail page with its id.
        holder.itemView.setOnClickListener(view -> GameDetailActivity.openActivity(activity, game.getId()));
        // Channel "1" games get a dimmed button look, and pressing their play button only shows
        // the channel notice.
        if (game.getChannel().equals("1")) {
            viewHolder.btn_play.setBackgroundResource(R.drawable.btn_playbg_1);
            viewHolder.btn_play.setTextColor(activity.getResources().getColor(R.color.ccc));
        } else {
            viewHolder.btn_play.setBackgroundResource(R.drawable.btn_play_bg);
            viewHolder.btn_play.setTextColor(activity.getResources().getColor(R.color.black));
        }
        viewHolder.btn_play.setOnClickListener(view -> {
            // Only one cloud game may run at a time, so a non-null HaiMaYunGameActivity instance
            // blocks a new start before anything else happens.
            if (HaiMaYunGameActivity.instance != null) {
                ToastUtils.showLong("您有一款游戏正在运行！");
                return;
            }

            if (game.getChannel().equals("1")) {
                activity.showChannelNotice();
                return;
            }
            // The button stays disabled until startGame or the speed-test callback re-enables it,
            // which keeps repeated presses from sending several requests.
            view.setEnabled(false);//按钮禁用
            startGame(game, (TextView) view);
            // Pauses the list's shared preview video so it does not keep playing while the game
            // starts.
            GSYVideoManager.onPause();


        });
        // Cards without a video hide the player with INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (!TextUtils.isEmpty(game.getVideo())) {
            // setUpLazy only stores the URL for later playback; the play tag and position set
            // below let GSYVideoManager tell which list item owns the shared player.
            viewHolder.detail_player.setUpLazy(game.getVideo(), true, null, null, "");
            viewHolder.detail_player.getTitleTextView().setVisibility(View.GONE);
            viewHolder.detail_player.getBackButton().setVisibility(View.GONE);
            viewHolder.detail_player.getFullscreenButton().setOnClickListener(view -> {
                // The fullscreen button opens the player in a full window attached to the
                // activity.
                viewHolder.detail_player.startWindowFullscreen(activity, false, true);
            });
            viewHolder.detail_player.setPlayTag(TAG);
            viewHolder.detail_player.setPlayPosition(position);
            viewHolder.detail_player.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            viewHolder.detail_player.setReleaseWhenLossAudio(false);
            viewHolder.detail_player.setShowFullAnimation(true);
            viewHolder.detail_player.setIsTouchWiget(false);
            // When the stored nowifi preference is 1, the player skips its mobile-network warning;
            // any other value leaves the player's default.
            if (Prefs.getInt("nowifi", 0) == 1) {
                viewHolder.detail_player.setNeedShowWifiTip(false);
            }
            viewHolder.detail_player.setVisibility(View.VISIBLE);
            viewHolder.detail_player.setGSYStateUiListener(new GSYStateUiListener() {
                @Override
                public void onStateChanged(int i) {
                    // States 0, 1 and 6 leave the player transparent so the cover image behind it
                    // shows; every other state paints a black background.
                    if (i == 0 || i == 1 || i == 6)
                        viewHolder.detail_player.setBackground(null);
                    else
                        viewHolder.detail_player.setBackgroundResource(R.color.black);

                }
            });
            viewHolder.detail_player.iv_voice.setOnClickListener(view -> {
                // The voice preference is one toggle shared by every card: flipping it changes the
                // global mute flag and this icon, and onPrepared re-applies it to each newly
                // prepared video. It defaults to false, meaning muted.
                if (!Prefs.getBoolean("voice", false)) {
                    Prefs.putBoolean("voice", true);
                    viewHolder.detail_player.iv_voice.setImageResource(R.mipmap.voice_v);
                    GSYVideoManager.instance().setNeedMute(false);
                } else {
                    Prefs.putBoolean("voice", false);
                    GSYVideoManager.instance().setNeedMute(true);
                    viewHolder.detail_player.iv_voice.setImageResource(R.mipmap.voice_x);
                }
            });
            viewHolder.detail_player.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    super.onClickStartIcon(url, objects);
                }

                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    if (!Prefs.getBoolean("voice", false)) {
                        GSYVideoManager.instance().setNeedMute(true);
                        viewHolder.detail_player.iv_voice.setImageResource(R.mipmap.voice_x);
                    } else {
                        GSYVideoManager.instance().setNeedMute(false);
                        viewHolder.detail_player.iv_voice.setImageResource(R.mipmap.voice_v);
                    }
                }
            });
        } else {
            viewHolder.detail_player.setVisibility(View.INVISIBLE);
        }


        GlideUtils.loadImageView(activity, game.getLogo(), viewHolder.iv);
        // The cover is sized to the screen width minus 30dp at a 16:9 ratio; for example, 1080 px
        // at density 3 gives 1080 - 90 = 990 px wide and 990 * 9 / 16 = 556 px high after integer
        // division.
        ViewGroup.LayoutParams layoutParams = viewHolder.iv_bg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        layoutParams.height = layoutParams.width * 9 / 16;
        viewHolder.iv_bg.setLayoutParams(layoutParams);

        // The gift mark shows only when getGift() is exactly 1.
        if (game.getGift() == 1) {
            viewHolder.gift_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gift_iv.setVisibility(View.GONE);
        }
        GlideUtils.loadBigImageView(activity, game.getCover(), viewHolder.iv_bg);
        viewHolder.tvName.setText(game.getName());
        viewHolder.tvIntr.setText(game.getComment());
    }

    /**
     * Drives the fake speed-test percentage. It is created anew on each startGame call and started
     * by testSpeedDialog.
     */
    private CountDownTimer countDownTimer;

    private void startGame(GamesBean game, TextView view) {
        // Reports a play event with the game name to analytics before any network request is sent.
        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.even_playgame, game.getName());
        View progressView = View.inflate(activity, R.layout.game_c_ailog_layout_loding, null);
        TextView tv_progress = progressView.findViewById(R.id.tv_progress);
        dialog = activity.buildCentAlert(activity, progressView);
        dialog.setCanceledOnTouchOutside(false);
        // Ticks every 40 ms for 4 s using progress = 100 - millisUntilFinished / 40. With 4000 ms
        // left it shows 0%, with 2000 ms left it shows 50%, and onFinish pins it to 100%.
        countDownTimer = new CountDownTimer(4000, 40) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int) (100 - millisUntilFinished / 40);

                tv_progress.setText("正在测速中..." + progress + "%");
            }

            @Override
            public void onFinish() {
                tv_progress.setText("正在测速中..." + 100 + "%");
            }
        };

        // When isLoginOpen returns false, no request is sent and the button is re-enabled at once
        // so it can be pressed again.
        if (activity.isLoginOpen()) {
            HttpUtils.getHaMaGameP(activity, game.getGameid(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failed request only re-enables the button and shows a no-network toast.
                    view.setEnabled(true);
                    ToastUtils.showLong("无网络连接");
                }

                @Override
                public void onResponse(String body, int i) {

                    Result<HaiMaGameBena> result = JsonUtil.fromJsonObject(body, HaiMaGameBena.class);
                    // errcode 0 means success; any other code re-enables the button and shows the
                    // server's message.
                    if (result.getErrcode() == 0) {
                        HaiMaGameBena data = result.getData();
                        // The SDK is initialised with the returned key and channel before the
                        // branch, so it happens whether or not play time remains.
                        initHaima(data.getAccessKeyID(), data.getChannelId());
                        // Remaining play time above 0 starts the speed test. The button switches
                        // to a "starting" look and stays disabled until the test calls back.
                        if (data.getPlayingtime() > 0) {//剩余时长大于0 直接开玩
                            dialog.show();
                            view.setText("开启中");
                            view.setTextColor(activity.getResources().getColor(R.color.y_800));
                            view.setBackgroundResource(R.drawable.btn_play_bg1);
                            testSpeedDialog(data, game, view);
                        } else {
                            // With no time left the button is re-enabled at once, and the game
                            // config is fetched to fill the dialog's install and share actions.
                            view.setEnabled(true);
                            HttpUtils.getGameConfig(activity, game.getGameid(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int i) {
                                    ToastUtils.showLong("无网络连接");
                                }

                                @Override
                                public void onResponse(String configBody, int i) {
                                    Result<HaiMaConfigBean> configResult = JsonUtil.fromJsonObject(configBody, HaiMaConfigBean.class);
                                    // maConfigBean and shareBean are set before showTimeNODialog
                                    // because its buttons read them when pressed; a non-zero
                                    // errcode shows no dialog at all.
                                    if (configResult.getErrcode() == 0) {//无时长
                                        maConfigBean = configResult.getData();
                                        shareBean = configResult.getData().getShare();
                                        showTimeNODialog(data.getTimeOut());
                                    }
                                }
                            });
                        }
                    } else {
                        view.setEnabled(true);
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            });
        } else {//没有测速，马上回调可以点击
            view.setEnabled(true);
        }
    }


    /**
     * Chooses the buttons from timeOutDTO.getValue(). Values -1 and 0 both offer install-game when
     * the host is MainActivity (otherwise a plain dismiss), plus a button that opens MainActivity
     * with argument 1 and differs only in its label. Any other value offers invite-for-more-time
     * sharing and buying a membership.
     */
    private void showTimeNODialog(HaiMaGameBena.TimeOutDTO timeOutDTO) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog alertDialog = activity.buildCustomAlert(activity, contentView);
        ImageView iv = contentView.findViewById(R.id.iv);
        TextView hint_c = contentView.findViewById(R.id.hint_c);
        TextView btn_ok = contentView.findViewById(R.id.btn_ok);
        TextView btn_cancel = contentView.findViewById(R.id.btn_cancel);
        hint_c.setText(timeOutDTO.getText());
        if (timeOutDTO.getValue() == -1) {
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    // The download event is logged before the URL check, so it is counted even
                    // when no package exists.
                    MobclickAgent.onEvent(mainActivity.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());
                    if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                        ToastUtils.showShort("暂无安装包，请联系客服");
                        return;
                    }
                    ToastUtils.showLong("后台下载中... ");
                    // The permission request and the download are issued together; when
                    // downloadBinder is null the click stops after the request and nothing
                    // downloads.
                    mainActivity.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                    if (mainActivity.downloadBinder == null) {
                        return;
                    }
                    mainActivity.downloadBinder.startDownload(maConfigBean.getGame().getName(), maConfigBean.getGame().getDownloadUrl());
                });
            } else {
                btn_cancel.setText("我知道了");
                btn_cancel.setOnClickListener(view -> {
                    alertDialog.dismiss();
                });
            }
            btn_ok.setText("返回");
            btn_ok.setOnClickListener(view -> {
                alertDialog.dismiss();
                MainActivity.openActivity(activity, 1);
            });
        } else if (timeOutDTO.getValue() == 0) {//未签到
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    MobclickAgent.onEvent(mainActivity.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());
                    if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                        ToastUtils.showShort("暂无安装包，请联系客服");
                        return;
                    }
                    ToastUtils.showLong("后台下载中... ");
                    mainActivity.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                    if (mainActivity.downloadBinder == null) {
                        return;
                    }
                    mainActivity.downloadBinder.startDownload(maConfigBean.getGame().getName(), maConfigBean.getGame().getDownloadUrl());
                });
            } else {
                btn_cancel.setText("我知道了");
                btn_cancel.setOnClickListener(view -> {
                    alertDialog.dismiss();
                });
            }
            btn_ok.setText("我要签到");
            btn_ok.setOnClickListener(view -> {
                alertDialog.dismiss();
                MainActivity.openActivity(activity, 1);
            });
        } else {//要邀请加时长
            // Both buttons in this branch act only when isLoginOpen returns true; otherwise they
            // just close the dialog.
            btn_cancel.setText("邀请加时长");
            btn_cancel.setOnClickListener(view -> {
                alertDialog.dismiss();
                if (activity.isLoginOpen()) {
                    MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_gameDetailShare, maConfigBean.getGame().getName());
                    new ShareDialog(activity, shareBean).showDialog();
                }
            });
            btn_ok.setText("购买会员");
            btn_ok.setOnClickListener(view -> {
                alertDialog.dismiss();
                if (activity.isLoginOpen()) {
                    OpenVipActivity.openActivity(activity, 0);
                }
            });
        }

        alertDialog.show();
    }

    /**
     * Share content from the last config response, handed to ShareDialog by the invite button.
     */
    private ShareBean shareBean;

    private void testSpeedDialog(HaiMaGameBena data, GamesBean game, TextView textView) {
        // The timer only animates the dialog's percentage. The speed-test callback, not the timer,
        // decides when the dialog closes.
        countDownTimer.start();
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean isNormal, int rtt, int rx_tx) {
                // Either result stops the timer and closes the progress dialog; only a passing test
                // opens the game.
                if (isNormal) {
                    countDownTimer.cancel();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    HaiMaYunGameActivity.openActivity(activity, data, game.getGameid(), game.getName());
                } else {
                    countDownTimer.cancel();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    ToastUtils.showShort("网络测速不通过");
                }

                // The button reset is posted through runOnUiThread so the view update runs on the
                // main thread. It restores the label, enabled state, colour and background
                // whichever way the test ended.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText("开玩");
                        textView.setEnabled(true);
                        textView.setTextColor(activity.getResources().getColor(R.color.black));
                        textView.setBackgroundResource(R.drawable.btn_play_bg);
                    }
                });
            }
        });
    }

    /**
     * Initialises the shared HmcpManager singleton with the access key and channel from the
     * server. Both success and failure callbacks are empty, so callers never wait for the result.
     */
    private void initHaima(String keyId, String channelId) {
        HmcpManager instance = HmcpManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString(HmcpManager.ACCESS_KEY_ID, keyId);
        bundle.putString(HmcpManager.CHANNEL_ID, channelId);
        instance.init(bundle, activity, new OnInitCallBackListener() {
            @Override
            public void success() {
            }

            @Override
            public void fail(String s) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Replaces the whole list and redraws every item. The given list is kept by reference, so
     * changes made to it later appear on the next bind.
     */
    public void setData(List<GamesBean> data) {
        this.games = data;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills the fields in the constructor, so they are set before
     * onBindViewHolder runs. They cannot be private, because the generated binding class writes
     * them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        RoundedImageView iv;
        @BindView(R.id.gift_iv)
        RoundedImageView gift_iv;
        @BindView(R.id.iv_bg)
        GifImgR iv_bg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_intr)
        TextView tvIntr;
        @BindView(R.id.btn_play)
        TextView btn_play;
        @BindView(R.id.detail_player)
        ListVideoPlayer detail_player;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
