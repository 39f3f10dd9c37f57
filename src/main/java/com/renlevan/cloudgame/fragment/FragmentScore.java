/*
 * Shows a paged list of either trade logs or score logs, picked by the title passed to
 * newInstance. onCreateView binds the views, reads the title, builds the adapter and load-more
 * listener in initView, then asks for page 1. Each load-more raises page and calls getData again.
 * The response callbacks parse the JSON, give page 1 to the adapter as fresh data and later pages
 * as additions, and mark the end of data when a page holds fewer than 10 rows. The page field is
 * the state that the listener and all four callbacks share.
 */
package com.renlevan.cloudgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.adapter.ScoreAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.ScoreLog;
import com.renlevan.cloudgame.bean.TradeLogs;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FragmentScore extends Fragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;
    @BindView(R.id.refreshview)
    SmartRefreshLayout refreshview;
    private ScoreAdapter adapter;
    Unbinder unbinder;
    private BaseActivity activity;
    private String mTitle;
    /**
     * One-based number of the page last asked for; the callbacks read it when the answer arrives
     * to choose between replacing and appending.
     */
    private int page = 1;

    /**
     * Keeps the title in the arguments under the key mTitle, the same key onCreateView reads; a
     * fragment made without these arguments fails there, because getArguments then gives null.
     */
    public static FragmentScore newInstance(String title) {
        FragmentScore fragment = new FragmentScore();
        Bundle bundle = new Bundle();
        bundle.putString("mTitle", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyeler,container,false);
        unbinder = ButterKnife.bind(this,view);
        // The host must be a BaseActivity, or this cast throws.
        activity= (BaseActivity) getActivity();
        mTitle = getArguments().getString("mTitle");
        // initView has to run before getData, because the callbacks write into the adapter it
        // creates.
        initView();
        getData();
        return view;
    }

    private void getData() {
        // Only the exact title 消费 loads trade logs; any other title loads score logs, and a null
        // title throws here.
        if (mTitle.equals("消费")) {
            HttpUtils.getTradeLogs(page, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both failure and success stop the load-more footer. On error a later page
                    // goes back, so the next load-more asks for it again; on a non-zero errcode or
                    // a null list nothing else changes.
                    if (page > 1) {
                        page -= 1;
                    }
                    refreshview.finishLoadMore();
                }

                @Override
                public void onResponse(String response, int id) {
                    // Ending the footer first means it stops even when the checks below leave
                    // early.
                    refreshview.finishLoadMore();
                    Result<TradeLogs> result = JsonUtil.fromJsonObject(response,TradeLogs.class);
                    if (result.getErrcode() == 0) {
                        if (result.getData().getTradeLogs() != null) {
                            // A page of fewer than 10 rows is taken as the last one. For example,
                            // 7 rows on page 3 switch the footer to no more data, while a last
                            // page of exactly 10 rows costs one more request that comes back
                            // short.
                            if (result.getData().getTradeLogs().size() < 10) {
                                refreshview.setNoMoreData(true);
                            }
                            // Page 1 replaces the adapter's data and passes the title along; later
                            // pages are appended.
                            if (page == 1) {
                                // An empty first page swaps the list for the empty view; the empty
                                // list is still given to the adapter.
                                if (result.getData().getTradeLogs().size() <= 0) {
                                    layout_empty.setVisibility(View.VISIBLE);
                                    recycler.setVisibility(View.GONE);
                                }
                                adapter.setTradeData(mTitle, result.getData().getTradeLogs());
                            } else {
                                adapter.addTradeData(result.getData().getTradeLogs());
                            }
                        }
                    }
                }
            });
        } else {
            HttpUtils.getScoreLogs(page, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (page > 1) {
                        page -= 1;
                    }
                    refreshview.finishLoadMore();
                }

                @Override
                public void onResponse(String response, int id) {
                    refreshview.finishLoadMore();
                    // Same steps as the trade branch, read from the score-log list instead.
                    Result<ScoreLog> result = JsonUtil.fromJsonObject(response,ScoreLog.class);
                    if (result.getErrcode() == 0) {
                        if (result.getData().getScoreLogs() != null) {
                            if (result.getData().getScoreLogs().size() < 10) {
                                refreshview.setNoMoreData(true);
                            }
                            if (page == 1) {
                                if (result.getData().getScoreLogs().size() <= 0) {
                                    layout_empty.setVisibility(View.VISIBLE);
                                    recycler.setVisibility(View.GONE);
                                }
                                adapter.setScoreData(mTitle, result.getData().getScoreLogs());
                            } else {
                                adapter.addScoreData(result.getData().getScoreLogs());
                            }
                        }
                    }
                }
            });
        }
    }

    private void initView() {
        // A fresh adapter is made each time the view is created, and getData's callbacks fill it.
        adapter = new ScoreAdapter(getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        // Only load-more is enabled, so page only grows, and goes back when a page fails to load.
        refreshview.setEnableRefresh(false);
        refreshview.setEnableNestedScroll(true);
        refreshview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request, so the first load-more fetches
                // page 2. The footer keeps loading until the answer ends it.
                page += 1;
                getData();
            }
        });
    }
}
