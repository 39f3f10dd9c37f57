/*
 * Fragment that lists the user's own gift records page by page through HttpUtils.getGiftLogs. It
 * reloads from page 1 on every onResume, so the list is fetched again each time the screen returns
 * to view; load-more fetches the following pages. onCreateView binds the views and builds the
 * adapter, which getData and the response handler use. Page 1 replaces the data and switches
 * between the list and the empty layout, later pages are appended, and a page of fewer than 10
 * items ends load-more.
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
import com.renlevan.cloudgame.adapter.MyGiftAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.MyGiftList;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FragmentMyGift extends Fragment {



    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;

    @BindView(R.id.refreshview)
    SmartRefreshLayout refreshview;

    private MyGiftAdapter adapter;

    Unbinder unbinder;

    /**
     * Page last requested; onResume sets it to 1, load-more raises it and a failed request lowers
     * it.
     */
    private int page = 1;

    private BaseActivity activity;


    public static FragmentMyGift newInstance() {
        FragmentMyGift fragment = new FragmentMyGift();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting to 1 makes the next response replace the list instead of appending to it, and
        // load-more opens again for the pages after it.
        page = 1;
        refreshview.setNoMoreData(false);
        getData();
    }


    private void getData() {
        // The callback reads page when the reply arrives, so it sees the number as it is then, not
        // when the request was sent.
        HttpUtils.getGiftLogs(activity, page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends the load-more spinner on failure as well; a failed later page is asked for
                // again on the next load-more.
                if (page > 1) {
                    page--;
                }
                refreshview.finishLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {

                // The spinner stops before parsing, so it also stops when errcode is non-zero.
                refreshview.finishLoadMore();
                Result<MyGiftList> myGiftList = JsonUtil.fromJsonObject(response, MyGiftList.class);

                // A non-zero errcode leaves the list and page as they are.
                if (myGiftList.getErrcode() == 0) {

                    // Example: a reply of 7 records ends paging, while a full 10 leaves load-more
                    // on.
                    if (myGiftList.getData().getGifts().size() < 10) {
                        refreshview.setNoMoreData(true);
                    }

                    if (page == 1) {
                        if (myGiftList.getData().getGifts().size() <= 0) {
                            layout_empty.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.GONE);
                        }else {
                            // A non-empty first page shows the list again, undoing an empty state
                            // left by an earlier resume.
                            layout_empty.setVisibility(View.GONE);
                            recycler.setVisibility(View.VISIBLE);

                        }

                        adapter.setData(myGiftList.getData().getGifts());
                    } else {
                        adapter.addData(myGiftList.getData().getGifts());
                    }
                }
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyeler, container, false);
        unbinder = ButterKnife.bind(this, view);
        // activity must be set before onResume calls getData, which passes it to HttpUtils.
        activity = (BaseActivity) getActivity();
        initView();
        return view;
    }


    private void initView() {
        // This adapter takes the plain activity, with no cast.
        adapter = new MyGiftAdapter(getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        refreshview.setEnableRefresh(false);
        refreshview.setEnableNestedScroll(true);
        refreshview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page rises before the request, so onResponse sees a number above 1 and appends.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
