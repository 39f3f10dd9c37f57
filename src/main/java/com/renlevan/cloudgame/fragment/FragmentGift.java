/*
 * Fragment showing a paged gift list from the server; it loads page 1 each time its view is
 * created and the next page on every load-more. getData sends the current page through
 * HttpUtils.getGiftlist and handles the result. Page 1 replaces the adapter data, later pages are
 * appended, and a page of fewer than 10 items turns load-more off. ButterKnife binds the three
 * views in onCreateView before initView sets up the adapter and listener, and both happen before
 * the first request.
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
import com.renlevan.cloudgame.adapter.GiftAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.GiftList;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FragmentGift extends Fragment {



    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;

    @BindView(R.id.refreshview)
    SmartRefreshLayout refreshview;

    private   GiftAdapter adapter;

    /**
     * Handle from ButterKnife.bind for the current view.
     */
    Unbinder unbinder;

    /**
     * Page last requested, starting at 1; load-more raises it before the request and a failed
     * request lowers it.
     */
    private  int page=1;

    private BaseActivity activity;

    public  static  FragmentGift newInstance() {
        FragmentGift fragment = new FragmentGift();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyeler, container, false);
        unbinder = ButterKnife.bind(this, view);
        // activity must be set before getData, which passes it to HttpUtils.
        activity = (BaseActivity) getActivity();
        initView();
        // Each new view (the tab shown again) starts from page 1.
        page = 1;
        getData();
        return view;
    }

    private  void  getData(){
        // The callback reads page when the reply arrives, so it sees the number as it is then, not
        // when the request was sent.
        HttpUtils.getGiftlist(activity, page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ends the load-more spinner on failure as well; a failed later page is asked for
                // again on the next load-more.
                if (page>1){
                    page--;
                }
                refreshview.finishLoadMore();
            }

            @Override
            public void onResponse(String response, int id) {
                // The spinner stops before parsing, so it also stops when errcode is non-zero.
                refreshview.finishLoadMore();
                Result<GiftList> giftlist = JsonUtil.fromJsonObject(response, GiftList.class);
                // A non-zero errcode leaves the list and page as they are.
                if (giftlist.getErrcode()==0){
                    // Example: a reply of 7 gifts ends paging, while a full 10 leaves load-more
                    // on.
                    if (giftlist.getData().getGifts().size()<10){
                        refreshview.setNoMoreData(true);
                    }

                    if (page==1){
                        // An empty first page hides the list and shows the empty layout.
                        if (giftlist.getData().getGifts().size()<=0){
                            layout_empty.setVisibility(View.VISIBLE);
                            recycler.setVisibility(View.GONE);
                        }
                        adapter.setData(giftlist.getData().getGifts());

                    }else{
                        adapter.addData(giftlist.getData().getGifts());
                    }



                }
            }
        });
    }


    private  void  initView(){
        // The adapter gets the hosting activity cast to BaseActivity.
        adapter = new GiftAdapter((BaseActivity)getActivity());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        // Refresh is disabled, so load-more (and its failure) is the only way page changes after the
        // first request.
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
