/*
 * Shows the detail page for the game whose id arrives in the "gameid" extra, and starts either a
 * local download or a cloud-play session for it. Every onResume fetches the game detail and
 * rebuilds the preview video, banner, tags, service list and download-button label from the first
 * game returned. onCreate fetches the cloud-play config once, only when logged in, and uses its
 * key and channel to initialize HmcpManager; the play button needs that config before it can run
 * the speed test and open HaiMaYunGameActivity. The download button's text doubles as its state:
 * the exact labels "下载游戏" and "联系客服" pick the click action, and sticky ProgressEvent posts rewrite
 * it to "下载中 n%". Order matters: initView binds DownloadService and creates serviceAdapter in
 * onCreate, before the first detail response calls initData.
 */
package com.renlevan.cloudgame.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.haima.hmcp.HmcpManager;
import com.haima.hmcp.listeners.OnInitCallBackListener;
import com.haima.hmcp.listeners.OnSpeedTestCallBackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pixplicity.easyprefs.library.Prefs;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.tsycloudgame.bean.ProgressEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.renlevan.cloudgame.adapter.BannerImgAdapter;
import com.renlevan.cloudgame.adapter.GameDServiceAdpter;
import com.renlevan.cloudgame.adapter.ImgHorAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.base.UmengEvent;
import com.renlevan.cloudgame.bean.DetailGameData;
import com.renlevan.cloudgame.bean.GamesBean;
import com.renlevan.cloudgame.bean.HaiMaGameBena;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.downfile.DownloadService;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.ShareDialog;
import com.renlevan.cloudgame.view.CCircleIndicator;
import com.renlevan.cloudgame.view.DetailVideoPlayer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All view fields below are bound by ButterKnife.bind in onCreate and are null before that call.
 */
public class GameDetailActivity extends BaseActivity {

    @BindView(R.id.btn_down)
    TextView btnDown;
    @BindView(R.id.btn_paly)
    TextView btnPaly;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_pf)
    TextView tvPf;
    @BindView(R.id.iamge_banner)
    Banner iamgesbanner;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_instruction)
    TextView tvInstruction;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.barImage)
    ImageView barImage;
    @BindView(R.id.bar_more)
    TextView barMore;
    @BindView(R.id.bar_title)
    TextView bar_title;
    @BindView(R.id.iv_icon)
    RoundedImageView ivIcon;
    @BindView(R.id.bar)
    RelativeLayout bar;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.btn_down_layout)
    LinearLayout btn_down_layout;
    @BindView(R.id.service_recycler)
    RecyclerView service_recycler;
    boolean isPause;
    boolean isPlay;
    @BindView(R.id.detail_player)
    DetailVideoPlayer detail_player;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * Id read from the launch intent; both the detail request and the cloud-config request send
     * it.
     */
    private String gameid;
    /**
     * Cloud-play config from getConfig; it stays null until a response with errcode 0 arrives, and
     * startGame checks it and refetches when it is missing.
     */
    private HaiMaGameBena data;
    /**
     * First game of the latest detail response; it is null until one succeeds, which is why
     * several click paths show a "please retry" toast first.
     */
    private GamesBean gamesBean;
    /**
     * Only the timer of the most recent speed test is held here, and onDestroy cancels just that
     * one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when DownloadService connects; until then it is null and the download clicks return
     * without starting anything.
     */
    public DownloadService.DownloadBinder downloadBinder;
    /**
     * Whole latest detail result, kept so the share dialogs can read its share beans after
     * initData has run.
     */
    private Result<DetailGameData> gamesBeanResult;
    /**
     * Created in onCreate with rotation disabled and enabled once a video is prepared.
     */
    private OrientationUtils orientationUtils;
    /**
     * Created in initView; initData fills it with the service entries.
     */
    private GameDServiceAdpter serviceAdapter;

    /**
     * Only stores the binder on connect; the empty disconnect callback leaves whatever binder was
     * last stored in the field.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * The extra key must stay "gameid", the key onCreate reads back.
     */
    public static void openActivity(Context context, String gameid) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("gameid", gameid);
        context.startActivity(intent);
    }


    /**
     * Sticky, so the last posted ProgressEvent is delivered as soon as onCreate registers; e.g.
     * progress 42 makes the label "下载中 42%", which matches neither click label, so taps do nothing
     * until the label changes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MessageEventBus(ProgressEvent event) {
        btnDown.setText("下载中 " + event.getProgress() + "%");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // Binding must come before EventBus registration, because the sticky event is delivered
        // during register and writes to btnDown.
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        EventBus.getDefault().register(this);
        // Scrolls to the top on creation.
        scrollView.smoothScrollTo(0, 0);
        gameid = getIntent().getStringExtra("gameid");
        initView();
        // Rotation starts disabled, so the screen does not follow the device before a video is
        // ready; onPrepared turns it on.
        orientationUtils = new OrientationUtils(this, detail_player);
        orientationUtils.setEnable(false);
        // The config is requested once per creation, while the game detail is refetched on every
        // resume.
        getConfig();

    }

    /**
     * Runs after each successful detail response, so on every resume the player is rebuilt and
     * every listener is set again.
     */
    private void initData(GamesBean data) {
        // With an empty video URL the player is hidden and none of the video setup runs.
        if (!TextUtils.isEmpty(data.getVideo())) {
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            ImageView thumb = new ImageView(this);
            // The thumbnail is a frame grabbed from the video itself, not a separate cover image.
            loadCover(thumb, data.getVideo());
            gsyVideoOption.setThumbImageView(thumb)
                    .setIsTouchWiget(true)
                    .setRotateViewAuto(false)
                    .setLockLand(false)
                    .setAutoFullWithSize(true)
                    .setShowFullAnimation(false)
                    .setNeedLockFull(true)
                    .setUrl(data.getVideo())
                    .setCacheWithPlay(false)
                    .setVideoAllCallBack(new GSYSampleCallBack() {
                        @Override
                        public void onPrepared(String url, Object... objects) {
                            super.onPrepared(url, objects);
                            // Rotation is allowed only once playback is prepared.
                            orientationUtils.setEnable(true);
                            isPlay = true;
                        }

                        @Override
                        public void onQuitFullscreen(String url, Object... objects) {
                            super.onQuitFullscreen(url, objects);
                            if (orientationUtils != null) {
                                orientationUtils.backToProtVideo();
                            }
                        }
                    }).setLockClickListener(new LockClickListener() {
                @Override
                public void onClick(View view, boolean lock) {
                    if (orientationUtils != null) {
                        // 控制手动点击全屏时，屏幕的旋转
                        orientationUtils.setEnable(!lock);
                    }
                }
            }).build(detail_player);
            // The player's own back button is hidden; the page uses back_btn in the title bar
            // instead.
            detail_player.getBackButton().setVisibility(View.GONE);


            //设置全屏按键功能
            detail_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    orientationUtils.resolveByClick();

                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    detail_player.startWindowFullscreen(GameDetailActivity.this, true, true);


                }
            });
            // A stored "nowifi" value of 1 turns off the player's mobile-data warning.
            if (Prefs.getInt("nowifi", 0) == 1) {
                detail_player.setNeedShowWifiTip(false);
            }
            // Autoplay happens only on Wi-Fi; on other networks the user has to tap start.
            if (NetworkUtils.isWifiConnected()) {
                detail_player.startPlayLogic();
            }
            // This callback replaces the builder's one, so it repeats its rotation steps.
            detail_player.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onClickStartIcon(String url, Object... objects) {
                    super.onClickStartIcon(url, objects);
                }


                @Override
                public void onPrepared(String url, Object... objects) {
                    super.onPrepared(url, objects);
                    orientationUtils.setEnable(true);
                    isPlay = true;
                    // The "voice" preference defaults to false, so playback starts muted unless it
                    // was set, and the voice icon is switched to match.
                    if (!Prefs.getBoolean("voice", false)) {
                        GSYVideoManager.instance().setNeedMute(true);
                        detail_player.iv_voice.setImageResource(R.mipmap.voice_x);
                    } else {
                        GSYVideoManager.instance().setNeedMute(false);
                        detail_player.iv_voice.setImageResource(R.mipmap.voice_v);
                    }
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    super.onQuitFullscreen(url, objects);
                    if (orientationUtils != null) {
                        orientationUtils.backToProtVideo();
                    }
                }
            });

            detail_player.setVisibility(View.VISIBLE);
        } else {
            detail_player.setVisibility(View.GONE);
        }

        // Name longer than ten characters: e.g. a twelve-character name gets 16sp text with 15dp
        // left and 5dp right margins; shorter names keep the layout values.
        GlideUtils.loadImageView8888(this, data.getCover(), R.mipmap.h_no_img, iv_bg);
        if (data.getName().length() > 10) {
            tvName.setTextSize(16);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvName.getLayoutParams();
            lp.setMargins(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(5), 0);
        }
        tvName.setText(data.getName());
        // One analytics event is sent per detail load, tagged with the game name.
        MobclickAgent.onEvent(getApplicationContext(), UmengEvent.eventgamedetail, data.getName());
        GlideUtils.loadImageView(this, data.getLogo(), ivIcon);
        // Each tag string is inflated into its own tag_detail_item view inside the flow layout.
        tagFlowLayout.setAdapter(new TagAdapter<String>(data.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                TextView tv = (TextView) LayoutInflater.from(GameDetailActivity.this).inflate(R.layout.tag_detail_item,
                        parent, false);
                tv.setText(tag);
                return tv;
            }

        });
        new ImgHorAdapter(this, data.getImages());
        // The same image list feeds the banner and the full-screen preview opened from it.
        initBanner(data.getImages());
        tvHint.setText(data.getComment());
        tvInstruction.setText(data.getDesc());
        // The score is shown with a degree sign appended, e.g. 8.5 becomes "8.5°".
        tvPf.setText(data.getScore() + "°");
        // The button label is chosen here, and onClick compares against these exact strings, so
        // changing one means changing both places.
        if (!TextUtils.isEmpty(data.getDownload_url())) {
            btnDown.setText("下载游戏");
        } else {
            btnDown.setText("联系客服");
        }

        // Entries are added in the fixed order trade, sale, coupon, guide, and absent ones are
        // skipped; each gets a key naming its kind for the adapter. getServices() itself is used
        // without a null check.
        ArrayList<GamesBean.ServicesDTO.SerDTO> list = new ArrayList<>();
        if (data.getServices().getTrade() != null) {
            GamesBean.ServicesDTO.SerDTO trade = data.getServices().getTrade();
            trade.setKey("trade");
            list.add(trade);
        }
        if (data.getServices().getSale() != null) {
            GamesBean.ServicesDTO.SerDTO sale = data.getServices().getSale();
            sale.setKey("sale");
            list.add(sale);
        }
        if (data.getServices().getCoupon() != null) {
            GamesBean.ServicesDTO.SerDTO coupon = data.getServices().getCoupon();
            coupon.setKey("coupon");
            list.add(coupon);
        }
        if (data.getServices().getGuide() != null) {
            GamesBean.ServicesDTO.SerDTO guide = data.getServices().getGuide();
            guide.setKey("guide");
            list.add(guide);
        }

        // Long press opens the cancel dialog only while the label contains "下载中", which covers
        // both "下载中0%" and the "下载中 n%" form; returning false lets the press finish as a click,
        // and that click matches no label.
        btnDown.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (btnDown.getText().toString().contains("下载中")) {
                    showDialog();
                }
                return false;
            }
        });
        // serviceAdapter already exists because initView runs in onCreate, before any detail
        // response.
        serviceAdapter.setData(list);
    }


    /**
     * Cancel-download confirmation; back and outside taps are disabled, so only its two buttons
     * close it.
     */
    private void showDialog() {
        View view = View.inflate(this, R.layout.cancel_down, null);
        AlertDialog dialog = buildCustomAlert(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView btn_copy = view.findViewById(R.id.btn_copy);
        TextView hint_c = view.findViewById(R.id.hint_c);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);

        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancels by the current game's download URL and resets the label so the next tap
                // starts a fresh download.
                downloadBinder.cancelDownload(gamesBean.getDownload_url());
                btnDown.setText("下载游戏");
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The banner height comes from the screen width: e.g. 1080px wide at density 3 gives (1080 −
     * 90) / 1.76 = 562.5, stored as 562.
     */
    private void initBanner(final List<String> images) {
        iamgesbanner.setAdapter(new BannerImgAdapter(images, this))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // Tapping an image opens the preview at the tapped position within the
                        // same list.
                        ImgPreviewActivity.openActivity(GameDetailActivity.this, (ArrayList) images, position);
                    }
                })
                .setIndicator(new CCircleIndicator(this))
                .start();
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        double bannerHeight = (outMetrics.widthPixels - SizeUtils.dp2px(30)) / 1.76;
        ViewGroup.LayoutParams params = iamgesbanner.getLayoutParams();
        params.height = (int) bannerHeight;
        iamgesbanner.setLayoutParams(params);
    }


    /**
     * Starting the service as well as binding it lets it keep running after this activity unbinds;
     * any exception from either call is swallowed.
     */
    private void initView() {
        Intent downloadIntent = new Intent(this, DownloadService.class);
        try {
            startService(downloadIntent);
            bindService(downloadIntent, connection, BIND_AUTO_CREATE);
        } catch (Exception e) {
        }

        // mutate gives this bar its own drawable state, so making it fully transparent does not
        // change other views that share the same background.
        bar.getBackground().mutate().setAlpha(0);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bar.getLayoutParams();
        // The top margin equals the status-bar height, which keeps the bar below the status bar
        // once ImmersionBar has made the content draw under it.
        layoutParams.setMargins(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        bar.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams playerParams = detail_player.getLayoutParams();
        playerParams.width = ScreenUtils.getScreenWidth();
        // The player is kept at 16:9 of the screen width, e.g. 1080 × 9 / 16 = 607 after integer
        // division.
        playerParams.height = playerParams.width * 9 / 16;
        detail_player.setLayoutParams(playerParams);
        service_recycler.setLayoutManager(new LinearLayoutManager(this));
        serviceAdapter = new GameDServiceAdpter(this);
        service_recycler.setAdapter(serviceAdapter);
    }


    /**
     * frame takes microseconds in Glide, so the cover is the video frame at 3 seconds,
     * center-cropped.
     */
    private void loadCover(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(getApplicationContext()).setDefaultRequestOptions(
                new RequestOptions()
                        .frame(3000000)
                        .centerCrop()
        ).load(url)
                .into(imageView);
    }

    @OnClick({R.id.back_btn, R.id.btn_down, R.id.btn_paly, R.id.barImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.barImage:
                // Sharing needs a logged-in user and loaded detail data, because the share beans
                // come from gamesBeanResult.
                if (isLoginOpen()) {
                    if (gamesBean == null) {
                        ToastUtils.showShort("正在获取配置信息。请稍后重试！");
                        return;
                    }
                    MobclickAgent.onEvent(getApplicationContext(), UmengEvent.event_gameDetailShare, gamesBean.getName());
                    new ShareDialog(this, gamesBeanResult.getData().getShareBeans()).showDialog();
                }
                break;
            case R.id.btn_down:
                // Dispatch goes by the button's current label; the customer-service label is set
                // in the shown code only by initData, after gamesBean has been assigned.
                if (btnDown.getText().equals("联系客服")) {
                    HtmlActivity.openHtmlActivity(this, gamesBean.getServices().getPlatform().getLink(), "客服");
                } else if (btnDown.getText().equals("下载游戏")) {
                    if (gamesBean == null) {
                        ToastUtils.showShort("正在获取配置信息。请稍后重试！");
                        return;
                    }
                    MobclickAgent.onEvent(getApplicationContext(), UmengEvent.event_DownLoad, gamesBean.getName());
                    if (TextUtils.isEmpty(gamesBean.getDownload_url())) {
                        ToastUtils.showShort("暂无安装包，请联系客服");
                        return;
                    }
                    ToastUtils.showLong("长按取消下载 ");
                    // The storage permission request is issued and the download goes ahead in the
                    // same click, without waiting for the answer.
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x000000a2);

                    // If the service has not connected yet, the click ends here without a message.
                    if (downloadBinder == null) {
                        return;
                    }
                    downloadBinder.startDownload(gamesBean.getName(), gamesBean.getDownload_url());
                    // Later ProgressEvent posts replace this starting label with the live
                    // percentage.
                    btnDown.setText("下载中0%");
                }
                break;
            case R.id.btn_paly:
                // A non-null static instance means a cloud-play activity is still alive, so a
                // second session is refused.
                if (HaiMaYunGameActivity.instance != null) {
                    ToastUtils.showLong("您有一款游戏正在运行！");
                    return;
                }
                if (gamesBean == null) {
                    ToastUtils.showShort("正在获取配置信息。请稍后重试！");
                    return;
                }
                // Games on channel "1" go to showChannelNotice instead of starting directly; other
                // games start and pause the preview video.
                if (gamesBean.getChannel().equals("1")) {
                    showChannelNotice();
                } else {
                    startGame();
                    GSYVideoManager.onPause();
                }
                break;
        }
    }

    /**
     * Refetching on every resume refreshes the page after returning from other screens, and it
     * also resets a "下载中" label back to one of the two start labels.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video manager so the preview stops when the page is hidden.
        GSYVideoManager.onPause();
    }

    /**
     * Results are parsed on the StringCallback's callbacks; a failed request only shows a
     * no-network toast.
     */
    private void getData() {
        HttpUtils.getGameDetail(this, gameid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showLong("无网络连接");
            }

            @Override
            public void onResponse(String response, int id) {
                gamesBeanResult = JsonUtil.fromJsonObject(response, DetailGameData.class);
                if (gamesBeanResult.getErrcode() == 0) {
                    // On errcode 0 only the first game in the list is shown. On a non-zero
                    // errcode nothing changes on screen; a failed request shows only a toast.
                    gamesBean = gamesBeanResult.getData().getGames().get(0);
                    initData(gamesBean);
                }
            }
        });
    }

    /**
     * Runs only for logged-in users; request errors are ignored, so data stays null until a later
     * startGame retries.
     */
    private void getConfig() {
        if (isLogin()) {
            HttpUtils.getHaMaGameP(this, gameid, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    Result<HaiMaGameBena> result = JsonUtil.fromJsonObject(response, HaiMaGameBena.class);
                    if (result.getErrcode() == 0) {
                        data = result.getData();
                        // HmcpManager is initialized only after the config arrives, using its
                        // access key and channel.
                        initHaima(data.getAccessKeyID(), data.getChannelId());
                    }
                }
            });
        }
    }

    /**
     * Needs login first; with remaining play time above zero it runs the speed test and marks the
     * button "开启中", and at zero or below it shows the time-out dialog built from the config.
     */
    public void startGame() {
        if (isLoginOpen()) {
            if (data != null) {
                if (data.getPlayingtime() > 0) {
                    testSpeedDialog();
                    btnPaly.setText("开启中");
                } else {
                    showTimeOutDialog(data.getTimeOut());
                }

            } else {
                ToastUtils.showShort("正在获取配置信息。请稍后重试！");
                // Refetches the config so that a later tap can proceed.
                getConfig();
            }

        }

    }

    /**
     * The time-out value picks the buttons: -1 and 0 both offer installing the game, -1 pairs that
     * with a plain close and 0 with a sign-in button; any other value offers invite-to-share and
     * buying membership.
     */
    private void showTimeOutDialog(HaiMaGameBena.TimeOutDTO timeOut) {
        View view = LayoutInflater.from(this).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog dialog = buildCustomAlert(this, view);
        ImageView iv = view.findViewById(R.id.iv);
        TextView hint_c = view.findViewById(R.id.hint_c);
        TextView btn_ok = view.findViewById(R.id.btn_ok);
        TextView btn_cancel = view.findViewById(R.id.btn_cancel);
        hint_c.setText(timeOut.getText());

        if (timeOut.getValue() == -1) {
            btn_cancel.setText("安装游戏");
            // The install path repeats btn_down's download steps, including the empty-URL toast
            // and the early return when no binder is connected.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    MobclickAgent.onEvent(getApplicationContext(), UmengEvent.event_DownLoad, gamesBean.getName());
                    if (TextUtils.isEmpty(gamesBean.getDownload_url())) {
                        ToastUtils.showShort("暂无安装包，请联系客服");
                        return;
                    }
                    ToastUtils.showLong("长按取消下载 ");
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x000000a2);

                    if (downloadBinder == null) {
                        return;
                    }
                    downloadBinder.startDownload(gamesBean.getName(), gamesBean.getDownload_url());
                    btnDown.setText("下载中0%");
                }
            });
            btn_ok.setText("我知道了");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else if (timeOut.getValue() == 0) {
            btn_cancel.setText("安装游戏");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    MobclickAgent.onEvent(getApplicationContext(), UmengEvent.event_DownLoad, gamesBean.getName());
                    if (TextUtils.isEmpty(gamesBean.getDownload_url())) {
                        ToastUtils.showShort("暂无安装包，请联系客服");
                        return;
                    }
                    ToastUtils.showLong("长按取消下载 ");
                    requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0x000000a2);

                    if (downloadBinder == null) {
                        return;
                    }
                    downloadBinder.startDownload(gamesBean.getName(), gamesBean.getDownload_url());
                    btnDown.setText("下载中0%");
                }
            });
            btn_ok.setText("我要签到");
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    MainActivity.openActivity(GameDetailActivity.this, 1);
                }
            });
        } else {
            // Any other value offers sharing, which needs login and the share beans from the last
            // detail result.
            btn_cancel.setText("邀请加时长");
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (isLoginOpen()) {
                        MobclickAgent.onEvent(getApplicationContext(), UmengEvent.event_gameDetailShare, gamesBean.getName());
                        new ShareDialog(GameDetailActivity.this, gamesBeanResult.getData().getShareBeans()).showDialog();
                    }
                }
            });
            btn_ok.setText("购买会员");
            // The membership screen opens only after the login check passes.
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (isLoginOpen()) {
                        OpenVipActivity.openActivity(GameDetailActivity.this, 0);
                    }

                }
            });
        }
        dialog.show();
    }

    /**
     * The init callbacks are empty, so success or failure of SDK initialization is not observed
     * here.
     */
    private void initHaima(String accessKeyID, String channelId) {
        HmcpManager manager = HmcpManager.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString(HmcpManager.ACCESS_KEY_ID, accessKeyID);
        bundle.putString(HmcpManager.CHANNEL_ID, channelId);
        manager.init(bundle, this, new OnInitCallBackListener() {
            @Override
            public void success() {

            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * 测速
     */

    private void testSpeedDialog() {
        // A loading dialog stays up while the SDK speed test runs, and the percentage it shows
        // comes from the timer below rather than from the test.
        View view = View.inflate(this, R.layout.game_c_ailog_layout_loding, null);
        TextView tv = view.findViewById(R.id.tv_progress);
        final AlertDialog dialog = buildCentAlert(this, view);
        dialog.setContentView(view);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        HmcpManager.getInstance().testSpeed(4, NetworkUtils.getNetworkOperatorName(), "", "", new OnSpeedTestCallBackListener() {
            @Override
            public void onComplete(boolean passed, int i, int i1) {
                // The label is restored through runOnUiThread, so it is set on the main thread
                // whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnPaly.setText("开始游戏");
                    }
                });

                // The loading dialog closes either way; the cloud game opens only after the test
                // passes.
                if (passed) {
                    dialog.dismiss();
                    // On a pass the cloud game opens with the stored config plus the game's id and
                    // name.
                    HaiMaYunGameActivity.openActivity(GameDetailActivity.this, data, gamesBean.getGameid(), gamesBean.getName());
                } else {
                    dialog.dismiss();
                    ToastUtils.showShort("网络测速不通过");
                }
            }
        });
        // The percentage is pure elapsed time: with 4000 ms left it shows 0%, with 2000 ms 50%,
        // with 40 ms 99%, and onFinish shows 100% even if the test is still running.
        countDownTimer = new CountDownTimer(4000, 40) {
            @Override
            public void onTick(long l) {
                int percent = (int) (100 - l / 40);
                tv.setText("正在测速中..." + percent + "%");
            }

            @Override
            public void onFinish() {
                tv.setText("正在测速中...100%");
            }
        };
        countDownTimer.start();

    }

    /**
     * Teardown reverses onCreate: it unregisters from EventBus, cancels HTTP requests tagged with
     * this activity, unbinds the download service and stops the progress timer.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        OkHttpUtils.getInstance().cancelTag(this);
        unbindService(connection);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
