/*
 * onCreate binds the views, initView sets up a MineGamesAdapter1 list and a SmartRefreshLayout
 * that only loads more and also starts and binds DownloadService, and getData then fetches page 1
 * from HttpUtils.getMygames. Each load-more raises page before calling getData again, so every
 * request carries the page held in the field at that moment. Page 1 results replace the adapter's
 * data and later pages are appended; onDestroy cancels pending requests and unbinds the service.
 */
package com.renlevan.cloudgame.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.adapter.MineGamesAdapter1;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.MyGameBean;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.UserInfoData;
import com.renlevan.cloudgame.downfile.DownloadService;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Lists the user's games page by page through load-more; pull-to-refresh is off, so page only
 * grows, except that a failed page is asked for again.
 */
public class MyGameActivity extends BaseActivity {
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.layout_empty)
    RelativeLayout layoutEmpty;
    @BindView(R.id.refreshview)
    SmartRefreshLayout refreshview;
    private UserInfoData data;
    private MineGamesAdapter1 adapter;

    public static void open(BaseActivity activity){
        Intent intent=new Intent(activity,MyGameActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_game);
        ButterKnife.bind(this);
        initView();
        getData();

    }
    /**
     * The 1-based number of the page last requested; only onLoadMore raises it and only onError
     * lowers it.
     */
    int page=1;
    private void getData(){
        HttpUtils.getMygames(this, page, new StringCallback() {
            // Example: load-more has raised page to 3 and that request fails, so page returns to 2
            // and the next load-more asks for page 3 again. A failed first load leaves page at 0,
            // and the next pull asks for page 1.
            @Override
            public void onError(Call call, Exception e, int id) {
                // The failed page is asked for again on the next pull.
                page--;
                refreshview.finishLoadMore();
                ToastUtils.showLong("无网络连接");
            }

            @Override
            public void onResponse(String response, int id) {
                // Stops the load-more footer before parsing, so it also stops when errcode is
                // nonzero.
                refreshview.finishLoadMore();
                Result<MyGameBean> result = JsonUtil.fromJsonObject(response, MyGameBean.class);
                if (result.getErrcode()==0){
                    // A page with fewer than 10 games is treated as the last one; with 7 games the
                    // layout is told there is no more data and stops offering load-more. A full
                    // page of exactly 10 leaves load-more on, so the next pull may return an empty
                    // page.
                    if (result.getData().getGames().size()<10){
                        refreshview.setNoMoreData(true);
                    }
                    if (page==1){
                        adapter.setData(result.getData().getGames());
                    }else {
                        adapter.addData(result.getData().getGames());
                    }
                }
            }
        });
    }
    private void initView() {
        barTitle.setText("我的游戏");
        adapter=new MineGamesAdapter1(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        refreshview.setEnableRefresh(false);
        refreshview.setEnableNestedScroll(true);
        refreshview.setEnableLoadMore(true);
        refreshview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });

        // DownloadService is started as well as bound; an exception from either call is ignored,
        // and downloadBinder then stays null.
        Intent intent = new Intent(this, DownloadService.class);
        try {
            startService(intent);
            bindService(intent, connection, BIND_AUTO_CREATE);
        } catch (Exception e) {

        }



    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
        unbindService(connection);

    }
    /**
     * Set when DownloadService connects; it is public so other code can reach the binder through
     * this activity.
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

    @OnClick(R.id.back_btn)
    public void onClick() {
        finish();
    }
}
