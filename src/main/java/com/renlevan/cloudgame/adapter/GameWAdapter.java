/*
 * Fills game rows from a list of GamesBean and turns a tap on a row's play button into a
 * cloud-game start. The click handler refuses a second running game and channel "1". Otherwise
 * startGame asks the server for play parameters and initializes HmcpManager. When play time
 * remains, testSpeedDialog runs a speed test whose pass opens the game activity; with no play time
 * left, the game config is loaded into shared fields and showTimeNODialog offers choices by
 * timeout value. The loading dialog and its countdown timer are fields that startGame replaces on
 * each start and testSpeedDialog later closes.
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
import com.blankj.utilcode.util.SizeUtils;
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

public class GameWAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    /**
     * Host activity, used for its dialog builders, login check and resources. Some timeout-dialog
     * choices also need it to be a MainActivity.
     */
    private final BaseActivity activity;
    /**
     * setData replaces this list reference rather than copying it. onBindViewHolder indexes into
     * it by adapter position.
     */
    private List<GamesBean> games=new ArrayList<>();
    /**
     * Loading dialog from the latest startGame call. When the speed test ends, testSpeedDialog
     * dismisses whichever dialog is held here.
     */
    private AlertDialog dialog;
    /**
     * Set from the game config response. The timeout dialog's install and share handlers read it,
     * so those clicks rely on a successful config request.
     */
    private HaiMaConfigBean maConfigBean;
    private ShareBean shareBean;
    public GameWAdapter(BaseActivity activity) {
        this.activity=activity;
        inflater= LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       View view=inflater.inflate(R.layout.game_w_item,parent,false);
        return new ViewHolder(view);
    }

    /**
     * Drives the loading dialog's percent text. startGame creates it; testSpeedDialog starts and
     * cancels it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=((ViewHolder)holder);
        // Index 6 gets a 15dp right margin as well; every other index gets only a 15dp left
        // margin. Both branches set all four margins, so a recycled holder never keeps a right
        // margin from an earlier row.
        if(position==6){
            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)viewHolder.itemView.getLayoutParams();
            params.setMargins(SizeUtils.dp2px(15),0,SizeUtils.dp2px(15),0);
            viewHolder.itemView.setLayoutParams(params);
        }else {
            RecyclerView.LayoutParams params=(RecyclerView.LayoutParams)viewHolder.itemView.getLayoutParams();
            params.setMargins(SizeUtils.dp2px(15),0,0,0);
            viewHolder.itemView.setLayoutParams(params);
        }
        GamesBean gamesBean=games.get(position);
        GlideUtils.loadImageView(activity,gamesBean.getLogo(),viewHolder.iv);
        viewHolder.name.setText(gamesBean.getName());
        // Visibility is set in both branches because holders are reused across rows with different
        // gift values.
        if(gamesBean.getGift()==1){
            viewHolder.gift_iv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.gift_iv.setVisibility(View.GONE);
        }
        // A tap on the row opens the detail screen by game id; only the button starts a game.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               GameDetailActivity.openActivity(activity,gamesBean.getId());
            }
        });
        // getChannel() must not be null here. Channel "1" gets the greyed style, and its click
        // calls showChannelNotice instead of starting a game.
        if(gamesBean.getChannel().equals("1")){
            viewHolder.btn.setBackgroundResource(R.drawable.btn_playbg_1);
            viewHolder.btn.setTextColor(activity.getResources().getColor(R.color.ccc));
        }else {
            viewHolder.btn.setBackgroundResource(R.drawable.btn_play_bg);
            viewHolder.btn.setTextColor(activity.getResources().getColor(R.color.black));
        }
        viewHolder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null instance means a game activity is already open, so a second launch is
                // refused with a long toast.
                if( HaiMaYunGameActivity.instance !=null){
                ToastUtils.showLong("您有一款游戏正在运行！");
                return;
                }
               if(gamesBean.getChannel().equals("1")){
                   activity.showChannelNotice();
                   return;
               }
               // Disabling the button first stops repeated taps from sending parallel requests.
               // The later paths in startGame and testSpeedDialog enable it again.
               v.setEnabled(false);
               startGame( gamesBean,(TextView)v);
                // Pauses the shared video player so any preview playback stops while the game
                // starts.
                GSYVideoManager.onPause();
            }
        });

    }

    /**
     * Logs a play event, prepares the loading dialog and its timer, then requests play parameters
     * for the game. The dialog is shown, and the timer started, only when play time remains.
     */
    private void startGame(GamesBean gamesBean, TextView v) {
        MobclickAgent.onEvent(activity.getApplicationContext(),UmengEvent.even_playgame,gamesBean.getName());
        View progressView=View.inflate(activity, R.layout.game_c_ailog_layout_loding, null);
        TextView tv_progress=progressView.findViewById(R.id.tv_progress);
         dialog=activity.buildCentAlert(activity,progressView);
        dialog.setCanceledOnTouchOutside(false);
        // A 4000 ms run with a 40 ms tick gives about 100 ticks, and progress = 100 -
        // remaining/40. So 4000 ms left shows 0%, 2000 ms shows 50% and 40 ms shows 99%; onFinish
        // then writes 100%. The timer is started in testSpeedDialog, not here.
        countDownTimer = new CountDownTimer(4000, 40) {
            @Override
            public void onTick(long millisUntilFinished) {
                int progress=(int)(100L-millisUntilFinished / 40);
                tv_progress.setText("正在测速中..."+progress+"%");
            }
            @Override
            public void onFinish() {
                tv_progress.setText("正在测速中...100%");
            }
        };

        // When isLoginOpen returns false, no request is sent and only the button is re-enabled.
        if(activity.isLoginOpen()) {
            HttpUtils.getHaMaGameP(activity, gamesBean.getGameid(), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    v.setEnabled(true);
                    ToastUtils.showLong("无网络连接");
                }

                @Override
                public void onResponse(String response, int id) {

                    Result<HaiMaGameBena> res = JsonUtil.fromJsonObject(response, HaiMaGameBena.class);
                    // errcode 0 means success. HmcpManager is initialized with the returned key
                    // and channel before either branch below runs.
                    if (res.getErrcode() == 0) {
                        HaiMaGameBena data = res.getData();
                        initHaima(data.getAccessKeyID(), data.getChannelId());
                        // Playing time above zero leads to the speed test, with the button in its
                        // busy style. Zero or less leads to the timeout dialog instead.
                        if(data.getPlayingtime()>0) {
                            dialog.show();
                        v.setText("开启中");
                        v.setTextColor(activity.getResources().getColor(R.color.y_800));
                        v.setBackgroundResource(R.drawable.btn_play_bg1);
                            testSpeedDialog(data, gamesBean, v);
                     }else
                        {
                            // The button is enabled again at once, because this branch ends in a
                            // dialog rather than a game start.
                            v.setEnabled(true);
                           HttpUtils.getGameConfig(activity, gamesBean.getGameid(), new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showLong("无网络连接");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Result<HaiMaConfigBean> res = JsonUtil.fromJsonObject(response, HaiMaConfigBean.class);
                                    if (res.getErrcode() ==0) {
                                        // These are stored in fields because the timeout dialog's
                                        // click handlers read the game name, download URL and
                                        // share data after this callback returns. A nonzero
                                        // errcode here shows nothing.
                                        maConfigBean=res.getData();
                                        shareBean=res.getData().getShare();
                                        showTimeNODialog(data.getTimeOut());
                                    }


                                }
                            });
                        }

                    } else {
                        v.setEnabled(true);
                        ToastUtils.showShort(res.getMsg());
                    }

                }
            });
        }else {
          v.setEnabled(true);
        }
    }

    /**
     * Builds a two-button dialog whose text comes from timeOut and whose actions depend on
     * timeOut.getValue(). Values -1 and 0 offer install or dismiss plus a return to MainActivity
     * with 1; any other value offers sharing and a VIP purchase.
     */
    private void showTimeNODialog(final HaiMaGameBena.TimeOutDTO timeOut) {
      View contentView= LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog,null);
      AlertDialog timeOutDialog= activity.buildCustomAlert(activity,contentView);
        ImageView icon=contentView.findViewById(R.id.iv);
        TextView hint_c=contentView.findViewById(R.id.hint_c);
        TextView btn_ok=contentView.findViewById(R.id.btn_ok);
        TextView btn_cancel=contentView.findViewById(R.id.btn_cancel);
         hint_c.setText(timeOut.getText());
        // The -1 and 0 branches have the same handlers and differ only in the ok button's text.
        if(timeOut.getValue()==-1){
            // Installing needs a MainActivity for its permission request and downloadBinder; any
            // other host gets a plain dismiss button.
            if(activity instanceof MainActivity) {
                MainActivity activity1 = (MainActivity)activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                        MobclickAgent.onEvent(activity1.getApplicationContext(), UmengEvent.event_DownLoad,maConfigBean.getGame().getName());
                        // An empty download URL ends the click here with a toast, before any
                        // permission request.
                        if(TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())){
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中... ");
                    // 162 is the request code passed with the storage permissions. The download
                    // starts in this same click rather than after the permission result, and only
                    // if downloadBinder is already set.
                    activity1.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                    if(activity1.downloadBinder==null)
                        return;
                       activity1.downloadBinder.startDownload(maConfigBean.getGame().getName(),maConfigBean.getGame().getDownloadUrl());
                    }
                });
            }else {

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
                    MainActivity.openActivity(activity,1);

                }
            });
        }else if(timeOut.getValue()==0){
            if(activity instanceof MainActivity) {
                MainActivity activity1 = (MainActivity)activity;
                btn_cancel.setText("安装游戏");
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                        MobclickAgent.onEvent(activity1.getApplicationContext(), UmengEvent.event_DownLoad,maConfigBean.getGame().getName());
                        if(TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())){
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中...");
                        activity1.requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 162);
                        if(activity1.downloadBinder==null)
                            return;
                        activity1.downloadBinder.startDownload(maConfigBean.getGame().getName(),maConfigBean.getGame().getDownloadUrl());
                    }
                });
            }else {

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
                    MainActivity.openActivity(activity,1);

                }
            });
        }else {
            // Any value other than -1 or 0 reaches here. Share opens a ShareDialog with the stored
            // share data, and buy opens OpenVipActivity with 0; each runs only after isLoginOpen
            // returns true.
            btn_cancel.setText("邀请加时长");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    if(activity.isLoginOpen()) {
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
                    if(!activity.isLoginOpen())
                    return;
                   OpenVipActivity.openActivity(activity,0);

                }
            });
        }
        timeOutDialog.show();
    }

    /**
     * Starts the progress timer and a network speed test. Either result stops the timer and closes
     * the loading dialog. On a pass the game activity opens. On a fail a toast appears.
     */
    private void testSpeedDialog(HaiMaGameBena data, GamesBean gamesBean,TextView v) {
        // The timer moves the percent text while HmcpManager measures the network. onComplete
        // cancels it if the test ends before the 4000 ms run does.
        countDownTimer.start();
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean isPassed, int averageSpeedKpbs, int code) {
              if(isPassed){
                  countDownTimer.cancel();
                  if(dialog!=null&&dialog.isShowing()){
                      dialog.dismiss();
                  }
                   HaiMaYunGameActivity.openActivity(activity, data, gamesBean.getGameid(), gamesBean.getName());
              }
              else {
                  countDownTimer.cancel();
                  if(dialog!=null&&dialog.isShowing()){
                      dialog.dismiss();
                  }
                  ToastUtils.showShort("网络测速不通过");
              }

                // Posted with runOnUiThread so the button reset runs on the main thread, whatever
                // thread delivers onComplete. The button returns to its idle play style after a
                // pass and after a fail.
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
     * Initializes the shared HmcpManager with the access key and channel id from the
     * play-parameter response. Both callbacks are empty, so startGame moves on to the speed test
     * without waiting for init to report.
     */
    private void initHaima(String accessKeyID, String channelId){
        HmcpManager hmcpManager=HmcpManager.getInstance();
        Bundle bundle=new Bundle();
        bundle.putString(HmcpManager.ACCESS_KEY_ID,accessKeyID );
        bundle.putString(HmcpManager.CHANNEL_ID, channelId);
        hmcpManager.init(bundle, activity, new OnInitCallBackListener() {
            @Override
            public void fail(String s) {

            }

            @Override
            public void success() {

            }
        });
    }
    @Override
    public int getItemCount() {
        return  games.size();
    }

    /**
     * Keeps the caller's list itself, not a copy, and refreshes every row.
     */
    public void setData(List<GamesBean> data){
        games=data;
        notifyDataSetChanged();
    }
    /**
     * An inner class, not a static one. ButterKnife.bind fills its four fields through
     * GameWAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv)
        RoundedImageView iv;
        @BindView(R.id.gift_iv)
        RoundedImageView gift_iv;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.btn)
        TextView btn;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
