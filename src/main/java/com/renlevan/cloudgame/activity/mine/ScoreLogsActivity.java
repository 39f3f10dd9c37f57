/*
 * Hosts two pages of the same fragment type in a ViewPager under a sliding tab strip. Each page is
 * created with its tab title, which is the only argument the fragment receives. ButterKnife binds
 * the views after the layout is set. The tab strip is attached only once the pager has its
 * adapter.
 */
package com.renlevan.cloudgame.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.fragment.FragmentScore;

/**
 * Two tabs of FragmentScore: consumption (trade logs) and score logs.
 */
public class ScoreLogsActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * The order sets both the tab order and the pager positions, and each title is also the
     * argument given to FragmentScore.newInstance.
     */
    private final String[] titles = {"消费", "积分"};

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, ScoreLogsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_logs);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // With this behavior only the visible page reaches the resumed state, and the other page
        // stays capped at started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return FragmentScore.newInstance(titles[position]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }
        });
        // Needs the pager's adapter to be set first; the titles array supplies the tab labels.
        tablayout.setViewPager(viewPager, titles);
    }

    @OnClick(R.id.back_btn)
    public void onClick() {
        finish();
    }
}
