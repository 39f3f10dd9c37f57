/*
 * Fills RecyclerView rows from a list of game entries and handles what each row's buttons start:
 * the play flow, downloads, and the coupon, sale and guide dialogs. onBindViewHolder fills each
 * row from its GamesDTO and attaches the listeners, and the expanded or collapsed state is kept on
 * the DTO itself so it survives view recycling. Play runs startGame, which asks the server for a
 * session and initializes HmcpManager. It then either runs testSpeedDialog under a progress dialog
 * or fetches the game config and shows showTimeNODialog. dialog and countDownTimer are created in
 * startGame and used in testSpeedDialog; maConfigBean and shareBean are filled by the config
 * response before the time-out dialog's handlers read them.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.analytics.MobclickAgent;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.mine.CouponsActivity;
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
import com.renlevan.cloudgame.util.AnimationUtils;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.ShareDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MineGamesAdapter extends RecyclerView.Adapter {

    /**
     * Items are changed in place by the expand toggle (setShow), so this list holds per-row UI
     * state as well as data.
     */
    private final List<UserInfoData.GamesDTO> games;
    private final MainActivity activity;
    private final LayoutInflater inflater;
    /**
     * Set by startGame and dismissed by testSpeedDialog's callback; each play tap replaces both
     * this and countDownTimer.
     */
    private AlertDialog dialog;
    private CountDownTimer countDownTimer;
    //仅海马游戏用
    private HaiMaConfigBean maConfigBean;
    private ShareBean shareBean;

    public MineGamesAdapter(MainActivity activity ,List<UserInfoData.GamesDTO> games ) {
        this.games = games;
        this.activity=activity;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View view = inflater.inflate(R.layout.games_mime_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this adapter's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        final UserInfoData.GamesDTO gamesDTO=games.get(position);
        GlideUtils.loadBigImageView(activity, gamesDTO.getLogo(), viewHolder.iv);
        viewHolder.tvName.setText(gamesDTO.getName());
        // Only the value 1 shows the gift badge; any other value hides it, so a recycled row never
        // keeps a badge from a previous item.
        if(gamesDTO.getGift()==1){
            viewHolder.gift_iv.setVisibility(View.VISIBLE);
        }else {
            viewHolder.gift_iv.setVisibility(View.GONE);
        }
        // Each of the three service sections is shown only when its entry is non-null and hidden
        // otherwise. getServices() itself is dereferenced directly, so every item is expected to
        // carry a services object.
        if(gamesDTO.getServices().getCoupon()!=null){
            viewHolder.lItem1.setVisibility(View.VISIBLE);
            viewHolder.tvCoupons.setText(gamesDTO.getServices().getCoupon().getDesc());
        }else {
            viewHolder.lItem1.setVisibility(View.GONE);
        }
        if(gamesDTO.getServices().getSale()!=null){
            viewHolder.lItem2.setVisibility(View.VISIBLE);
            viewHolder.tvSale.setText(gamesDTO.getServices().getSale().getDesc());
        }else {
            viewHolder.lItem2.setVisibility(View.GONE);
        }
        if(gamesDTO.getServices().getGuide()!=null){
            viewHolder.lItem3.setVisibility(View.VISIBLE);
            viewHolder.tvGuide.setText(gamesDTO.getServices().getGuide().getDesc());
        }else {
            viewHolder.lItem3.setVisibility(View.GONE);
        }
        // The expand arrow appears only if at least one section exists. For example, coupon null,
        // sale set and guide null still shows it.
        if(gamesDTO.getServices().getCoupon()!=null
                ||gamesDTO.getServices().getSale()!=null||gamesDTO.getServices().getGuide()!=null){
            viewHolder.ivShow.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivShow.setVisibility(View.GONE);
        }
        // Both the icon and the panel are set from the item's flag on every bind; otherwise a
        // recycled row would show the previous item's expanded or collapsed state.
        viewHolder.ivShow.setImageResource(gamesDTO.isShow()?R.mipmap.mine_up:R.mipmap.mine_down);
        viewHolder.showItem.setVisibility(gamesDTO.isShow()?View.VISIBLE:View.GONE);
        viewHolder.btnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An alert value of "yes" opens the dialog in claim mode with alertYes text. Any
                // other value opens the other mode with alertNo text.
                if(gamesDTO.getServices().getCoupon().getAlert().equals("yes")){
                    showCouponsDialog(true,gamesDTO.getServices().getCoupon().getAlertYes());
                }else {
                    showCouponsDialog(false,gamesDTO.getServices().getCoupon().getAlertNo());
                }
            }
        });
        viewHolder.btnOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An alert value of "yes" opens the contact dialog built from the whole sale
                // entry. Any other value shows only the alertNo text in the close-only dialog.
                if(gamesDTO.getServices().getSale().getAlert().equals("yes")){
                    showSaleDialog(gamesDTO.getServices().getSale());
                }else {
                    showSaleNoDialog(gamesDTO.getServices().getSale().getAlertNo());
                }
            }
        });
        viewHolder.btnQus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGiDialog(gamesDTO.getServices().getGuide());
            }
        });
        viewHolder.ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written to the item before animating, so the next bind of this
                // position restores the state just chosen.
                if(!gamesDTO.isShow()){
                    gamesDTO.setShow(true);
                    viewHolder.ivShow.setImageResource(R.mipmap.mine_up);
                    AnimationUtils.visibleAnimator(viewHolder.showItem);
                }else {
                    gamesDTO.setShow(false);
                    viewHolder.ivShow.setImageResource(R.mipmap.mine_down);
                    AnimationUtils.invisibleAnimator(viewHolder.showItem);
                }
            }
        });
        // Channel "1" gets the grey button style. Every other channel value gets the normal style
        // and text colour.
        if(gamesDTO.getChannel().equals("1")){
            viewHolder.btnPaly.setBackgroundResource(R.drawable.btn_playbg_1);
            viewHolder.btnPaly.setTextColor(activity.getResources().getColor(R.color.ccc));
        }else {
            viewHolder.btnPaly.setBackgroundResource(R.drawable.btn_play_bg);
            viewHolder.btnPaly.setTextColor(activity.getResources().getColor(R.color.black));
        }
        viewHolder.btnPaly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null static instance means a game screen is already open, so a second
                // session is refused with a toast.
                if( HaiMaYunGameActivity.instance!=null){
                    ToastUtils.showLong("您有一款游戏正在运行！");
                }else {
                    // Channel "1" games are styled grey above, and tapping one calls
                    // showChannelNotice() instead of starting a session.
                    if(gamesDTO.getChannel().equals("1")){
                        activity.showChannelNotice();
                    }else {
                        // The button is disabled before the request so repeated taps cannot start
                        // parallel sessions. startGame re-enables it on each failure path, and
                        // testSpeedDialog re-enables it when the speed test completes.
                        v.setEnabled(false);
                        startGame(gamesDTO, (TextView) v);
                        GSYVideoManager.onPause();
                    }
                }
            }
        });
        // The download listener is attached only when a URL is present. The click handler checks
        // again, so it tests the URL the item holds at tap time.
        if(!TextUtils.isEmpty(gamesDTO.getDownloadUrl())){
            viewHolder.btnDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!TextUtils.isEmpty(gamesDTO.getDownloadUrl())){
                        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_DownLoad,gamesDTO.getName());
                        // Downloads go through the activity's downloadBinder, keyed by the game's
                        // name and URL.
                        activity.downloadBinder.startDownload(gamesDTO.getName(), gamesDTO.getDownloadUrl());
                    }else {
                        ToastUtils.showShort("暂无安装包，请联系客服！");
                    }
                }
            });
            viewHolder.btnDown.setVisibility(View.VISIBLE);
        }else {
            viewHolder.btnDown.setVisibility(View.GONE);
        }
        // A tap anywhere else on the row opens the detail screen for this game's id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameDetailActivity.openActivity(activity,gamesDTO.getId());
            }
        });
    }

    /**
     * Records a play event, builds the loading dialog and its progress timer, then asks the server
     * for a session for this game. The dialog is shown only on the path that has play time left.
     * Each branch that does not reach the speed test re-enables v itself.
     */
    private void startGame(UserInfoData.GamesDTO gamesBean, TextView v) {
        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.even_playgame,gamesBean.getName());
        final View view=View.inflate(activity, R.layout.game_c_ailog_layout_loding,null);
        final TextView textView=view.findViewById(R.id.tv_progress);
        dialog = activity.buildCentAlert(activity,view);
        dialog.setCanceledOnTouchOutside(false);
        // The timer runs 4000 ms and ticks every 40 ms, so the percentage text climbs through
        // roughly 100 steps while the speed test runs.
        countDownTimer = new CountDownTimer( 4000,40) {

            @Override
            public void onTick(long millisUntilFinished) {
                // For example, with 3960 ms left, 3960/40 = 99, so the text shows 1%; with 2000 ms
                // left it shows 50%. onFinish sets the final 100%.
                int progress=(int) (100-(millisUntilFinished/40));
                textView.setText("正在测速中..."+progress+"%");
            }
            @Override
            public void onFinish() {
                textView.setText("正在测速中...100%");
            }
        };
        // Without a login only the button is re-enabled; no request is sent.
        if (activity.isLoginOpen()) {
            HttpUtils.getHaMaGameP(activity, gamesBean.getId(), new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    Result<HaiMaGameBena> result = JsonUtil.fromJsonObject(response, HaiMaGameBena.class);
                    // errcode 0 is success; any other code shows the server's msg and restores the
                    // button.
                    if (result.getErrcode() == 0) {
                        final HaiMaGameBena data = result.getData();
                        // HmcpManager is initialized with the returned keys before the speed test
                        // that relies on it.
                        initHaima(data.getAccessKeyID(), data.getChannelId());
                        // With play time left, the button switches to its in-progress style and
                        // label, and the loading dialog and speed test start. Otherwise, in the
                        // else branch, the button is restored and the time-out dialog is built
                        // from a separate config request.
                        if(data.getPlayingtime()>0){
                            v.setText("开启中");
                            v.setTextColor(activity.getResources().getColor(R.color.y_800));
                            v.setBackgroundResource(R.drawable.btn_play_bg1);
                            dialog.show();
                            testSpeedDialog(data,gamesBean,v);
                        }else {
                            v.setEnabled(true);
                            HttpUtils.getGameConfig(activity, gamesBean.getId(), new StringCallback() {
                                @Override
                                public void onResponse(String response, int id) {
                                    Result<HaiMaConfigBean> result = JsonUtil.fromJsonObject(response,HaiMaConfigBean.class);
                                    if (result.getErrcode()==0) {
                                        // Both fields must be filled before showTimeNODialog,
                                        // because its click handlers read them when tapped.
                                        maConfigBean=result.getData();
                                        shareBean=result.getData().getShare();
                                        showTimeNODialog(data.getTimeOut());
                                    }
                                }
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    ToastUtils.showLong("无网络连接");
                                }
                            });
                        }
                    }else {
                        v.setEnabled(true);
                        ToastUtils.showShort(result.getMsg());
                    }
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    v.setEnabled(true);
                    ToastUtils.showLong("无网络连接");
                }
            });
        }else {
            v.setEnabled(true);
        }
    }

    /**
     * Builds the dialog shown when no play time is left, and picks its buttons from
     * dto.getValue(). With -1 or 0 the dialog offers installing the game plus a button that opens
     * MainActivity with argument 1; the two cases differ only in that button's label. Any other
     * value offers sharing for extra time and buying a membership.
     */
    private void showTimeNODialog(HaiMaGameBena.TimeOutDTO dto) {
        final View view=LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog,null);
        final AlertDialog timeOutDialog=activity.buildCustomAlert(activity ,view);
        final ImageView ivIcon=view.findViewById(R.id.iv);
        final TextView hintText=view.findViewById(R.id.hint_c);
        final TextView btnOk=view.findViewById(R.id.btn_ok);
        final TextView btnCancel=view.findViewById(R.id.btn_cancel);
        hintText.setText(dto.getText());
        if(dto.getValue()==-1){
            // activity is declared as MainActivity, so this branch is the one taken here.
            if(activity instanceof MainActivity){
                final MainActivity mainActivity=activity;
                btnCancel.setText("安装游戏");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                        //统计应用外部统计SDK
                        MobclickAgent.onEvent(mainActivity.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());
                        // Without a download URL the handler stops after the toast, so no
                        // permission request or download starts.
                        if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中... ");
                        mainActivity.requestPermission(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, 162);
                        // With no bound download service the handler returns after the permission
                        // request, and the download is not started.
                        if (mainActivity.downloadBinder == null) {
                            return;
                        }
                        mainActivity.downloadBinder.startDownload(maConfigBean.getGame().getName(), maConfigBean.getGame().getDownloadUrl());
                    }
                });
            }else {
                btnCancel.setText("我知道了");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                    }
                });
            }
            btnOk.setText("返回");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    MainActivity.openActivity(activity,1);
                }
            });
        }else  if(dto.getValue()==0){
            if(activity instanceof MainActivity){
                final MainActivity mainActivity=activity;
                btnCancel.setText("安装游戏");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                        //统计应用外部统计SDK
                        MobclickAgent.onEvent(mainActivity.getApplicationContext(), UmengEvent.event_DownLoad, maConfigBean.getGame().getName());
                        if (TextUtils.isEmpty(maConfigBean.getGame().getDownloadUrl())) {
                            ToastUtils.showShort("暂无安装包，请联系客服");
                            return;
                        }
                        ToastUtils.showLong("后台下载中... ");
                        mainActivity.requestPermission(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, 162);
                        if (mainActivity.downloadBinder == null) {
                            return;
                        }
                        mainActivity.downloadBinder.startDownload(maConfigBean.getGame().getName(), maConfigBean.getGame().getDownloadUrl());
                    }
                });
            }else {
                btnCancel.setText("我知道了");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeOutDialog.dismiss();
                    }
                });
            }
            btnOk.setText("我要签到");
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    MainActivity.openActivity(activity,1);
                }
            });
        }else {
            // Any value other than -1 or 0 lands here. Both buttons act only when
            // activity.isLoginOpen() returns true; otherwise they just close the dialog.
            btnCancel.setText("邀请加时长");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    if (activity.isLoginOpen()) {
                        MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_gameDetailShare, maConfigBean.getGame().getName());
                        // Uses shareBean from the config response that preceded this dialog.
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
                        OpenVipActivity.openActivity(activity,0);
                    }
                }
            });
        }
        timeOutDialog.show();
    }

    /**
     * Runs the HmcpManager speed test while the countdown animates the loading dialog. This
     * depends on startGame having created countDownTimer and dialog first, because both are used
     * here without being created.
     */
    private void testSpeedDialog(HaiMaGameBena data, UserInfoData.GamesDTO gamesBean,TextView v) {
        // Started before the test so the percentage text advances while the test is running.
        countDownTimer.start();
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean status, int delay, int lossRate) {
                // Either way the timer is cancelled and the loading dialog closed; a passing test
                // then opens the game screen, a failing one shows a toast.
                if(status){
                    // Either result cancels the timer and closes the loading dialog. A passing
                    // test opens the game screen with the session data; a failing one shows a
                    // toast.
                    countDownTimer.cancel();
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    HaiMaYunGameActivity.openActivity(activity,data,gamesBean.getId(),gamesBean.getName());
                }else {
                    countDownTimer.cancel();
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtils.showShort("网络测速不通过");
                }
                // The play button's normal label, colour, background and enabled state are
                // restored through runOnUiThread, whatever the test result.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setText("开玩");v.setEnabled(true);
                        v.setTextColor(activity.getResources().getColor(R.color.black));
                        v.setBackgroundResource(R.drawable.btn_play_bg);
                    }
                });
            }
        });
    }
    /**
     * Passes the access key and channel id to HmcpManager.init in a Bundle. Both callbacks are
     * empty, so startGame goes on to the speed test without waiting for init to report success or
     * failure.
     */
    private void initHaima(String accessKeyId,String channelId) {
        HmcpManager manager = HmcpManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString(HmcpManager.ACCESS_KEY_ID,accessKeyId);
        bundle.putString(HmcpManager.CHANNEL_ID,channelId);
        manager.init(bundle, activity, new OnInitCallBackListener() {
            @Override
            public void success() {

            }

            @Override
            public void fail(String errMsg) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per entry in games.
        return games.size();
    }
    /**
     * canClaim only chooses the confirm label and the icon. In both modes the confirm button
     * closes the dialog and opens CouponsActivity, and the cancel button only closes it.
     */
    private void showCouponsDialog(boolean canClaim, String text) {
        final View view=LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog,null);
        final AlertDialog customAlert=activity.buildCustomAlert(activity ,view);
        final ImageView ivIcon=view.findViewById(R.id.iv);
        final TextView hintText=view.findViewById(R.id.hint_c);
        final TextView btnOk=view.findViewById(R.id.btn_ok);
        final TextView btnCancel=view.findViewById(R.id.btn_cancel);
        if(canClaim){
            btnOk.setText("领取");
            ivIcon.setImageResource(R.mipmap.success_icon);
        }else {
            btnOk.setText("我的券包");
            ivIcon.setImageResource(R.mipmap.warning_icon);
        }
        // The prefix is added here, so callers pass only the bare text.
        hintText.setText("提示："+text);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                CouponsActivity.openActivity(activity);
            }
        });
        customAlert.show();
    }
    /**
     * Shows the guide's alertYes text with a contact button. On tap, client "2" opens
     * Constants.TOQQURL followed by the guide's qq, but only when isAppAvilible finds the required
     * package. "3" only closes the dialog. Any other value opens the guide's link in HtmlActivity.
     */
    private void showGiDialog(final GamesBean.ServicesDTO.SerDTO guide) {
        final View view=LayoutInflater.from(activity).inflate(R.layout.slae_dialog,null);
        final AlertDialog customAlert=activity.buildCustomAlert(activity ,view);
        final ImageView ivIcon=view.findViewById(R.id.iv);
        final TextView hintText=view.findViewById(R.id.hint_c);
        final TextView btnOk=view.findViewById(R.id.btn_ok);
        final TextView btnCancel=view.findViewById(R.id.btn_cancel);
        btnOk.setText("联系GI");
        hintText.setText("提示："+guide.getAlertYes());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                if(guide.getClient().equals("2")){
                    if (isAppAvilible(activity)) {
                        String toQQURL = Constants.TOQQURL + guide.getQq();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toQQURL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    }
                }else if(guide.getClient().equals("3")){
                }else {
                    HtmlActivity.openHtmlActivity(activity,guide.getLink(),"客服");
                }
            }
        });
        customAlert.show();
    }
    /**
     * Same layout and client handling as showGiDialog, applied to the sale entry with a different
     * button label.
     */
    private void showSaleDialog(final GamesBean.ServicesDTO.SerDTO sale) {
        final View view=LayoutInflater.from(activity).inflate(R.layout.slae_dialog,null);
        final AlertDialog customAlert=activity.buildCustomAlert(activity ,view);
        final ImageView ivIcon=view.findViewById(R.id.iv);
        final TextView hintText=view.findViewById(R.id.hint_c);
        final TextView btnOk=view.findViewById(R.id.btn_ok);
        final TextView btnCancel=view.findViewById(R.id.btn_cancel);
        btnOk.setText("联系客服");
        hintText.setText("提示："+sale.getAlertYes());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                if(sale.getClient().equals("2")){
                    if (isAppAvilible(activity)) {
                        String toQQURL = Constants.TOQQURL + sale.getQq();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(toQQURL));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    }
                }else if(sale.getClient().equals("3")){
                }else {
                    HtmlActivity.openHtmlActivity(activity,sale.getLink(),"客服");
                }
            }
        });
        customAlert.show();
    }
    /**
     * Shows the given text in a dialog whose single close view dismisses it; no other action is
     * offered.
     */
    private void showSaleNoDialog(String text) {
        final View view=LayoutInflater.from(activity).inflate(R.layout.get_coupons_dialog,null);
        final AlertDialog customAlert=activity.buildCustomAlert(activity ,view);
        final TextView hintText=view.findViewById(R.id.hint_c);
        hintText.setText(text);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        customAlert.show();
    }
    /**
     * Scans every installed package for one fixed package name and returns true on the first
     * match. It returns false when the list is null or has no match. context is used only to reach
     * its PackageManager.
     */
    public boolean isAppAvilible(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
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
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        RoundedImageView iv;
        @BindView(R.id.gift_iv)
        RoundedImageView gift_iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.btn_paly)
        TextView btnPaly;
        @BindView(R.id.btn_down)
        TextView btnDown;
        @BindView(R.id.iv_show)
        ImageView ivShow;
        @BindView(R.id.tv_coupons)
        TextView tvCoupons;
        @BindView(R.id.btn_get)
        TextView btnGet;
        @BindView(R.id.l_item1)
        LinearLayout lItem1;
        @BindView(R.id.tv_sale)
        TextView tvSale;
        @BindView(R.id.btn_out)
        TextView btnOut;
        @BindView(R.id.l_item2)
        LinearLayout lItem2;
        @BindView(R.id.tv_guide)
        TextView tvGuide;
        @BindView(R.id.btn_qus)
        TextView btnQus;
        @BindView(R.id.l_item3)
        LinearLayout lItem3;
        @BindView(R.id.show_item)
        LinearLayout showItem;

        ViewHolder(View view) {
            super(view);
            // Binding runs in the constructor, so every field is set before onBindViewHolder first
            // reads it.
            ButterKnife.bind(this, view);

        }
    }
}
