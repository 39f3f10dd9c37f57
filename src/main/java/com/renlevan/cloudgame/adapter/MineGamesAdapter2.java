/*
 * Feeds a RecyclerView with the user's games and runs the launch flow behind each row's play
 * button. onBindViewHolder fills a row from a GamesDTO and wires three click targets: play, the
 * guide button and the whole row. A play tap goes through startGame, which asks the server for
 * cloud-play parameters and initializes HmcpManager. It then either shows a progress dialog and
 * runs testSpeedDialog, or fetches the game config and shows showTimeNODialog. The dialog and
 * countDownTimer fields pass from startGame to testSpeedDialog, and maConfigBean and shareBean are
 * filled before the time-out dialog reads them.
 */
package com.renlevan.cloudgame.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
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
import com.blankj.utilcode.util.ToastUtils;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.listeners.OnSpeedTestCallBackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.base.UmengEvent;
import com.renlevan.cloudgame.bean.GamesBean;
import com.renlevan.cloudgame.bean.HaiMaConfigBean;
import com.renlevan.cloudgame.bean.HaiMaGameBena;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.ShareBean;
import com.renlevan.cloudgame.bean.UserInfoData;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.ShareDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MineGamesAdapter2 extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final MainActivity activity;
    /**
     * Backs every row: onBindViewHolder reads it by position and getItemCount returns its size.
     */
    private final List<UserInfoData.GamesDTO> games;
    /**
     * Loading dialog built in startGame and dismissed in testSpeedDialog's callback; each play tap
     * replaces it.
     */
    private AlertDialog dialog;
    /**
     * Drives the percent text inside that dialog; created on each play tap in startGame and
     * started only when the speed test begins.
     */
    private CountDownTimer countDownTimer;

    public MineGamesAdapter2(MainActivity activity, List<UserInfoData.GamesDTO> list) {
        this.games = list;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the root of the XML are not
        // applied to the row.
        View view = inflater.inflate(R.layout.mine_game, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // The click listeners below capture this same gamesDTO, so a tap acts on the game that was
        // bound when the row was last filled.
        UserInfoData.GamesDTO gamesDTO = games.get(position);
        GlideUtils.loadBigImageView(activity, gamesDTO.getLogo(), viewHolder.iv);
        viewHolder.tvName.setText(gamesDTO.getName());
        viewHolder.tvIntr.setText(gamesDTO.getComment());
        // Gift value 1 shows the badge; any other value hides it, which also resets a recycled row
        // that showed one.
        if (gamesDTO.getGift() == 1) {
            viewHolder.gift_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gift_iv.setVisibility(View.GONE);
        }
        // Both branches set background and text colour, so a recycled row never keeps the other
        // style. getChannel must not return null here or in the listener, or equals throws.
        if (gamesDTO.getChannel().equals("1")) {
            viewHolder.btnPaly.setBackgroundResource(R.drawable.btn_playbg_1);
            viewHolder.btnPaly.setTextColor(activity.getResources().getColor(R.color.ccc));
        } else {
            viewHolder.btnPaly.setBackgroundResource(R.drawable.btn_play_bg);
            viewHolder.btnPaly.setTextColor(activity.getResources().getColor(R.color.black));
        }
        viewHolder.btnPaly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null static instance means a cloud game screen is already open, so only
                // one game can be launched at a time.
                if (HaiMaYunGameActivity.instance != null) {
                    ToastUtils.showLong("您有一款游戏正在运行！");
                    return;
                }
                // Channel "1" games are never launched from here; the activity shows its channel
                // notice instead.
                if (gamesDTO.getChannel().equals("1")) {
                    activity.showChannelNotice();
                    return;
                }
                // Disabling the button blocks repeat taps while requests are in flight. It is
                // re-enabled when the request fails, when playingtime is not positive, when not
                // logged in, and after the speed test completes.
                v.setEnabled(false);
                startGame(gamesDTO, (TextView) v);
                // Pauses the list's video playback when a launch starts.
                GSYVideoManager.onPause();
            }
        });


        // Every row shows the guide button with the same fixed text.
        viewHolder.btnDown.setText("GI");
        viewHolder.btnDown.setVisibility(View.VISIBLE);
        viewHolder.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Client "2" opens a URL built from Constants.TOQQURL plus the guide's qq value,
                // but only when isAppAvilible finds the package. Client "3" does nothing. Any
                // other value opens guide.getLink() in HtmlActivity.
                GamesBean.ServicesDTO.SerDTO guide = gamesDTO.getServices().getGuide();
                if (guide.getClient().equals("2")) {
                    if (isAppAvilible(activity)) {
                        String stringUrl = Constants.TOQQURL + guide.getQq();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    }
                } else if (!guide.getClient().equals("3")) {
                    HtmlActivity.openHtmlActivity(activity, guide.getLink(), "客服");
                }

            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere else on the row opens the detail screen by game id.
                GameDetailActivity.openActivity(activity, gamesDTO.getId());
            }
        });
    }

    /**
     * Logs an analytics event and builds the loading dialog and its timer without showing them.
     * Only if isLoginOpen returns true does it request cloud-play parameters. Each path that stops
     * before the speed test re-enables button itself: request error, non-zero errcode, playingtime
     * of zero or less, and no login. The speed-test path re-enables it in testSpeedDialog's
     * callback.
     */
    private void startGame(UserInfoData.GamesDTO gamesBean, TextView button) {
        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.even_playgame, gamesBean.getName());
        View inflate = View.inflate(activity, R.layout.game_c_ailog_layout_loding, null);
        TextView textView = inflate.findViewById(R.id.tv_progress);
        dialog = activity.buildCentAlert(activity, inflate);

        dialog.setCanceledOnTouchOutside(false);
        // 4000 ms with a tick every 40 ms, so the text rises about one percent per tick. For
        // example, at 2000 ms left it shows 100 - 2000/40 = 50. At 3990 ms the long division gives
        // 99, so it shows 1.
        countDownTimer = new CountDownTimer(4000, 40) {
            @Override
            public void onTick(long millisUntilFinished) {
                int speedProgress = (int) (100 - millisUntilFinished / 40);
                textView.setText("正在测速中..." + speedProgress + "%");
            }

            @Override
            public void onFinish() {
                // Ticks stop before the remaining time reaches zero, so the full value is written
                // here.
                textView.setText("正在测速中...100%");
            }
        };
        if (activity.isLoginOpen()) {
            HttpUtils.getHaMaGameP(activity, gamesBean.getId(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    button.setEnabled(true);
                    ToastUtils.showLong("无网络连接");
                }

                @Override
                public void onResponse(String response, int id) {
                    // The response is parsed with HaiMaGameBena as the data type, which is why
                    // getData is cast to it below.
                    Result result = JsonUtil.fromJsonObject(response, HaiMaGameBena.class);
                    // Only errcode 0 continues; any other code ends the flow here with the
                    // server's message.
                    if (result.getErrcode() == 0) {
                        HaiMaGameBena data = (HaiMaGameBena) result.getData();
                        // The SDK is initialized from the returned key and channel before either
                        // branch. Its callbacks are empty, so nothing waits for init to finish.
                        initHaima(data.getAccessKeyID(), data.getChannelId());
                        // A positive playingtime puts the button in its starting style, shows the
                        // loading dialog and begins the speed test. Zero or less leads to the
                        // config request and the time-out dialog instead.
                        if (data.getPlayingtime() > 0) {
                            button.setText("开启中");
                            button.setTextColor(activity.getResources().getColor(R.color.y_800));
                            button.setBackgroundResource(R.drawable.btn_play_bg1);
                            dialog.show();
                            testSpeedDialog(data, gamesBean, button);
                        } else {
                            button.setEnabled(true);
                            // The config supplies the download details and share data that the
                            // time-out dialog's buttons use. A network error only toasts, and an
                            // errcode other than 0 shows nothing.
                            HttpUtils.getGameConfig(activity, gamesBean.getId(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showLong("无网络连接");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Result result = JsonUtil.fromJsonObject(response, HaiMaConfigBean.class);
                                    if (result.getErrcode() == 0) {
                                        // Kept in fields because showTimeNODialog's click handlers
                                        // read them later, after this callback returns.
                                        maConfigBean = (HaiMaConfigBean) result.getData();
                                        shareBean = ((HaiMaConfigBean) result.getData()).getShare();
                                        // data is the outer response's HaiMaGameBena, captured by
                                        // this inner callback.
                                        showTimeNODialog(data.getTimeOut());
                                    }
                                }
                            });

                        }
                    } else {
                        button.setEnabled(true);
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            });
        } else {
            // Without login no request is made; only the button is enabled again.
            button.setEnabled(true);
        }
    }

    private HaiMaConfigBean maConfigBean;
    private ShareBean shareBean;

    /**
     * Shows the out-of-time dialog with the server's text and picks buttons by
     * timeOutDTO.getValue(). For -1 and 0, cancel offers the install download and ok calls
     * MainActivity.openActivity with 1; the two cases differ only in the ok label. Any other value
     * offers sharing and VIP purchase, each gated by isLoginOpen. It needs maConfigBean, and for
     * sharing shareBean, set beforehand.
     */
    private void showTimeNODialog(HaiMaGameBena.TimeOutDTO timeOutDTO) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog timeOutDialog = activity.buildCustomAlert(activity, inflate);
        ImageView imageView = inflate.findViewById(R.id.iv);
        TextView hint_c = inflate.findViewById(R.id.hint_c);
        TextView btn_ok = inflate.findViewById(R.id.btn_ok);
        TextView btn_cancel = inflate.findViewById(R.id.btn_cancel);
        hint_c.setText(timeOutDTO.getText());
        if (timeOutDTO.getValue() == -1) {
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                        MobclickAgent.onEvent(mainActivity.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());
                        // An empty download URL stops here, before any permission request or
                        // download.
                        if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中... ");
                        // Permissions are requested with code 162 and the download starts at once
                        // without waiting for the result. A null downloadBinder skips the download
                        // silently.
                        mainActivity.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                        if (mainActivity.downloadBinder == null) {
                            return;
                        }
                        mainActivity.downloadBinder.startDownload(maConfigBean.getGame().getName(), maConfigBean.getGame().getDownloadUrl());
                    }
                });
            } else {
                btn_cancel.setText("我知道了");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                    }
                });

            }
            btn_ok.setText("返回");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    MainActivity.openActivity(activity, 1);
                }
            });

        } else if (timeOutDTO.getValue() == 0) {
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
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
                    }
                });
            } else {
                btn_cancel.setText("我知道了");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                    }
                });

            }
            btn_ok.setText("我要签到");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    MainActivity.openActivity(activity, 1);
                }
            });
        } else {
            btn_cancel.setText("邀请加时长");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    if (activity.isLoginOpen()) {
                        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_gameDetailShare, maConfigBean.getGame().getName());
                        // Shares with the shareBean taken from the last successful config
                        // response.
                        new ShareDialog(activity, shareBean).showDialog();
                    }

                }
            });
            btn_ok.setText("购买会员");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    if (activity.isLoginOpen()) {
                        OpenVipActivity.openActivity(activity, 0);
                    }
                }
            });
        }
        timeOutDialog.show();
    }

    private void testSpeedDialog(HaiMaGameBena data, UserInfoData.GamesDTO gamesBean, TextView button) {
        // The timer runs alongside the test so the percentage advances while HmcpManager measures.
        // Both outcomes cancel it and dismiss the dialog if it is still showing.
        countDownTimer.start();
        // The button reset at the end is posted through runOnUiThread, so it runs on the UI thread
        // whichever thread calls onComplete.
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean success, int speedTime, int deviation) {
                if (success) {
                    countDownTimer.cancel();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // On success the cloud game screen opens with the server data, id and name.
                    // Its static instance then blocks further launches from the play buttons.
                    HaiMaYunGameActivity.openActivity(activity, data, gamesBean.getId(), gamesBean.getName());
                } else {
                    countDownTimer.cancel();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showShort("网络测速不通过");
                }
                // Runs after both outcomes and undoes the starting style from startGame: default
                // text, black text, the normal background, and the button enabled again.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        button.setText("开玩");
                        button.setEnabled(true);
                        button.setTextColor(activity.getResources().getColor(R.color.black));
                        button.setBackgroundResource(R.drawable.btn_play_bg);
                    }
                });


            }
        });
    }

    /**
     * Puts the access key id and channel id into a Bundle and calls init with activity as context.
     * The success and failure callbacks do nothing, so a failed init is not reported here.
     */
    private void initHaima(String accessKeyId, String channelId) {

        HmcpManager hmcpManager = HmcpManager.getInstance(); //获取实例
        Bundle configurations = new Bundle(); //初始化配置参数的Bundle对象
        configurations.putString(HmcpManager.ACCESS_KEY_ID, accessKeyId); //设置AccessKeyID

        configurations.putString(HmcpManager.CHANNEL_ID, channelId);
        hmcpManager.init(configurations, activity, new OnInitCallBackListener() {
            @Override
            public void success() {

            }

            @Override
            public void fail(String errorMsg) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list given to the constructor.
        return this.games.size();
    }

    /**
     * Walks every installed package and returns true on the first exact name match. A null list or
     * no match gives false. Flag 0 asks for basic package info only.
     */
    public boolean isAppAvilible(Context context) {

        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {

            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;

                if (pn.equals("com.tencent.mobileqq")) {
                    return true;

                }
            }
        }

        return false;

    }

    /**
     * Holds one row's views. ButterKnife.bind fills the annotated fields through
     * MineGamesAdapter2$ViewHolder_ViewBinding, using the id in each annotation, so a field's name
     * and type must match its binding entry.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        RoundedImageView iv;
        @BindView(R.id.gift_iv)
        RoundedImageView gift_iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_intr)
        TextView tvIntr;
        @BindView(R.id.btn_down)
        TextView btnDown;
        @BindView(R.id.btn_paly)
        TextView btnPaly;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
