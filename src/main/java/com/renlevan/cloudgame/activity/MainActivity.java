/*
 * Hosts a five-tab home screen and a bar for a game activity that is still alive behind it.
 * initView builds the tabs from four parallel arrays, lets a tab-change listener highlight the
 * selected icon, starts and binds DownloadService, and schedules a news poll that the handler
 * repeats every 30 s, badging tab 2 when a chat has a positive count. onResume checks
 * HaiMaYunGameActivity.instance after 1.5 s and, when it is set, shows the bar with a 180 s timer
 * whose end finishes that activity; the bar's two buttons end or reopen it sooner. OpenInstall is
 * queried on create and on each new intent, and onDestroy stops the timer, queued messages,
 * pending requests and the service binding.
 */
package com.renlevan.cloudgame.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pixplicity.easyprefs.library.Prefs;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.couldgame.HaiMaYunGameActivity;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.HaiMaConfigBean;
import com.renlevan.cloudgame.bean.NewHomeBean;
import com.renlevan.cloudgame.bean.NewsEvent;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.downfile.DownloadService;
import com.renlevan.cloudgame.fragment.GameListFragment;
import com.renlevan.cloudgame.fragment.MineFragment;
import com.renlevan.cloudgame.fragment.NewsFragment;
import com.renlevan.cloudgame.fragment.ServiceFragment;
import com.renlevan.cloudgame.fragment.WelfareFragment;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.view.FragmentTabHost;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    /**
     * These four arrays are parallel: index i in each gives tab i's fragment, label, normal icon
     * and selected icon, so they must keep the same order and length. initView builds one tab per
     * fragmentArray entry, and setTabIcons assumes exactly five.
     */
    private Class[] fragmentArray = new Class[]{GameListFragment.class,
            WelfareFragment.class, NewsFragment.class,ServiceFragment.class, MineFragment.class};
    /**
     * These labels are also the tab ids; setTabIcons maps a tab id back to its index by matching
     * against this array.
     */
    private String[] mTextviewArray = new String[]{"推荐", "福利", "消息","客服", "我的"};
    /**
     * Normal icons, set on every tab by getTabItemView and restored by setTabIcons before it marks
     * the selected tab.
     */
    private int[] mImageViewArray = new int[]{R.mipmap.nav_01, R.mipmap.nav_02, R.mipmap.nav_05, R.mipmap.nav_03,
            R.mipmap.nav_04};
    /**
     * Selected icons; setTabIcons applies only the one at the selected index.
     */
    private int[] mImageViewArrayOn = new int[]{R.mipmap.nav_on01, R.mipmap.nav_on02, R.mipmap.nav_on05,
            R.mipmap.nav_on03, R.mipmap.nav_on04};

    @BindView(R.id.tab_content)
    FrameLayout tabContent;
    @BindView(android.R.id.tabhost)
    FragmentTabHost fragmentTabHost;
    @BindView(R.id.back_run_iv)
    RoundedImageView backRunIv;
    @BindView(R.id.back_run_name)
    TextView backRunName;
    @BindView(R.id.back_run_time)
    TextView backRunTime;
    @BindView(R.id.back_run_btn_down)
    TextView backRunBtnDown;
    @BindView(R.id.back_run_btn_paly)
    TextView backRunBtnPaly;
    @BindView(R.id.back_run_layout)
    RelativeLayout backRunLayout;
    /**
     * Drives the elapsed-time display in the running-game bar; it is null whenever no countdown
     * runs, which onResume checks before creating one.
     */
    private CountDownTimer backTimer;
    public static void openActivity(Activity activity,HaiMaConfigBean.GameDTO gameDTO){
        Intent intent=new Intent(activity,MainActivity.class);
        intent.putExtra("game",gameDTO);
        intent.putExtra("back_run",true);
        activity.startActivity(intent);
    }
    public static void openActivity(Activity activity){
        Intent intent=new Intent(activity,MainActivity.class);
        activity.startActivity(intent);
    }
    /**
     * The tab extra is read only in onNewIntent, where just the value 1 selects the second tab;
     * onCreate ignores it and always ends on tab 0.
     */
    public static void openActivity(Activity activity,int tab){
        Intent intent=new Intent(activity,MainActivity.class);
        intent.putExtra("tab",tab);
        activity.startActivity(intent);
    }

    public FragmentTabHost getFragmentTabHost(){
        return this.fragmentTabHost;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColor(R.color.text_6)
                .init();

        initView();
        requestPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
        },101);
        // Hands the launch intent to OpenInstall so its wake-up data reaches wakeUpAdapter;
        // onNewIntent repeats this for intents delivered to the running instance.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);

        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                //获取渠道数据
                String channelCode = appData.getChannel();
                //获取自定义数据
                String bindData = appData.getData();
                // The install's channel code is kept in Prefs under Constants.AGENTREL so it can
                // be read later.
                Prefs.putString(Constants.AGENTREL,channelCode);
                Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);
        //重新唤醒时检查拉起参数
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
        // A missing tab extra defaults to 0, and only 1 switches tabs; any other value leaves the
        // current tab as it is.
        int position=intent.getIntExtra("tab",0);
        if (position==1){
            fragmentTabHost.setCurrentTab(1);
        }

    }
    /**
     * Only logs the wake-up data; the same adapter serves onCreate and onNewIntent.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData data) {
            //获取渠道数据
            String channelCode = data.getChannel();
            //获取绑定数据
            String bindData = data.getData();
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + data.toString());

        }
    };
    /**
     * Message 37 drives the news poll: each time it arrives, getNewsData runs and the same message
     * is queued again 30 s later, so polling continues until onDestroy clears the queue.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what==37){
                getNewsData();
                handler.sendEmptyMessageDelayed(37,30*1000);
            }
        }
    };
    /**
     * Errors are ignored here; the next poll 30 s later simply asks again.
     */
    private void getNewsData(){
        HttpUtils.getNewsHome(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Result<NewHomeBean> result = JsonUtil.fromJsonObject(response, NewHomeBean.class);
                // Requires errcode 0 and a non-empty chat list; any other response leaves the
                // badge unchanged.
                if (result.getErrcode() == 0 &&result.getData().getChats()!= null && result.getData().getChats().size()>0) {
                    for (NewHomeBean.ChatsDTO chat:result.getData().getChats()){
                        // Each chat with a positive count posts its own NewsEvent and re-shows the
                        // badge on tab 2, so three such chats post three events.
                        if (chat.getCount()>0){
                            EventBus.getDefault().post(new NewsEvent());
                            showtag_news(true,2);
                        }
                    }

                }
            }
        });
    }

    private void initView() {
        //实例化tabhost
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.tab_content);
        // Lets each tab item view draw outside its own bounds.
        fragmentTabHost.getTabWidget().setClipChildren(false);
        //实例化fragment
        int count = fragmentArray.length;
        // Tab i uses label mTextviewArray[i] as its id, the indicator from getTabItemView(i) and
        // fragmentArray[i] as its content, with no arguments bundle.
        for (int i = 0; i < count; i++) {
            // 给每个tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(mTextviewArray[i]).setIndicator(getTabItemView(i));
            // 将Tab按钮添加进Tab选项卡中
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
            // 去掉Tab之间的分隔线
            fragmentTabHost.getTabWidget().setDividerDrawable(null);


            fragmentTabHost.getTabWidget().getChildAt(i);
        }
        fragmentTabHost.setCurrentTab(0);
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                setTabIcons(tabId);
            }
        });
        // The listener was added after the first setCurrentTab(0), so it never saw that change;
        // moving to tab 1 and back to 0 runs onTabChanged and leaves tab 0's icon highlighted.
        fragmentTabHost.setCurrentTab(1);
        fragmentTabHost.setCurrentTab(0);
        // Replaces the default click handling of the third tab, so it opens only when
        // isLoginOpen() returns true; otherwise the click leaves the current tab in place.
        fragmentTabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginOpen()) {
                    fragmentTabHost.setCurrentTab(2);
                }
            }
        });
        // DownloadService is started as well as bound, so the unbindService in onDestroy alone
        // does not stop it. An exception from either call is ignored, and downloadBinder then
        // stays null.
        Intent intent = new Intent(this, DownloadService.class);
        try {
            startService(intent);
            bindService(intent, connection, BIND_AUTO_CREATE);
        } catch (Exception e) {

        }
        // The first poll happens 30 s after start, not immediately.
        handler.sendEmptyMessageDelayed(37,30*1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown keeps onTick and onFinish from touching this activity's views,
        // or finishing the game, after destruction.
        if (backTimer!=null){
            backTimer.cancel();
            backTimer=null;
        }
        // Clears both the queued poll message and any delayed onResume runnable that has not run
        // yet.
        handler.removeCallbacksAndMessages(null);
        wakeUpAdapter=null;
        // Cancels pending OkHttpUtils requests that carry this activity as their tag, so their
        // callbacks do not arrive after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        // Pairs with the bindService call in initView.
        unbindService(connection);

    }

    /**
     * Resets all five icons to normal, then switches the tab whose id equals a label in
     * mTextviewArray to its selected icon. An empty id counts as the first label, and an id that
     * matches no label also falls back to position 0. Example: a tabId equal to mTextviewArray[3]
     * gives position 3, so tab 3 shows mImageViewArrayOn[3].
     */
    private void setTabIcons(String tabId) {
        for (int i = 0; i < 5; i++) {
            ImageView tabIcon = fragmentTabHost.getTabWidget().getChildAt(i).findViewById(R.id.tab_Icon);
            tabIcon.setImageResource(mImageViewArray[i]);
        }
        if (TextUtils.isEmpty(tabId)){
            tabId=mTextviewArray[0];
        }
        int position = 0;
        if (tabId.equals(mTextviewArray[0])) {
            position = 0;
        } else if (tabId.equals(mTextviewArray[1])) {
            position = 1;
        } else if (tabId.equals(mTextviewArray[2])) {
            position = 2;
        } else if (tabId.equals(mTextviewArray[3])) {
            position = 3;
        } else if (tabId.equals(mTextviewArray[4])) {
            position = 4;
        }

        ImageView tabIcon = fragmentTabHost.getTabWidget().getChildAt(position).findViewById(R.id.tab_Icon);
        tabIcon.setImageResource(mImageViewArrayOn[position]);
    }

    /**
     * Shows the tag_news badge inside the tab item at position, or sets it to GONE; getNewsData
     * calls this with position 2.
     */
    public void showtag_news(boolean isShow, int position) {
        if (isShow) {
            fragmentTabHost.getTabWidget().getChildAt(position).findViewById(R.id.tag_news).setVisibility(View.VISIBLE);
        } else {
            fragmentTabHost.getTabWidget().getChildAt(position).findViewById(R.id.tag_news).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the indicator for tab index from tab_item_view with its label and normal icon;
     * setTabIcons later finds the same tab_Icon view to swap in the selected icon.
     */
    private View getTabItemView(int index) {
        View view = View.inflate(this, R.layout.tab_item_view, null);
        ImageView imageView = view.findViewById(R.id.tab_Icon);
        TextView textView = view.findViewById(R.id.tab_lable);
        imageView.setImageResource(mImageViewArray[index]);
        textView.setText(mTextviewArray[index]);
        return view;
    }

    /**
     * Set once DownloadService connects; null before that, and it stays null if starting or
     * binding failed.
     */
    public DownloadService.DownloadBinder downloadBinder;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onResume() {
        // After a 1.5 s delay, shows the running-game bar if a HaiMaYunGameActivity instance
        // exists, otherwise hides it. It runs on handler, so onDestroy drops it when still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The bar is shown whenever HaiMaYunGameActivity.instance is set, and its logo and
                // name come from that instance's config.
                if (HaiMaYunGameActivity.instance!=null){
                    HaiMaConfigBean.GameDTO gameDTO= HaiMaYunGameActivity.instance.getMaConfigBean().getGame();
                    backRunLayout.setVisibility(View.VISIBLE);
                    GlideUtils.loadBigImageView(MainActivity.this,gameDTO.getLogo(),backRunIv);
                    backRunName.setText(gameDTO.getName());
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Only one countdown runs at a time: a later resume while it runs keeps the
                    // elapsed time counting instead of restarting it, although each resume still
                    // refreshes the logo and name.
                    if (backTimer==null){
                        // Counts down 180000 ms with a tick every 1000 ms, so the bar updates once
                        // a second for up to three minutes.
                        backTimer=new CountDownTimer(180*1000,1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Shows elapsed time, 180000 - millisUntilFinished, formatted in UTC
                                // so no zone offset is added. With 175000 ms remaining this prints
                                // "运行 00:00:05".
                                backRunTime.setText("运行 "+sdf.format(180 * 1000 - millisUntilFinished));


                            }

                            @Override
                            public void onFinish() {
                                backRunLayout.setVisibility(View.GONE);
                                backTimer=null;
                                if (HaiMaYunGameActivity.instance!=null){
                                    HaiMaYunGameActivity.instance.finish();

                                }
                            }
                        };
                        backTimer.start();
                    }
                    
                }else {
                    backRunLayout.setVisibility(View.GONE);

                }
            }
        },1500);
        super.onResume();
    }

    /**
     * Both buttons hide the bar and stop the countdown. The down button also finishes the game
     * activity, while the play button reopens it if it still exists and otherwise shows a toast.
     */
    @OnClick({R.id.back_run_btn_down, R.id.back_run_btn_paly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_run_btn_down:
                backRunLayout.setVisibility(View.GONE);
                if (backTimer!=null){
                    backTimer.cancel();
                    backTimer=null;
                }
                if (HaiMaYunGameActivity.instance!=null){
                    HaiMaYunGameActivity.instance.finish();
                }
                break;
            case R.id.back_run_btn_paly:
                backRunLayout.setVisibility(View.GONE);
                if (backTimer!=null){
                    backTimer.cancel();
                    backTimer=null;
                }
                if (HaiMaYunGameActivity.instance!=null){
                    HaiMaYunGameActivity.openActivity(this);
                }else {
                    ToastUtils.showLong("游戏已退出！");
                }


                break;
        }
    }
}
