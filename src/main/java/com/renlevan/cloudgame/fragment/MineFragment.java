/*
 * Shows the account page by asking the server for the logged-in user's info or, without a login,
 * for the guest index, on every resume and whenever the refresh header is pulled far enough. A
 * successful user answer fills the profile, membership and recent-games views; the guest answer
 * and a failed user answer switch to a placeholder state. The fields userInfoData and notices keep
 * the latest successful answers for the click handler. isRefresh stops one pull gesture from
 * starting a second request while its own request is pending. ButterKnife binding in onCreateView
 * must run before initView and before any callback touches a view field.
 */
package com.renlevan.cloudgame.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smart.refresh.header.FalsifyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.activity.MyGameActivity;
import com.renlevan.cloudgame.activity.mine.CouponsActivity;
import com.renlevan.cloudgame.activity.mine.InvitationActivity;
import com.renlevan.cloudgame.activity.mine.OpenVipActivity;
import com.renlevan.cloudgame.activity.mine.SettingActivity;
import com.renlevan.cloudgame.activity.mine.UserInfoActivity;
import com.renlevan.cloudgame.adapter.MineGamesAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.Notices;
import com.renlevan.cloudgame.bean.NoticesN;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.UserInfoData;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class MineFragment extends Fragment {
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_img)
    CircleImageView userImg;
    @BindView(R.id.iv_img_tag)
    ImageView ivImgTag;
    @BindView(R.id.iv_img_tag1)
    ImageView ivImgTag1;
    @BindView(R.id.fl_img)
    FrameLayout flImg;
    @BindView(R.id.mine_games)
    RecyclerView mineGames;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_play_time)
    LinearLayout llPlayTime;
    @BindView(R.id.fl_vip_layout)
    FrameLayout flVipLayout;
    @BindView(R.id.ll_lately_play)
    LinearLayout llLatelyPlay;
    @BindView(R.id.ll_inv_and_cou)
    LinearLayout ll_inv_and_cou;
    @BindView(R.id.tv_play_time)
    TextView tv_play_time;
    @BindView(R.id.btn_openvip)
    TextView btnOpenvip;
    @BindView(R.id.trade_name)
    TextView tradeName;
    @BindView(R.id.tv_trade_time)
    TextView tvTradeTime;
    @BindView(R.id.tv_why_7)
    TextView tv_why_7;
    @BindView(R.id.tv_play_time_t)
    TextView tv_play_time_t;
    @BindView(R.id.iv_go)
    ImageView iv_go;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    /**
     * Host activity cast to BaseActivity in onCreateView and used for login checks, requests,
     * image loading and starting screens; a host of another type makes that cast throw
     * ClassCastException.
     */
    private BaseActivity activity;
    /**
     * Set only by a user-info answer with errcode 0; it stays null until then, and the guest path
     * leaves it unchanged.
     */
    private UserInfoData userInfoData;
    /**
     * Set to true only by the pull listener, and cleared by every callback of getData, including
     * those started from onResume.
     */
    boolean isRefresh;
    /**
     * Filled from either answer; the why_play_layout click reads its href.
     */
    private Notices notices;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means layout_ attributes on the XML root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        // Must come before initView, which reads refreshLayout and ivHeader.
        ButterKnife.bind(this, view);
        activity = (BaseActivity) getActivity();
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any screen opened by onViewClicked reloads the
        // page.
        getData();
    }

    private void getData() {
        // The login state picks the endpoint. Only the user-info response fills the profile; the
        // guest response leads to the placeholder state. Either one brings the notices.
        if (activity.isLogin()) {
            HttpUtils.getUserInfo(activity, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request leaves every view as it was and only clears the flag, so
                    // the next pull can retry.
                    isRefresh = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    isRefresh = false;
                    Result<UserInfoData> result = JsonUtil.fromJsonObject(response, UserInfoData.class);
                    // errcode 0 is success; any other code on the user path shows the placeholder
                    // state, as if logged out.
                    if (result.getErrcode() == 0) {
                        userInfoData = result.getData();
                        notices = result.getData().getNotices();
                        initData(result.getData());
                    } else {
                        initNoData();
                    }
                }
            });
        } else {
            HttpUtils.getGuest_index(activity, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    isRefresh = false;
                }

                @Override
                public void onResponse(String response, int id) {
                    isRefresh = false;
                    // With a non-zero code the views keep their current state.
                    Result<NoticesN> result = JsonUtil.fromJsonObject(response, NoticesN.class);
                    if (result.getErrcode() == 0) {
                        notices = result.getData().getNotices();
                        initNoData();
                    }
                }
            });
        }
    }

    /**
     * Resets the texts and the default avatar, and hides the member-only sections and both tag
     * images; the cached userInfoData and notices are not cleared.
     */
    private void initNoData() {
        userName.setText("未登录");
        userPhone.setText("登录后即可免费畅玩");
        userImg.setImageResource(R.mipmap.user_icon);
        llLatelyPlay.setVisibility(View.GONE);
        llPlayTime.setVisibility(View.GONE);
        flVipLayout.setVisibility(View.GONE);
        ll_inv_and_cou.setVisibility(View.GONE);
        ivImgTag.setVisibility(View.GONE);
        ivImgTag1.setVisibility(View.GONE);
    }

    private void initData(UserInfoData userInfoData) {
        userName.setText(userInfoData.getUser().getNickname());
        userPhone.setText(userInfoData.getUser().getMobileMask());
        GlideUtils.loadImageView(activity, userInfoData.getUser().getPic(), userImg);
        llLatelyPlay.setVisibility(View.VISIBLE);
        ll_inv_and_cou.setVisibility(View.VISIBLE);
        flVipLayout.setVisibility(View.VISIBLE);
        // With no trade the button gets the label for opening a membership, the time line uses the
        // free-time prefix and the default tier name, and both tags are hidden. Otherwise the
        // button gets the renewal label that onViewClicked later compares against.
        if (userInfoData.getTrade()==null){
            btnOpenvip.setText("开通会员");
            String htmlString = "剩余免费时长：" + userInfoData.getTimer().getTotal_time();
            // Html.fromHtml renders any markup inside the server's total_time value rather than
            // showing it as plain text.
            tvTradeTime.setText(Html.fromHtml(htmlString));
            tradeName.setText("普通会员");
            ivImgTag.setVisibility(View.GONE);
            ivImgTag1.setVisibility(View.GONE);
        }else {
            ivImgTag.setVisibility(View.VISIBLE);
            ivImgTag1.setVisibility(View.VISIBLE);
            btnOpenvip.setText("续费");
            String htmlString = "剩余时长：" + userInfoData.getTimer().getTotal_time();

            GlideUtils.loadBigImageView(activity, userInfoData.getTrade().getIcon(), ivImgTag);
            GlideUtils.loadBigImageView(activity, userInfoData.getTrade().getIcon(), ivImgTag1);
            tvTradeTime.setText(Html.fromHtml(htmlString));
            tradeName.setText(userInfoData.getTrade().getName());
        }

        // A null or empty games list hides the recent-play section. When the list is not empty,
        // more_games == 1 also shows iv_go, which leads to MyGameActivity.
        if (userInfoData.getGames() != null && userInfoData.getGames().size() > 0) {
            if (userInfoData.getMore_games()==1){
                iv_go.setVisibility(View.VISIBLE);
            }else {
                iv_go.setVisibility(View.GONE);
            }
            mineGames.setVisibility(View.VISIBLE);
            // Each successful answer installs a new layout manager and adapter, replacing the
            // whole list.
            mineGames.setLayoutManager(new LinearLayoutManager(activity));
            // The adapter needs a MainActivity, so this cast throws ClassCastException under any
            // other host.
            mineGames.setAdapter(new MineGamesAdapter((MainActivity) activity, userInfoData.getGames()));
            // Already shown just above; only the else branch changes it, hiding it again when
            // there are no games.
            llLatelyPlay.setVisibility(View.VISIBLE);
        } else {
            llLatelyPlay.setVisibility(View.GONE);
            mineGames.setVisibility(View.GONE);
        }
    }

    private void initView() {
        refreshLayout.setRefreshHeader(new FalsifyHeader(activity));
        // Load-more is off, so only the header pull does anything. Rates of 1 pass finger movement
        // to the header without damping.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setHeaderMaxDragRate(1f);
        refreshLayout.setDragRate(1f);
        // 添加监听器
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // Enlarge the header image as the header is pulled down
                float ratio = (float) offset / extendHeight;
                ivHeader.setScaleX(ratio / 4 + 1);
                ivHeader.setScaleY((float) (ratio * 1.0 / 4 + 1));

                // The offset is in pixels. Setting the flag before getData keeps later move events
                // of the same drag from requesting again until a callback clears it.
                if (offset>190&&!isRefresh){
                    isRefresh = true;
                    getData();
                }

            }
        });


    }


    @OnClick({R.id.iv_go,R.id.btn_openvip, R.id.ll_coupons, R.id.ll_invitation, R.id.service_layout, R.id.why_play_layout, R.id.setting_layout, R.id.lately_play, R.id.user_layout, R.id.fl_vip_layout})
    public void onViewClicked(View view) {
        // lately_play is bound to this handler but has no case, so a click on it reaches default
        // and does nothing.
        switch (view.getId()) {
            case R.id.iv_go:
                // Each branch guarded this way proceeds only when isLoginOpen() returns true.
                if (activity.isLoginOpen()) {
                    MyGameActivity.open(activity);
                }
                break;
            case R.id.btn_openvip:
            case R.id.fl_vip_layout:
                if (activity.isLoginOpen()) {
                    // Compares against the label that initData sets when a trade exists, giving
                    // mode 1; any other text, including the layout's own text before any answer,
                    // gives mode 0.
                    if (btnOpenvip.getText().equals("续费")) {
                        OpenVipActivity.openActivity(activity,1);
                    } else {
                        OpenVipActivity.openActivity(activity,0);
                    }
                }
                break;
            case R.id.user_layout:
                if (activity.isLoginOpen() && userInfoData != null) {
                    // Uses the user cached by the last successful user-info response; nothing opens
                    // before one has come.
                    UserInfoActivity.openActivity(activity, userInfoData.getUser());
                }
                break;
            case R.id.setting_layout:
                SettingActivity.open(activity);
                break;
            case R.id.why_play_layout:
                // Nothing opens until an answer has brought the notices.
                if (notices != null) {
                    HtmlActivity.openHtmlActivity(activity, notices.getHref(), "详情");
                }
                break;
            case R.id.service_layout:
                // Opens the fixed help address from Constants, with no dependence on login or on
                // any answer.
                HtmlActivity.openHtmlActivity(activity, Constants.settings_help, "帮助");
                break;
            case R.id.ll_invitation:
                InvitationActivity.openActivity(activity);
                break;
            case R.id.ll_coupons:
                CouponsActivity.openActivity(activity);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
