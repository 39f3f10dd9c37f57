/*
 * Drives a seven-day sign-in screen made of seven day slots, a detail area with one action button,
 * and rows of ad images. getData runs on every resume; on success it stores the SignBean in data
 * and hands it to initData. initData marks each slot as finished or not, selects today's slot and
 * rebuilds the ad rows. selectDay paints one slot and sets the button text, which onClick reads to
 * decide whether signing is allowed. After sign gets an answer, getData reloads everything.
 */
package com.renlevan.cloudgame.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.MainActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.base.UmengEvent;
import com.renlevan.cloudgame.bean.AdsBean;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.SignBean;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WelfareFragment extends Fragment {


    @BindView(R.id.bar_title)
    TextView barTitle;
    /**
     * Slot frames; selectDay gives the chosen one the s_d_bg background and the others s_d_bg1.
     */
    @BindView(R.id.f_day_1)
    FrameLayout fDay1;
    @BindView(R.id.f_day_2)
    FrameLayout fDay2;
    @BindView(R.id.f_day_3)
    FrameLayout fDay3;
    @BindView(R.id.f_day_4)
    FrameLayout fDay4;
    @BindView(R.id.f_day_5)
    FrameLayout fDay5;
    @BindView(R.id.f_day_6)
    FrameLayout fDay6;
    @BindView(R.id.f_day_7)
    FrameLayout fDay7;
    /**
     * Shown for a finished day in place of its number text.
     */
    @BindView(R.id.i_day_1)
    ImageView iDay1;
    @BindView(R.id.i_day_2)
    ImageView iDay2;
    @BindView(R.id.i_day_3)
    ImageView iDay3;
    @BindView(R.id.i_day_4)
    ImageView iDay4;
    @BindView(R.id.i_day_5)
    ImageView iDay5;
    @BindView(R.id.i_day_6)
    ImageView iDay6;
    @BindView(R.id.i_day_7)
    ImageView iDay7;
    /**
     * Show the day's number and are hidden once that day is finished.
     */
    @BindView(R.id.t_day_1)
    TextView tDay1;
    @BindView(R.id.t_day_2)
    TextView tDay2;
    @BindView(R.id.t_day_3)
    TextView tDay3;
    @BindView(R.id.t_day_4)
    TextView tDay4;
    @BindView(R.id.t_day_5)
    TextView tDay5;
    @BindView(R.id.t_day_6)
    TextView tDay6;
    @BindView(R.id.t_day_7)
    TextView tDay7;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_btn_get)
    TextView tvBtnGet;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.iv_go)
    ImageView ivGo;

    /**
     * Holds one inflated row per ad group; initData empties and rebuilds it.
     */
    @BindView(R.id.ads_layout)
    LinearLayout ads_layout;
    @BindView(R.id.root_layout)
    LinearLayout root_layout;

    /**
     * Set in onCreateView from the host, which must be a MainActivity; used for the fetch, the
     * ads, the login check and analytics.
     */
    private MainActivity activity;
    /**
     * Last successful SignBean; null until the first response, which selectDay checks before
     * painting.
     */
    private SignBean data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters on the root element of the layout are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_welfare, null);
        ButterKnife.bind(this, view);
        activity = (MainActivity) getActivity();

        initView();
        return view;
    }

    @Override
    public void onResume() {
        getData();
        super.onResume();
    }

    private void getData() {
        HttpUtils.getWelfareData(activity, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                final Result<SignBean> result = JsonUtil.fromJsonObject(response, SignBean.class);
                // An answer that comes after the fragment has left its activity shows nothing.
                if (result.getErrcode() == 0 && getActivity() != null) {
                    // The field is set before initData because selectDay reads this field, not the
                    // argument.
                    data = result.getData();
                    initData(data);
                }
            }
        });
    }

    private void initData(SignBean data) {
        // Log index 0 to 6 maps onto the seven slots; logs past the seventh match no case and are
        // skipped.
        for (int i = 0; i < data.getLogs().size(); i++) {
            SignBean.LogsDTO logsDTO = data.getLogs().get(i);
            switch (i) {
                case 0: {
                    setSignLog(logsDTO, tDay1, iDay1);
                    break;
                }
                case 1: {
                    setSignLog(logsDTO, tDay2, iDay2);
                    break;
                }
                case 2: {
                    setSignLog(logsDTO, tDay3, iDay3);
                    break;
                }
                case 3: {
                    setSignLog(logsDTO, tDay4, iDay4);
                    break;
                }
                case 4: {
                    setSignLog(logsDTO, tDay5, iDay5);
                    break;
                }
                case 5: {
                    setSignLog(logsDTO, tDay6, iDay6);
                    break;
                }
                case 6: {
                    setSignLog(logsDTO, tDay7, iDay7);
                    break;
                }
            }

            // Runs on every pass of the loop, and repeating selectDay with the same day gives the
            // same result. With an empty log list nothing is selected, and selectDay needs today
            // to index an existing log.
            switch (data.getToday()) {
                case 0: {
                    selectDay(fDay1, tDay1, 0);
                    break;
                }
                case 1: {
                    selectDay(fDay2, tDay2, 1);
                    break;
                }
                case 2: {
                    selectDay(fDay3, tDay3, 2);
                    break;
                }
                case 3: {
                    selectDay(fDay4, tDay4, 3);
                    break;
                }
                case 4: {
                    selectDay(fDay5, tDay5, 4);
                    break;
                }
                case 5: {
                    selectDay(fDay6, tDay6, 5);
                    break;
                }
                case 6: {
                    selectDay(fDay7, tDay7, 6);
                    break;
                }
            }


        }

        // Clearing first keeps a reload from stacking a second copy of each row.
        ads_layout.removeAllViews();

        for (SignBean.AdsDTO adsDTO : data.getAds()) {

            // The parent supplies layout parameters only; the row is attached by addView after its
            // images are added.
            View view = LayoutInflater.from(activity).inflate(R.layout.w_ads_item, ads_layout, false);

            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(adsDTO.getTitle());

            LinearLayout layout_item = view.findViewById(R.id.layout_item);
            layout_item.setGravity(Gravity.CENTER);


            for (AdsBean ad : adsDTO.getGroups()) {


                ImageView adImage = new ImageView(activity);
                adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                adImage.setAdjustViewBounds(true);

                // Screen width minus 60dp, split evenly across the group: a 1080 px screen at 3x
                // density leaves 1080 - 180 = 900, so three ads get 300 px each. The group is
                // non-empty inside this loop, so the divisor is never zero.
                int width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60f)) / adsDTO.getGroups().size();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                adImage.setLayoutParams(layoutParams);
                // Each ad carries the share data before it reaches onBannerListener.
                ad.setShareBean(data.getShare());
                GlideUtils.loadBigImageView(activity, ad.getPicurl(), adImage);
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.onBannerListener(activity, ad);
                    }
                });
                layout_item.addView(adImage);
            }

            ads_layout.addView(view);
        }
    }

    /**
     * Both branches set the number; a finished day shows the image and an unfinished day shows the
     * number. Appending "" builds a String, so setText never treats the number as a resource id.
     */
    private void setSignLog(SignBean.LogsDTO logsDTO, TextView t_day, ImageView i_day) {
        if (logsDTO.getFinish() == 0) {
            t_day.setText(logsDTO.getNo() + "");
            i_day.setVisibility(View.GONE);
            t_day.setVisibility(View.VISIBLE);
        } else {
            t_day.setText(logsDTO.getNo() + "");
            i_day.setVisibility(View.VISIBLE);
            t_day.setVisibility(View.GONE);
        }
    }

    /**
     * Rule and arrow open the rule page; a slot tap only repaints through selectDay, so "签到"
     * reappears only when today's unfinished slot is selected.
     */
    @OnClick({R.id.tv_rule, R.id.iv_go, R.id.tv_btn_get, R.id.f_day_1, R.id.f_day_2, R.id.f_day_3, R.id.f_day_4, R.id.f_day_5, R.id.f_day_6, R.id.f_day_7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
            case R.id.iv_go:
                HtmlActivity.openHtmlActivity(getActivity(), Constants.gift_rule, "规则");
                break;
            case R.id.tv_btn_get: {
                // The button text doubles as state. Only "签到", which selectDay sets for today's
                // unfinished slot, allows signing, and only when isLoginOpen returns true. Setting
                // "已签到" right away blocks repeat taps before the response arrives.
                if (tvBtnGet.getText().toString().equals("签到") && activity.isLoginOpen()) {
                    sign();
                    MobclickAgent.onEvent(activity.getApplicationContext(), UmengEvent.event_sign, "");
                    activity.showtag_news(false, 1);
                    tvBtnGet.setText("已签到");
                }

                break;
            }
            case R.id.f_day_1: {
                selectDay(fDay1, tDay1, 0);
                break;
            }
            case R.id.f_day_2: {
                selectDay(fDay2, tDay2, 1);
                break;
            }
            case R.id.f_day_3: {
                selectDay(fDay3, tDay3, 2);
                break;
            }
            case R.id.f_day_4: {
                selectDay(fDay4, tDay4, 3);
                break;
            }
            case R.id.f_day_5: {
                selectDay(fDay5, tDay5, 4);
                break;
            }
            case R.id.f_day_6: {
                selectDay(fDay6, tDay6, 5);
                break;
            }
            case R.id.f_day_7: {
                selectDay(fDay7, tDay7, 6);
                break;
            }
        }
    }

    /**
     * Reloads the sign data, after a success or a refusal, so the slots and the button match the
     * server.
     */
    private void sign() {
        HttpUtils.sign(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The tap showed "已签到" ahead of the answer; the user can sign again.
                tvBtnGet.setText("签到");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is read with no data part; a refusal shows the server message as a long
                // toast before the same reload.
                final Result result = JsonUtil.getEmptyData(response);
                if (result.getErrcode() == 0) {
                    getData();
                } else {
                    ToastUtils.showLong(result.getMsg());
                    getData();
                }
            }
        });
    }

    /**
     * Highlights one slot and shows that day's texts; does nothing before the data is loaded. i
     * must index an existing log. Days before today show "漏签" or "已签到", today shows "签到" or
     * "已签到", and later days show "待领取".
     */
    private void selectDay(FrameLayout f_day, TextView t_day, int i) {
        if (data == null) {
            return;
        }
        // Every slot is reset to the plain look first, so only the chosen one stands out.
        fDay1.setBackgroundResource(R.drawable.s_d_bg1);
        fDay2.setBackgroundResource(R.drawable.s_d_bg1);
        fDay3.setBackgroundResource(R.drawable.s_d_bg1);
        fDay4.setBackgroundResource(R.drawable.s_d_bg1);
        fDay5.setBackgroundResource(R.drawable.s_d_bg1);
        fDay6.setBackgroundResource(R.drawable.s_d_bg1);
        fDay7.setBackgroundResource(R.drawable.s_d_bg1);

        tDay1.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
        tDay2.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
        tDay3.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
        tDay4.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
        tDay5.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
        tDay6.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
        tDay7.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));

        f_day.setBackgroundResource(R.drawable.s_d_bg);
        t_day.setTextColor(this.getActivity().getResources().getColor(R.color.white));

        // The texts from the server may hold HTML markup, which is rendered.
        tvTotal.setText(Html.fromHtml(data.getLogs().get(i).getTitle_text()));
        tvScore.setText(Html.fromHtml(data.getLogs().get(i).getScore_text()));
        tvTime.setText(Html.fromHtml(data.getLogs().get(i).getTime_text()));
        // With today = 3: slot 1 shows "漏签" or "已签到", slot 3 shows "签到" or "已签到", and slot 5 shows
        // "待领取".
        if (data.getToday() > i) {
            if (data.getLogs().get(i).getFinish() == 0) {
                tvBtnGet.setBackgroundResource(R.drawable.btn_day_bg);
                tvBtnGet.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
                tvBtnGet.setText("漏签");
            } else {
                tvBtnGet.setBackgroundResource(R.drawable.btn_day_bg);
                tvBtnGet.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
                tvBtnGet.setText("已签到");
            }
        } else if (data.getToday() == i) {
            if (data.getLogs().get(i).getFinish() == 0) {
                // This is the only branch that sets "签到" with the btn_play_bg background and black
                // text, which is what onClick checks for.
                tvBtnGet.setText("签到");
                tvBtnGet.setTextColor(this.getActivity().getResources().getColor(R.color.black));
                tvBtnGet.setBackgroundResource(R.drawable.btn_play_bg);
            } else {
                tvBtnGet.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
                tvBtnGet.setBackgroundResource(R.drawable.btn_day_bg);
                tvBtnGet.setText("已签到");
            }
        } else {
            tvBtnGet.setTextColor(this.getActivity().getResources().getColor(R.color.text_9));
            tvBtnGet.setBackgroundResource(R.drawable.btn_day_bg);
            tvBtnGet.setText("待领取");
        }
    }

    private void initView() {
        // On a recreated view the child manager already holds the restored fragments, so the two
        // are added only when gift_container has none.
        if (getChildFragmentManager().findFragmentById(R.id.gift_container) == null)
            getChildFragmentManager().beginTransaction().add(R.id.gift_container, FragmentGift.newInstance())
                    .add(R.id.my_gift_container, FragmentMyGift.newInstance()).commit();
    }


}
