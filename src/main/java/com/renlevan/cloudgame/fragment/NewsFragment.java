/*
 * Shows a messages list and a chat-log list, which stays hidden until a response holds at least
 * one chat. getData asks HttpUtils.getNewsHome for both lists. It runs on every onResume and on
 * each NewsEvent, including one posted before the fragment subscribed, because the subscription is
 * sticky. The fragment joins the default EventBus in onCreateView and leaves it in onDestroyView,
 * so events reach it only while it has a view. The refresh layout's gestures are switched off, yet
 * getData still ends its load-more state and marks the last page.
 */
package com.renlevan.cloudgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.adapter.NewsHomeAdapter;
import com.renlevan.cloudgame.adapter.NewsLogsAapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.NewHomeBean;
import com.renlevan.cloudgame.bean.NewsEvent;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends Fragment {

    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.refreshview)
    SmartRefreshLayout refreshview;
    @BindView(R.id.recycler_logs)
    RecyclerView recycler_logs;

    /**
     * Holds the messages; getData replaces its items when page is 1 and appends them otherwise.
     */
    private NewsHomeAdapter newsAdapter;
    private NewsLogsAapter newsLogsAdapter;
    /**
     * Chooses replace or append in getData; it starts at 1, so a response replaces the list.
     */
    private int page = 1;

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    public NewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewsFragment.
     */
    public static NewsFragment newInstance(String param1, String param2) {
        // Storing the values in the arguments bundle lets them survive when the system recreates
        // the fragment through the empty constructor.
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor rather than
        // newInstance, and then both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        // Top padding equal to the status bar height keeps the content below the status bar.
        view.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // Binding must come before initView and before registering, because both lead to code that
        // uses the bound views.
        ButterKnife.bind(this, view);
        // A sticky NewsEvent that was already posted is delivered during this call, so getData may
        // start here.
        EventBus.getDefault().register(this);

        initView();

        return view;
    }

    private void initView() {
        newsAdapter = new NewsHomeAdapter(getActivity());
        recycler.setAdapter(newsAdapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        barTitle.setText("消息");

        // With refresh, load-more and nested scroll all off, the layout acts only as a container.
        refreshview.setEnableRefresh(false);
        refreshview.setEnableLoadMore(false);
        refreshview.setEnableNestedScroll(false);

        recycler_logs.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast needs a BaseActivity host; any other host throws ClassCastException.
        newsLogsAdapter = new NewsLogsAapter((BaseActivity) getActivity());
        recycler_logs.setAdapter(newsLogsAdapter);
        recycler_logs.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment fetches both lists again.
        getData();
    }

    /**
     * MAIN delivers on the UI thread; sticky also hands over the last event posted before
     * registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void MessageEventBus(NewsEvent event) {
        getData();
    }

    private void getData() {
        HttpUtils.getNewsHome
                ((BaseActivity) getActivity(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stops any load-more indicator; the lists keep what they showed.
                        refreshview.finishLoadMore();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        refreshview.finishLoadMore();
                        final Result<NewHomeBean> news = JsonUtil.fromJsonObject(response, NewHomeBean.class);
                        // A non-zero errcode leaves both lists and the chat visibility unchanged.
                        if (news.getErrcode() == 0) {

                            // Fewer than ten messages count as the last page: 7 messages set
                            // no-more-data, 10 do not. getMessages must not be null here.
                            if (news.getData().getMessages().size() < 10) {
                                refreshview.setNoMoreData(true);
                            }

                            // A null chat list leaves visibility as it was; an empty one hides the
                            // list.
                            if (news.getData().getChats() != null) {
                                if (news.getData().getChats().size() > 0) {
                                    newsLogsAdapter.setData(news.getData().getChats());
                                    recycler_logs.setVisibility(View.VISIBLE);
                                } else
                                    recycler_logs.setVisibility(View.GONE);
                            }

                            if (page == 1) {
                                newsAdapter.setData(news.getData().getMessages());
                            } else {
                                newsAdapter.addData(news.getData().getMessages());
                            }
                        }
                    }
                });
    }



    /**
     * Leaving here balances the registration in onCreateView; EventBus throws if an object
     * registers while already registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view registers again in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
