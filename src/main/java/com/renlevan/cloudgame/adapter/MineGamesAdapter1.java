/*
 * Lists the user's games in a RecyclerView and turns a tap on an item's play button into a
 * cloud-game launch. The play click runs startGame, which asks the server for launch data and
 * passes the returned key and channel to HmcpManager.init. If play time remains, it shows a
 * loading dialog while testSpeedDialog runs a network speed test and then opens
 * HaiMaYunGameActivity. With no play time left it fetches the game config and shows
 * showTimeNODialog instead. The fields dialog, countDownTimer, maConfigBean and shareBean are
 * shared between these steps and are overwritten on each launch or config fetch.
 */
package com.renlevan.cloudgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.renlevan.cloudgame.activity.MyGameActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.base.UmengEvent;
import com.renlevan.cloudgame.bean.GamesBean;
import com.renlevan.cloudgame.bean.HaiMaConfigBean;
import com.renlevan.cloudgame.bean.HaiMaGameBena;
import com.renlevan.cloudgame.bean.MyGameBean;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.ShareBean;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.ShareDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MineGamesAdapter1 extends RecyclerView.Adapter {
    private ShareBean shareBean;
    /**
     * Starts empty; setData replaces this reference with the caller's list, so later addData calls
     * append into that same list object.
     */
    private List<MyGameBean.GamesDTO> games = new ArrayList<>();
    private final MyGameActivity activity;
    private final LayoutInflater inflater;
    /**
     * Set from the game config only after play time has run out; the invite button in
     * showTimeNODialog reads it together with shareBean.
     */
    private HaiMaConfigBean maConfigBean;
    /**
     * Recreated on every startGame call; testSpeedDialog starts and cancels the most recent one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Loading dialog from the latest startGame call; testSpeedDialog dismisses it when the test
     * ends.
     */
    private AlertDialog dialog;

    public MineGamesAdapter1(MyGameActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mine_game, null);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The click listeners below capture this DTO, so each one acts on the game bound here; a
        // later bind replaces them.
        MyGameBean.GamesDTO gamesDTO = games.get(position);
        GlideUtils.loadBigImageView(activity, gamesDTO.getLogo(), viewHolder.iv);
        viewHolder.tvName.setText(gamesDTO.getName());
        viewHolder.tvIntr.setText(gamesDTO.getComment());
        // Gift value 1 shows the badge and any other value hides it, which resets visibility that
        // a recycled holder kept from its last row.
        if (gamesDTO.getGift() == 1) {
            viewHolder.gift_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gift_iv.setVisibility(View.GONE);
        }
        // Channel "1" greys out the play button. Its click then calls showChannelNotice instead of
        // starting a game.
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
                // A non-null static instance means a game activity is still open, so only one game
                // runs at a time and this tap only shows a toast.
                if (HaiMaYunGameActivity.instance != null) {
                    ToastUtils.showLong("您有一款游戏正在运行！");
                    return;
                }
                if (gamesDTO.getChannel().equals("1")) {
                    activity.showChannelNotice();
                    return;
                }
                // Disabled at once so repeated taps cannot launch overlapping requests. It is
                // re-enabled when the request fails, when there is no play time, when the user is
                // not logged in, or after the speed test reports back.
                v.setEnabled(false);
                startGame(gamesDTO, (TextView) v);
                // Pauses playback in the shared GSY video player once the launch has begun.
                GSYVideoManager.onPause();
            }
        });
        // The button is always shown with fixed text; what its click does depends on the guide's
        // client value.
        viewHolder.btnDown.setText("GI");
        viewHolder.btnDown.setVisibility(View.VISIBLE);
        viewHolder.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GamesBean.ServicesDTO.SerDTO guide = gamesDTO.getServices().getGuide();
                // Client "2" opens a chat URL built from Constants.TOQQURL and guide.getQq(), and
                // only when isAppAvilible finds its package; "3" does nothing; any other value
                // opens guide.getLink() in HtmlActivity.
                if (guide.getClient().equals("2")) {
                    // Opens a QQ chat only when QQ is installed
                    if (isAppAvilible(activity)) {
                        String url = Constants.TOQQURL + guide.getQq();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    }
                } else if (!guide.getClient().equals("3")) {
                    HtmlActivity.openHtmlActivity(activity, guide.getLink(), "客服");
                }
            }
        });
        // Tapping anywhere else on the row opens the game's detail page by id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailActivity.openActivity(activity, gamesDTO.getId());
            }
        });
    }

    /**
     * Logs an analytics event, builds the loading dialog and progress timer, then requests launch
     * data only for a logged-in user. The dialog is built here but shown only when play time
     * remains. Every path that stops before the speed test re-enables v, so the button is never
     * left disabled.
     */
    private void startGame(MyGameBean.GamesDTO gamesBean, TextView v) {
        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.even_playgame, gamesBean.getName());
        View view = View.inflate(activity, R.layout.game_c_ailog_layout_loding, null);
        TextView textView = view.findViewById(R.id.tv_progress);
        dialog = activity.buildCentAlert(activity, view);
        dialog.setCanceledOnTouchOutside(false);
        // Runs 4000 ms and ticks every 40 ms. Progress is 100 minus the ticks still left: with
        // 2000 ms left it is 100 - 50 = 50%, and with 40 ms left it is 99%.
        countDownTimer = new CountDownTimer(4000, 40) {

            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int) (100 - (millisUntilFinished / 40));
                textView.setText("正在测速中..." + progress + "%");
            }

            @Override
            public void onFinish() {
                // Ticks can stop short of 100%, so the finish sets the label explicitly.
                textView.setText("正在测速中...100%");
            }

        };
        if (activity.isLoginOpen()) {
            HttpUtils.getHaMaGameP(activity, gamesBean.getId(), new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    v.setEnabled(true);
                    ToastUtils.showLong("无网络连接");
                }

                @Override
                public void onResponse(String response, int id) {

                    Result<HaiMaGameBena> result = JsonUtil.fromJsonObject(response, HaiMaGameBena.class);
                    // Errcode 0 means success; any other code shows the server's message and
                    // re-enables the button.
                    if (result.getErrcode() == 0) {
                        HaiMaGameBena data = result.getData();
                        // Init is called on every successful reply, whether or not play time
                        // remains.
                        initHaima(data.getAccessKeyID(), data.getChannelId());
                        // With positive play time the button shows the starting look and the
                        // loading dialog opens. The button stays disabled until the speed test
                        // reports.
                        if (data.getPlayingtime() > 0) {
                            v.setText("开启中");
                            v.setTextColor(activity.getResources().getColor(R.color.y_800));
                            v.setBackgroundResource(R.drawable.btn_play_bg1);
                            dialog.show();
                            testSpeedDialog(data, gamesBean, v);
                        } else {
                            v.setEnabled(true);
                            // With zero or negative play time the config is fetched for its share
                            // data. The time-out dialog, built from this reply's timeOut, appears
                            // only if the config request also returns errcode 0.
                            HttpUtils.getGameConfig(activity, gamesBean.getId(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showLong("无网络连接");
                                }

                                @Override
                                public void onResponse(String configResponse, int id) {
                                    Result<HaiMaConfigBean> configResult = JsonUtil.fromJsonObject(configResponse, HaiMaConfigBean.class);
                                    if (configResult.getErrcode() == 0) {
                                        maConfigBean = configResult.getData();
                                        shareBean = configResult.getData().getShare();
                                        showTimeNODialog(data.getTimeOut());
                                    }
                                }
                            });
                        }
                    } else {
                        v.setEnabled(true);
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            });
        } else {
            v.setEnabled(true);
        }

    }

    /**
     * Shows a two-button dialog for a user out of play time, with text from timeOut. Value 0
     * offers a dismiss button and a sign-in button that opens MainActivity with argument 1. Any
     * other value offers sharing and buying a membership, both only for a logged-in user.
     */
    private void showTimeNODialog(HaiMaGameBena.TimeOutDTO timeOut) {
        View view = LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog timeOutDialog = activity.buildCustomAlert(activity, view);
        ImageView ivIcon = view.findViewById(R.id.iv);
        TextView tvHint = view.findViewById(R.id.hint_c);
        TextView btnOk = view.findViewById(R.id.btn_ok);
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        tvHint.setText(timeOut.getText());
        if (timeOut.getValue() == 0) {
            btnCancel.setText("我知道了");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                }
            });
            btnOk.setText("我要签到");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    MainActivity.openActivity(activity, 1);
                }
            });
        } else {
            btnCancel.setText("邀请加时长");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    if (activity.isLoginOpen()) {
                        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_gameDetailShare, maConfigBean.getGame().getName());
                        new ShareDialog(activity, shareBean).showDialog();
                    }
                }
            });
            btnOk.setText("购买会员");
            btnOk.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Starts the progress timer and runs HmcpManager's speed test with the operator name from
     * NetworkUtils. Whatever the outcome, the button's normal text, colour, background and enabled
     * state are restored through runOnUiThread.
     */
    private void testSpeedDialog(HaiMaGameBena data, MyGameBean.GamesDTO gamesBean, TextView v) {
        countDownTimer.start();
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean success, int errorId, int speed) {
                // success 是否成功
                if (success) {
                    // On success and failure alike the timer stops and the loading dialog
                    // closes; on success the game activity opens next.
                    countDownTimer.cancel();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    HaiMaYunGameActivity.openActivity(activity, data, gamesBean.getId(), gamesBean.getName());
                } else {
                    countDownTimer.cancel();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ToastUtils.showShort("网络测速不通过");
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setText("开玩");
                        v.setEnabled(true);
                        v.setTextColor(activity.getResources().getColor(R.color.black));
                        v.setBackgroundResource(R.drawable.btn_play_bg);
                    }
                });

            }
        });
    }


    /**
     * Puts the access key and channel id into the init Bundle under HmcpManager's own keys; both
     * callbacks are empty, so the init result is not acted on here.
     */
    private void initHaima(String accessKeyID, String channelId) {
        HmcpManager instance = HmcpManager.getInstance();
        Bundle hmcpInitBundle = new Bundle();
        hmcpInitBundle.putString(HmcpManager.ACCESS_KEY_ID, accessKeyID);
        hmcpInitBundle.putString(HmcpManager.CHANNEL_ID, channelId);
        instance.init(hmcpInitBundle, activity, new OnInitCallBackListener() {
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
     * ButterKnife.bind fills these fields through MineGamesAdapter1$ViewHolder_ViewBinding, which
     * assigns them directly and so needs them non-private.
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

    /**
     * Appends to the current list and redraws every row; an empty list still triggers a full
     * refresh.
     */
    public void addData(ArrayList<MyGameBean.GamesDTO> list) {
        games.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, not a copy, so outside changes to it show at the next refresh.
     */
    public void setData(ArrayList<MyGameBean.GamesDTO> gamesDTOS) {
        this.games = gamesDTOS;
        notifyDataSetChanged();
    }

    /**
     * Scans every installed package for one fixed package name and returns true on the first
     * match; a null list or no match gives false.
     */
    public boolean isAppAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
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

}
