/*
 * Builds the home list once its view is created: it pads the view below the status bar, sends the
 * search bar to SeekActivity and requests the main index. The JSON reply is parsed into
 * Result<HomeBean>; on success the same data feeds the banner and then the topic sections,
 * otherwise the server's message is toasted. Each section's style picks an adapter and a layout
 * direction, and leaving the fragment pauses the shared video player.
 */
package com.renlevan.cloudgame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HotGameActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.SeekActivity;
import com.renlevan.cloudgame.adapter.BannerGameAdapter;
import com.renlevan.cloudgame.adapter.GameHomeAdapter;
import com.renlevan.cloudgame.adapter.GameWAdapter;
import com.renlevan.cloudgame.adapter.NewsGameAdapter;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.AdsBean;
import com.renlevan.cloudgame.bean.HomeBean;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.view.CCircleIndicator;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Home tab "推荐": a search bar, the banner slides and one section per topic of main_index.
 */
public class GameListFragment extends Fragment {
    private MainActivity activity;
    private Banner banner;
    private LinearLayout topicLayout;

    public GameListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_list, container, false);
        view.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // The host must be MainActivity, or the cast fails; every later callback uses this field.
        activity = (MainActivity) getActivity();
        banner = view.findViewById(R.id.banner);
        topicLayout = view.findViewById(R.id.topic_layout);
        view.findViewById(R.id.seek_bar).setOnClickListener(v -> SeekActivity.openActivity(activity));
        // Runs on each onCreateView, so a re-created view fetches again.
        getData();
        return view;
    }

    private void getData() {
        HttpUtils.getMainIndex(activity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Result<HomeBean> result = JsonUtil.fromJsonObject(response, HomeBean.class);
                // errcode 0 marks success; other codes carry a message for the toast.
                if (result.getErrcode() == 0) {
                    initBanner(result.getData());
                    initTopics(result.getData());
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }
        });
    }

    private void initBanner(HomeBean data) {
        banner.setAdapter(new BannerGameAdapter(data.getSlides(), activity))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object slide, int position) {
                        // The slide is the clicked element of getSlides(), handed to the activity
                        // as an AdsBean.
                        activity.onBannerListener(activity, (AdsBean) slide);
                    }
                })
                .setIndicator(new CCircleIndicator(activity)).start();
    }

    private void initTopics(HomeBean data) {
        // Clearing first keeps a later reply from stacking a second set of sections.
        topicLayout.removeAllViews();
        for (HomeBean.TopicsDTO topic : data.getTopics()) {
            // Inflated against topicLayout for its layout params but not attached; it is added
            // once set up.
            View item = LayoutInflater.from(activity).inflate(R.layout.item_topic, topicLayout, false);
            ((TextView) item.findViewById(R.id.tv_title)).setText(topic.getTitle());
            // The lambda captures this loop's topic, so each More link opens its own id and title.
            item.findViewById(R.id.tv_more).setOnClickListener(v -> HotGameActivity.openActivity(activity, topic.getId(), topic.getTitle()));
            RecyclerView recycler = item.findViewById(R.id.recycler);
            // With nested scrolling off, drags on the list are not shared with a nested-scrolling
            // parent.
            recycler.setNestedScrollingEnabled(false);
            // "video" gives a vertical GameHomeAdapter list, "w" and "news" horizontal rows; any
            // other style still adds the titled section, with an empty list.
            if ("video".equals(topic.getStyle())) {
                GameHomeAdapter adapter = new GameHomeAdapter(activity);
                recycler.setLayoutManager(new LinearLayoutManager(activity));
                recycler.setAdapter(adapter);
                adapter.setData(topic.getGames());
            } else if ("w".equals(topic.getStyle())) {
                GameWAdapter adapter = new GameWAdapter(activity);
                recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                recycler.setAdapter(adapter);
                adapter.setData(topic.getGames());
            } else if ("news".equals(topic.getStyle())) {
                NewsGameAdapter adapter = new NewsGameAdapter(activity, topic.getGames());
                // Only news items get a click handler here; it opens the game's detail page.
                adapter.setOnItemClickListener((v, gameId) -> GameDetailActivity.openActivity(activity, gameId));
                recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                recycler.setAdapter(adapter);
            }
            topicLayout.addView(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player so a list video stops when this fragment is no longer in front.
        GSYVideoManager.onPause();
    }
}
