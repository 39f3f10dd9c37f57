/*
 * Shows a repeating row of game cards. Each card's play button runs a cloud-game launch through
 * the Hmcp SDK. When a card's button is tapped, startGame checks the account and asks the server
 * for launch parameters, then takes one of two paths. If play time remains, it initialises the SDK
 * and runs testSpeedDialog, which opens HaiMaYunGameActivity when the network test passes. If no
 * play time remains, it loads the game config and showTimeNODialog offers install, sign-in, share
 * or membership actions. The loading dialog and progress timer are fields set in startGame and
 * used by testSpeedDialog. The config and share fields are set from the config response and read
 * later by the dialog's click handlers.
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
import android.widget.LinearLayout;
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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.renlevan.cloudgame.R;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Cards cycle through games: getItemCount reports a fixed 50 rows and onBindViewHolder maps each
 * row back into the list with a modulo.
 */
public class NewsGameAdapter extends RecyclerView.Adapter {

    private final BaseActivity activity;
    private final LayoutInflater inflater;
    private List<GamesBean> games;
    /**
     * Optional; while null, tapping a card body does nothing.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Created by each startGame call and started only by testSpeedDialog.
     */
    private CountDownTimer countDownTimer;
    /**
     * Loading dialog from the latest startGame; testSpeedDialog dismisses whichever dialog is held
     * here.
     */
    private AlertDialog dialog;
    /**
     * Filled from the config response before showTimeNODialog runs; the install and share handlers
     * in that dialog read it when tapped.
     */
    private HaiMaConfigBean maConfigBean;
    /**
     * Share content from the same config response, passed to ShareDialog by the "invite" button.
     */
    private ShareBean shareBean;

    public NewsGameAdapter(BaseActivity activity, List<GamesBean> games) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.games = games;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.news_game_item, parent, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card is one third of the screen width, e.g. 1080 px wide gives 360 px cards, so
        // about three show at once.
        params.width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Rows wrap around the list: with 3 games, row 4 gives 4 % 3 = 1, the second game.
        // getItemCount returns 0 for an empty list, so this modulo never divides by zero.
        GamesBean gamesBean = games.get(position % games.size());
        GlideUtils.loadImageViewLoading(activity, gamesBean.getCover(), viewHolder.iv, R.mipmap.abs,
                R.mipmap.abs);
        viewHolder.name.setText(gamesBean.getName());
        // The game id is kept as the card's tag, and the click listener below passes its string
        // form to the item listener.
        viewHolder.itemView.setTag(gamesBean.getId());
        // Set on every bind because holders are reused between rows.
        viewHolder.itemView.findViewById(R.id.iv_bg).setVisibility(View.VISIBLE);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, v.getTag().toString());
                }
            }
        });
        // Channel "1" is styled as another channel: grey text on btn_playbg_1, and a tap only
        // calls showChannelNotice. Any other value uses the black-text play style and starts a
        // game.
        if (gamesBean.getChannel().equals("1")) {
            viewHolder.btn.setBackgroundResource(R.drawable.btn_playbg_1);
            viewHolder.btn.setTextColor(activity.getResources().getColor(R.color.ccc));
        } else {
            viewHolder.btn.setBackgroundResource(R.drawable.btn_play_bg);
            viewHolder.btn.setTextColor(activity.getResources().getColor(R.color.black));
        }
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null static instance is taken to mean a game session is open, so a second
                // launch is refused with a toast.
                if (HaiMaYunGameActivity.instance != null) {
                    ToastUtils.showLong("您有一款游戏正在运行！");
                    return;
                }
                if (gamesBean.getChannel().equals("1")) {
                    //其他渠道
                    activity.showChannelNotice();
                } else {
                    //海马
                    v.setEnabled(false);
                    // The button was disabled just above so repeated taps cannot send a second
                    // request. Each branch of startGame re-enables it; on the speed-test path this
                    // happens only once the test reports back.
                    startGame(gamesBean, (TextView) v);
                    // Pauses shared video playback before the game flow takes over the screen.
                    GSYVideoManager.onPause();
                }
            }
        });
    }

    /**
     * Logs an analytics event and builds the loading dialog without showing it. When
     * activity.isLoginOpen() returns false, the button is only re-enabled; otherwise the game's
     * launch parameters are requested.
     */
    private void startGame(GamesBean gamesBean, TextView v) {
        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.even_playgame, gamesBean.getName());
        View view = View.inflate(activity, R.layout.game_c_ailog_layout_loding, null);
        TextView textView = view.findViewById(R.id.tv_progress);
        dialog = activity.buildCentAlert(activity, view);
        dialog.setCanceledOnTouchOutside(false);

        // Runs 4000 ms with a tick every 40 ms, about 100 ticks. Progress is 100 minus the
        // remaining time over 40: 4000 ms left gives 0%, 2000 ms left gives 50%. onFinish pins the
        // text at 100% in case the last tick falls short.
        countDownTimer = new CountDownTimer(4000, 40) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress = (int) (100 - (millisUntilFinished / 40));
                textView.setText("正在测速中..." + progress + "%");
            }

            @Override
            public void onFinish() {
                textView.setText("正在测速中...100%");
            }
        };
        if (activity.isLoginOpen()) {
            HttpUtils.getHaMaGameP(activity, gamesBean.getGameid(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    v.setEnabled(true);
                    ToastUtils.showLong("无网络连接");
                }

                @Override
                public void onResponse(String response, int id) {
                    Result result = JsonUtil.fromJsonObject(response, HaiMaGameBena.class);
                    // Errcode 0 is success; any other code re-enables the button and toasts the
                    // server message.
                    if (result.getErrcode() == 0) {
                        HaiMaGameBena data = (HaiMaGameBena) result.getData();
                        // The SDK is initialised with keys from this response before either
                        // branch. Its callbacks are empty, so an init failure is not seen here.
                        initHaima(data.getAccessKeyID(), data.getChannelId());
                        // Positive play time shows the loading dialog and switches the button to
                        // its "opening" style before the speed test. Zero or less re-enables the
                        // button and fetches the game config, so the time-out dialog can offer its
                        // actions.
                        if (data.getPlayingtime() > 0) {
                            dialog.show();
                            v.setText("开启中");
                            v.setTextColor(activity.getResources().getColor(R.color.y_800));
                            v.setBackgroundResource(R.drawable.btn_play_bg1);
                            testSpeedDialog(data, gamesBean, v);
                        } else {
                            v.setEnabled(true);
                            HttpUtils.getGameConfig(activity, gamesBean.getGameid(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showLong("无网络连接");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Result<HaiMaConfigBean> result = JsonUtil.fromJsonObject(response, HaiMaConfigBean.class);
                                    if (result.getErrcode() == 0) {
                                        // Both fields must be set before showTimeNODialog, because
                                        // its click handlers read them later.
                                        maConfigBean = result.getData();
                                        shareBean = result.getData().getShare();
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
     * Picks button labels and actions from dto.getValue(): -1 and 0 both pair an install or
     * dismiss button with one that opens MainActivity with 1. The only differences are the second
     * button's label and the download toast's trailing space. Any other value offers "invite for
     * more time" sharing and a membership purchase.
     */
    private void showTimeNODialog(HaiMaGameBena.TimeOutDTO dto) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog timeOutDialog = activity.buildCustomAlert(activity, contentView);
        ImageView iv = contentView.findViewById(R.id.iv);
        TextView hint_c = contentView.findViewById(R.id.hint_c);
        TextView btn_ok = contentView.findViewById(R.id.btn_ok);
        TextView btn_cancel = contentView.findViewById(R.id.btn_cancel);
        hint_c.setText(dto.getText());
        if (dto.getValue() == -1) {
            // Installing needs MainActivity's permission request and download binder. From any
            // other activity, the left button only closes the dialog.
            if (activity instanceof MainActivity) {
                MainActivity activity1 = (MainActivity) this.activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                        //下载游戏
                        MobclickAgent.onEvent(activity1.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());
                        // An empty download URL stops here with a toast and starts no download.
                        if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中... ");
                        // The permission request is issued, and the same tap then goes on to the
                        // download without waiting for its result. When downloadBinder is null,
                        // the tap ends silently after the toast.
                        activity1.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                        if (activity1.downloadBinder == null) {
                            return;
                        }
                        activity1.downloadBinder.startDownload(maConfigBean.getGame().getName(),
                                maConfigBean.getGame().getDownloadUrl());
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
        } else if (dto.getValue() == 0) {
            if (activity instanceof MainActivity) {
                MainActivity activity1 = (MainActivity) this.activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                        //下载游戏
                        MobclickAgent.onEvent(activity1.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());
                        if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中...");
                        activity1.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                        if (activity1.downloadBinder == null) {
                            return;
                        }
                        activity1.downloadBinder.startDownload(maConfigBean.getGame().getName(),
                                maConfigBean.getGame().getDownloadUrl());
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
                    // Sharing runs only when activity.isLoginOpen() returns true; either way the
                    // dialog is already closed.
                    if (activity.isLoginOpen()) {
                        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_gameDetailShare, maConfigBean.getGame().getName());
                        new ShareDialog(activity, shareBean).showDialog();
                    }
                }
            });
            btn_ok.setText("购买会员");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    // Same login check as the share button, then opens the membership screen.
                    if (activity.isLoginOpen()) {
                        OpenVipActivity.openActivity(activity, 0);
                    }
                }
            });
        }

        // All three branches fall through to here, so the dialog is shown once whichever value
        // arrived.
        timeOutDialog.show();
    }

    /**
     * Starts the progress timer and the Hmcp speed test. Both results stop the timer and close the
     * loading dialog. A pass opens the game activity, and a failure shows a toast. The button is
     * reset in both cases.
     */
    private void testSpeedDialog(HaiMaGameBena data, GamesBean gamesBean, TextView v) {
        // Starts the progress animation; the speed-test callback below cancels it.
        countDownTimer.start();
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean isPassed, int suggestBitRate, int delay) {
                // Both outcomes cancel the timer and close the loading dialog if it is still
                // showing. Only a pass opens the game screen, using the launch data from the
                // server response.
                if (isPassed) {
                    countDownTimer.cancel();
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    HaiMaYunGameActivity.openActivity(activity, data, gamesBean.getGameid(), gamesBean.getName());
                } else {
                    countDownTimer.cancel();
                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    ToastUtils.showShort("网络测速不通过");
                }
                // runOnUiThread makes the button reset run on the main thread, whatever thread
                // delivers the callback.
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
     * Passes the access key and channel id to the SDK in a Bundle under its own key constants.
     * Both callbacks are empty, so a failure or a late success changes nothing here.
     */
    private void initHaima(String accessKeyID, String channelId) {
        HmcpManager hmcpManager = HmcpManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString(HmcpManager.ACCESS_KEY_ID, accessKeyID);
        bundle.putString(HmcpManager.CHANNEL_ID, channelId);
        hmcpManager.init(bundle, activity, new OnInitCallBackListener() {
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
        // A non-empty list always reports 50 rows, repeated through the modulo in
        // onBindViewHolder. An empty one reports 0, so onBindViewHolder never runs with a zero
        // size.
        return games.size() == 0 ? 0 : 50;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * gameId is the string form of the tag set in onBindViewHolder.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String gameId);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        GifImgR iv;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.btn)
        TextView btn;

        /**
         * ButterKnife.bind fills the three annotated fields from this view through the matching
         * ViewBinding class.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
