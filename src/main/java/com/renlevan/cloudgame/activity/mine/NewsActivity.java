/*
 * Shows the user's messages in a list that grows one page at a time. onCreate wires the list and a
 * refresh layout that only offers load-more, then fetches page 1. Each load-more gesture raises
 * the page counter and fetches again. getData sends the current page, and its callback stops the
 * loading footer, then replaces the list for page 1 or appends for later pages. The shared page
 * field is the only link between the listener and the callback, so it must be advanced before
 * getData runs.
 */
package com.renlevan.cloudgame.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.adapter.NewsHomeAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.NewHomeBean;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The message list from message_index, 10 a page with load-more.
 */
public class NewsActivity extends BaseActivity {
    private SmartRefreshLayout refreshview;
    private NewsHomeAdapter adapter;
    /**
     * Page number sent with the next request. It starts at 1 so the first fetch replaces the
     * adapter's contents, and only the load-more listener raises it.
     */
    private int page = 1;

    public static void openActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NewsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ((TextView) findViewById(R.id.bar_title)).setText("消息");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        refreshview = findViewById(R.id.refreshview);
        adapter = new NewsHomeAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Pull-down refresh is off, so page never returns to 1 while this screen lives; only
        // loading further pages is offered.
        refreshview.setEnableRefresh(false);
        refreshview.setEnableNestedScroll(true);
        refreshview.setEnableLoadMore(true);
        refreshview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increment before fetching because getData reads page; a load-more while on page
                // 1 requests page 2, and its rows are appended.
                page++;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        HttpUtils.getNews(this, page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends the load-more animation on failure too, so the footer does not keep
                // spinning.
                refreshview.finishLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                // Stopping the footer first means every return path below leaves it idle.
                refreshview.finishLoadMore();
                Result<NewHomeBean> result = JsonUtil.fromJsonObject(response, NewHomeBean.class);
                if (result.getErrcode() != 0) {
                    ToastUtils.showShort(result.getMsg());
                    return;
                }
                // A missing list leaves the adapter as it is and does not set the no-more flag.
                if (result.getData().getMessages() == null) return;
                // A page with fewer than 10 messages is the last one.
                if (result.getData().getMessages().size() < 10) {
                    // Once set, further load-more gestures are refused. For example, a page of 7
                    // ends paging, while a page of exactly 10 allows one more request.
                    refreshview.setNoMoreData(true);
                }
                // Page 1 replaces whatever the adapter holds, and later pages append to it.
                if (page == 1) {
                    adapter.setData(result.getData().getMessages());
                } else {
                    adapter.addData(result.getData().getMessages());
                }
            }
        });
    }
}
