/*
 * Shows a list of games as rows with a logo, name, description, gift badge and play button, and
 * runs the steps that start a cloud game from that button. A press on a game whose channel is not
 * "1" disables the button and asks the server for the game's session data. It then initialises
 * HmcpManager with the returned keys. With play time left it runs a speed test behind a progress
 * dialog and opens HaiMaYunGameActivity on a pass; otherwise it fetches the game config and shows
 * a dialog whose buttons depend on the timeout value. The dialog, timer, config and share fields
 * are shared between these callbacks and are overwritten by each new start.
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
import com.blankj.utilcode.util.ToastUtils;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.listeners.OnSpeedTestCallBackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GameHAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount is 0 before data arrives; setData stores the caller's list
     * itself, so later addData calls append to that same list object.
     */
    private List<GamesBean> games = new ArrayList<>();
    private final BaseActivity activity;
    /**
     * Replaced by each startGame call; testSpeedDialog starts and cancels whichever timer was
     * created last.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the progress dialog from the latest startGame; the speed-test callback dismisses
     * whatever this field holds when it completes.
     */
    private AlertDialog dialog;

    /**
     * Set from the getGameConfig response and read by the timeout dialog's install and share
     * buttons.
     */
    private HaiMaConfigBean maConfigBean;
    private ShareBean shareBean;

    public GameHAdapter(BaseActivity activity) {
        this.activity = activity;
        // Built once from the activity and reused for every row.
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        View view = inflater.inflate(R.layout.game_top_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        GamesBean bean = games.get(position);
        GlideUtils.loadBigImageView(activity, bean.getLogo(), viewHolder.iv);
        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvIntr.setText(bean.getComment());

        //如果是礼包游戏
        if (bean.getGift() == 1) {
            // A gift value of 1 shows the badge and any other value hides it, so a recycled row
            // never keeps the badge of the game it showed before.
            viewHolder.gift_iv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.gift_iv.setVisibility(View.GONE);
        }
        //点击进入游戏详情
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GameDetailActivity.openActivity(activity, bean.getId());
            }
        });
        //设置游开玩按钮的样式 1:物理机  用来设置游开玩按钮的样式
        if (bean.getChannel().equals("1")) {
            viewHolder.btn_p.setBackgroundResource(R.drawable.btn_playbg_1);
            viewHolder.btn_p.setTextColor(activity.getResources().getColor(R.color.ccc));
        } else {
            viewHolder.btn_p.setBackgroundResource(R.drawable.btn_play_bg);
            viewHolder.btn_p.setTextColor(activity.getResources().getColor(R.color.black));
        }

        //开玩按钮
        viewHolder.btn_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //如果有一个游戏正在运行就不允许开玩其他游戏
                if (HaiMaYunGameActivity.instance != null) {
                    ToastUtils.showLong("您有一款游戏正在运行！");
                    return;
                }
                //判断游戏类型
                if (bean.getChannel().equals("1")) {
                    activity.showChannelNotice();
                }
                //如果是云游戏
                else {
                    // Disabling the button stops repeat presses while requests are pending; the
                    // paths through startGame and testSpeedDialog turn it back on.
                    view.setEnabled(false);
                    startGame(bean, (TextView) view);
                    // Pauses any video playing through GSYVideoManager when a start begins.
                    GSYVideoManager.onPause();
                }
            }
        });


    }

    /**
     * Returns at once; all further work happens in the HTTP callbacks and in the speed-test
     * callback reached through testSpeedDialog.
     */
    private void startGame(GamesBean bean, TextView playButton) {
        //用户开启游戏
        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.even_playgame, bean.getName());

        //显示测速进度条
        View customView = View.inflate(activity, R.layout.game_c_ailog_layout_loding, null);
        TextView tv_progress = customView.findViewById(R.id.tv_progress);
        // The dialog is built here but is only shown once the server reports play time left.
        dialog = activity.buildCentAlert(activity, customView);
        dialog.setCanceledOnTouchOutside(false);

        // The progress text is driven only by this timer, not by the speed test's result. It is
        // started in testSpeedDialog and cancelled there when the test completes.
        countDownTimer = new CountDownTimer(4000, 40) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Progress rises evenly over 4 s: with 2000 ms left, 2000 / 40 = 50 and the text
                // shows 50%; with 4000 ms left it shows 0%.
                int progress = (int) (100 - millisUntilFinished / 40);
                tv_progress.setText("正在测速中..." + progress + "%");
            }

            @Override
            public void onFinish() {
                // Holds the text at 100% if the timer runs out before the speed test calls back
                // and cancels it.
                tv_progress.setText("正在测速中...100%");

            }
        };

        //判断是否登录
        if (activity.isLoginOpen()) {
            //获取游戏pid
            HttpUtils.getHaMaGameP(activity, bean.getGameid(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    playButton.setEnabled(true);
                    ToastUtils.showLong("无网络连接");
                }

                @Override
                public void onResponse(String response, int id) {
                    // An errcode of 0 means success; any other code shows the server's message and
                    // re-enables the button.
                    Result<HaiMaGameBena> result = JsonUtil.fromJsonObject(response, HaiMaGameBena.class);
                    if (result.getErrcode() == 0) {
                        HaiMaGameBena data = result.getData();
                        // HmcpManager is initialised on every successful response, before either
                        // branch, and the code does not wait for the init callback.
                        initHaima(data.getAccessKeyID(), data.getChannelId());


                        //可以开始游戏
                        if (data.getPlayingtime() > 0) {
                            // The button stays in this starting look until the speed-test callback
                            // restores it.
                            dialog.show();
                            playButton.setText("开启中");
                            playButton.setTextColor(activity.getResources().getColor(R.color.y_800));
                            playButton.setBackgroundResource(R.drawable.btn_play_bg1);
                            testSpeedDialog(data, bean, playButton);
                        }
                        //游戏权限提示
                        else {

                            //获取游戏信息
                            HttpUtils.getGameConfig(activity, bean.getGameid(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showLong("无网络连接");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // This local result hides the outer bean parameter inside this
                                    // callback only.
                                    Result<HaiMaConfigBean> bean = JsonUtil.fromJsonObject(response, HaiMaConfigBean.class);
                                    if (bean.getErrcode() == 0) {
                                        maConfigBean = bean.getData();
                                        shareBean = bean.getData().getShare();
                                        // The dialog waits for the config so its buttons can read
                                        // maConfigBean and shareBean; a non-zero errcode shows
                                        // nothing at all.
                                        showTimeNODialog(data.getTimeOut());
                                    }
                                }
                            });
                            // Runs as soon as the config request is sent, not when it answers, so
                            // the button is usable again while the dialog is still pending.
                            playButton.setEnabled(true);

                        }

                    } else {
                        playButton.setEnabled(true);
                        ToastUtils.showShort(result.getMsg());
                    }
                }
            });
        } else {
            // Not logged in: no request is made and only the button is turned back on.
            playButton.setEnabled(true);
        }


    }

    //时长不足提示框
    private void showTimeNODialog(HaiMaGameBena.TimeOutDTO timeout) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog timeOutDialog = activity.buildCustomAlert(activity, customView);
        ImageView iv = customView.findViewById(R.id.iv);
        TextView hint_c = customView.findViewById(R.id.hint_c);
        TextView btn_ok = customView.findViewById(R.id.btn_ok);
        TextView btn_cancel = customView.findViewById(R.id.btn_cancel);
        // The hint text comes straight from the server's timeout object.
        hint_c.setText(timeout.getText());
        if (timeout.getValue() == -1) {
            if (activity instanceof MainActivity) {
                MainActivity activity1 = (MainActivity) activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeOutDialog.dismiss();
                        //下载游戏
                        MobclickAgent.onEvent(activity1.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());

                        // An empty or null download URL stops here with a toast, before
                        // permissions are requested.
                        if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中... ");
                        // The permission request is not awaited; the download is started right
                        // after it.
                        activity1.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                        // Without a bound download service the download is skipped, after the
                        // toast has already been shown.
                        if (activity1.downloadBinder == null)
                            return;

                        activity1.downloadBinder.startDownload(maConfigBean.getGame().getName(), maConfigBean.getGame().getDownloadUrl());
                    }
                });
            } else {
                btn_cancel.setText("我知道了");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Outside MainActivity this button only closes the dialog, since no
                        // download service is reachable there.
                        timeOutDialog.dismiss();
                    }
                });
            }

            btn_ok.setText("返回");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeOutDialog.dismiss();
                    //跳转到主界面
                    MainActivity.openActivity(activity, 1);
                }
            });
        } else if (timeout.getValue() == 0) {
            if (activity instanceof MainActivity) {
                MainActivity activity1 = (MainActivity) activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeOutDialog.dismiss();
                        //下载游戏
                        MobclickAgent.onEvent(activity1.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());

                        if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中... ");
                        activity1.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                        if (activity1.downloadBinder == null)
                            return;

                        activity1.downloadBinder.startDownload(maConfigBean.getGame().getName(), maConfigBean.getGame().getDownloadUrl());
                    }
                });
            } else {
                btn_cancel.setText("我知道了");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeOutDialog.dismiss();
                    }
                });
            }
            btn_ok.setText("我要签到");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeOutDialog.dismiss();
                    //跳转到主界面
                    MainActivity.openActivity(activity, 1);
                }
            });
        } else {

            btn_cancel.setText("邀请加时长");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The share and membership actions run only when isLoginOpen returns true;
                    // otherwise the dialog just closes.
                    timeOutDialog.dismiss();
                    //邀请好友送时长
                    //如果没有登录就先登录
                    if (activity.isLoginOpen()) {
                        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_gameDetailShare, maConfigBean.getGame().getName());
                        // shareBean comes from the same config response that filled maConfigBean.
                        new ShareDialog(activity, shareBean).showDialog();
                    }
                }
            });
            btn_ok.setText("购买会员");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeOutDialog.dismiss();
                    //如果没有登录就先登录
                    if (activity.isLoginOpen()) {
                        //跳转vip界面
                        OpenVipActivity.openActivity(activity, 0);
                    }

                }
            });

        }
        // Each call builds a new dialog from a freshly inflated layout, so no listener carries
        // over from an earlier one.
        timeOutDialog.show();

    }


    /**
     * Starts the progress timer together with the speed test; the callback closes the progress
     * dialog, opens the game on a pass or shows a toast on a fail, and then restores the button.
     */
    private void testSpeedDialog(HaiMaGameBena data, GamesBean bean, TextView playButton) {
        //海马测速
        countDownTimer.start();
        // Passes the device's network operator name from NetworkUtils and two empty strings.
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean isPassed, int latency, int bandwidth) {
                // On failure the timer and progress dialog are closed as on a pass and a toast is
                // shown instead of the game. The button is reset below either way.
                if (isPassed) {
                    countDownTimer.cancel();
                    //关闭测速弹窗
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    //开启游戏
                    HaiMaYunGameActivity.openActivity(activity, data, bean.getGameid(), bean.getName());
                } else {
                    countDownTimer.cancel();
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    ToastUtils.showShort("网络测速不通过");
                }
                //恢复开启按钮
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setText("开玩");
                        playButton.setEnabled(true);
                        playButton.setTextColor(activity.getResources().getColor(R.color.black));
                        playButton.setBackgroundResource(R.drawable.btn_play_bg);
                    }
                });
            }
        });

    }

    /**
     * Hands the access key and channel id to HmcpManager in a Bundle; both listener methods are
     * empty, so the result of init is not reported.
     */
    private void initHaima(String appKeyId, String channelId) {
        //初始化海马
        HmcpManager instance = HmcpManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString(HmcpManager.ACCESS_KEY_ID, appKeyId);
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
     * Keeps the given list itself, not a copy, and redraws every row.
     */
    public void setData(List<GamesBean> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    public void addData(List<GamesBean> list) {
        // Appends to whatever list is current, which after setData is the caller's own list.
        games.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new empty list rather than clearing the old one, so a list earlier passed to
     * setData is left untouched.
     */
    public void removeData() {
        games = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        RoundedImageView iv;
        @BindView(R.id.gift_iv)
        RoundedImageView gift_iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_intr)
        TextView tvIntr;
        @BindView(R.id.btn_p)
        TextView btn_p;


        ViewHolder(View view) {
            super(view);
            // Fills the five @BindView fields through GameHAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }

    }

}
