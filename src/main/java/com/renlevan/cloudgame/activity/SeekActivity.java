/*
 * Runs the game search screen. On creation it wires the input box, the paged result list and the
 * history tags, then makes an empty-keyword request whose banner slides and hot words fill the
 * idle panel, and reads saved history from SQLite. Typing starts a one-second countdown that then
 * searches the box text. The search button or keyboard search action saves the text to history and
 * searches at once. Every path ends in seekWords, which shares the page counter and last keyword
 * with the load-more listener, and hideView switches between the idle panel and the results area.
 */
package com.renlevan.cloudgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.adapter.BannerGameAdapter;
import com.renlevan.cloudgame.adapter.GameHAdapter;
import com.renlevan.cloudgame.adapter.HotSeekAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.base.UmengEvent;
import com.renlevan.cloudgame.bean.AdsBean;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.SeekBean;
import com.renlevan.cloudgame.sql.RecordSQLiteOpenHelper;
import com.renlevan.cloudgame.sql.SqlHelper;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.view.CCircleIndicator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * The search paths share page, keyword, isCanSeek and isBtn, so a change to one path's handling of
 * these fields affects the others.
 */
public class SeekActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.seek_edit)
    EditText seekEdit;
    @BindView(R.id.seek_btn)
    ImageView seekBtn;
    @BindView(R.id.seek_bar_ll)
    LinearLayout seekBarLl;
    @BindView(R.id.label_layout)
    LinearLayout labelLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.history_title)
    TextView historyTitle;
    @BindView(R.id.layout_empty)
    RelativeLayout layout_empty;

    @BindView(R.id.history_tagiv)
    ImageView historyTagiv;
    @BindView(R.id.history_flowlayout)
    TagFlowLayout historyFlowlayout;
    @BindView(R.id.rl_his_layout)
    RelativeLayout rl_his_layout;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.refreshview)
    SmartRefreshLayout refreshview;
    @BindView(R.id.recyclerView_ad)
    RecyclerView recyclerView_ad;
    /**
     * Page numbers start at 1, and every new search resets this to 1 before calling seekWords.
     * Load-more increments it before its request, and the response handler reads it again when the
     * reply arrives.
     */
    public int page = 1;
    private GameHAdapter seekAdapter;
    private HotSeekAdapter hotSeekAdapter;
    Unbinder unbinder;
    private SqlHelper sqlHelper;
    private ArrayList<String> historyWords;
    private MyTaAdapter historyAdapter;
    /**
     * Gate for the typed-search countdown. It is cleared when the countdown starts so that later
     * keystrokes don't restart it. It is reopened when the countdown finishes and when a search
     * response arrives.
     */
    private boolean isCanSeek = true;
    private CountDownTimer countDownTimer;
    private boolean ishow;
    /**
     * Marks the pending request as submitted by the button or the keyboard action, so that its
     * response forces the results panel open. The response handler clears it once used.
     */
    private boolean isBtn;
    /**
     * Last keyword sent to seekWords. Load-more pages through this keyword in preference to the
     * live box text.
     */
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);
        ButterKnife.bind(this);
        initView();
        // initView must run first, because getData uses sqlHelper and hotSeekAdapter, which it
        // creates.
        getData();
    }

    private void initView() {
        seekEdit.setFocusable(true);
        seekEdit.setFocusableInTouchMode(true);
        seekEdit.requestFocus();
        // One-shot timer that shows the soft keyboard 500 ms after start, once the focused box is
        // attached.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) SeekActivity.this.seekEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(SeekActivity.this.seekEdit, 0);
            }
        }, 500);
        // Debounce for typed searches. The first non-empty change starts it, and the box text is
        // read only in onFinish, so keystrokes within that second become one request. For example,
        // typing "abc" over 600 ms sends a single search for "abc" one second after "a". The tick
        // callback does nothing.
        countDownTimer = new CountDownTimer(1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The gate is reopened before searching so that typing after this point can start
                // a new countdown.
                isCanSeek = true;
                page = 1;
                seekWords(seekEdit.getText().toString().trim());
            }
        };


        sqlHelper = new SqlHelper(new RecordSQLiteOpenHelper(this));
        backBtn.setOnClickListener(this);
        seekBtn.setOnClickListener(this);
        historyTagiv.setOnClickListener(this);

        // Load-more must be configured before results arrive, because seekWords finishes load-more
        // on this layout.
        refresh();
        seekAdapter = new GameHAdapter(this);

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(seekAdapter);
        listView.setHorizontalScrollBarEnabled(true);
        listView.setHasFixedSize(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //5.0 以上版本
            listView.setNestedScrollingEnabled(false);
        }
        historyFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // setText also runs the text watcher. When the gate is open it starts the
                // countdown, which searches the same text again about a second later.
                seekEdit.setText(historyWords.get(position));
                seekEdit.setSelection(historyWords.get(position).length());
                page = 1;
                seekWords(historyWords.get(position));
                return true;
            }
        });
        seekEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false lets other editor actions
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isBtn = true;
                    page = 1;
                    seek();
                    return true;
                }
                return false;
            }
        });
        seekEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // While a countdown is running the gate is closed, so each further keystroke takes
                // the else branch and shows the idle panel until a response reopens the results.
                // Clearing the box also returns to the idle panel.
                if (isCanSeek && !TextUtils.isEmpty(s.toString())) {
                    isCanSeek = false;
                    countDownTimer.start();
                } else {
                    ishow = false;
                    hideView(ishow);
                }
            }
        });
        // Hot words are laid out in a two-column grid under the banner.
        recyclerView_ad.setLayoutManager(new GridLayoutManager(this, 2));
        hotSeekAdapter = new HotSeekAdapter(this);
        recyclerView_ad.setAdapter(hotSeekAdapter);
    }


    /**
     * Fetches one page of results for the keyword using the current page value. Page 1 replaces
     * the list and later pages append to it. The keyword becomes the one load-more pages through.
     */
    public void seekWords(String keyword) {
        this.keyword = keyword;
        HttpUtils.seekWords(this, keyword, page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed load-more page is asked for again on the next pull.
                if (page > 1) page--;
                refreshview.finishLoadMore();
                ToastUtils.showLong("无网络连接");
            }

            @Override
            public void onResponse(String response, int id) {
                // Reopens the typed-search gate, in case the response arrives before the countdown
                // has finished.
                isCanSeek = true;
                refreshview.finishLoadMore(true);
                Result<SeekBean> result = JsonUtil.fromJsonObject(response, SeekBean.class);

                // A search submitted by button or keyboard always shows the results panel, even
                // with no hits. Typed searches reveal it only when page 1 succeeds; later pages
                // keep the panel as it is.
                if (isBtn) {
                    hideView(true);
                    isBtn = false;
                } else if (page == 1) {
                    hideView(false);
                }
                // If the reply has no games list, the current results are cleared.
                if (result.getData().getGames() != null) {
                    // A new search opens load-more again. Fewer than 10 games is taken as the last
                    // page, which stops further load-more.
                    if (page == 1) refreshview.setNoMoreData(false);
                    if (result.getData().getGames().size() < 10) {
                        refreshview.setNoMoreData(true);
                    }
                    // A non-zero errcode leaves the list untouched, although the no-more-data
                    // flags above have already been set from the list size.
                    if (result.getErrcode() == 0) {
                        if (page == 1) {
                            seekAdapter.setData(result.getData().getGames());
                            // hideView reads the adapter count, so it runs after setData to choose
                            // between the list and the empty layout from the new data.
                            hideView(true);
                        } else {
                            seekAdapter.addData(result.getData().getGames());
                        }
                    }
                } else {
                    seekAdapter.removeData();
                }
            }
        });
    }

    /**
     * Starts the screen from any context. It adds no extras, so every search starts from an empty
     * box.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, SeekActivity.class));
    }

    private void refresh() {
        refreshview.setEnableNestedScroll(true);
        // Pull-to-refresh is disabled. The layout only loads more at the bottom of the list.
        refreshview.setEnableRefresh(false);
        refreshview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging prefers the last searched keyword over the live box text. With neither
                // present, nothing is requested and load-more is closed.
                if (!TextUtils.isEmpty(keyword)) {
                    page++;
                    seekWords(keyword);
                } else if (!TextUtils.isEmpty(seekEdit.getText().toString().trim())) {
                    page++;
                    seekWords(seekEdit.getText().toString().trim());
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                SeekActivity.this.finish();
                break;
            case R.id.history_tagiv:
                // Clearing history deletes the stored rows and empties the in-memory list that
                // historyAdapter wraps, then hides the history section and redraws the tags.
                sqlHelper.deleteData();
                historyWords.clear();
                rl_his_layout.setVisibility(View.GONE);
                historyAdapter.notifyDataChanged();
                break;
            case R.id.seek_btn:
                // isBtn is set before seek so that the response shows the results panel even when
                // there are no hits.
                isBtn = true;
                page = 1;
                seek();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity and stops the countdown, so neither calls
        // back into views after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * true shows the results area, choosing the list or the empty layout from the adapter's
     * current count. false hides the results and shows the banner, hot words and history again.
     */
    public void hideView(boolean isSeek) {
        if (isSeek) {
            labelLayout.setVisibility(View.GONE);
            refreshview.setVisibility(View.VISIBLE);
            if (seekAdapter.getItemCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                layout_empty.setVisibility(View.GONE);
            } else {
                layout_empty.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            refreshview.setVisibility(View.GONE);
        }
    }

    private void seek() {
        String searchText = seekEdit.getText().toString().trim();
        // The analytics event is sent before the empty check, so blank submissions are counted as
        // well.
        MobclickAgent.onEvent(getApplicationContext(), UmengEvent.eventSeek, searchText);
        if (!TextUtils.isEmpty(searchText)) {
            page = 1;
            // Only non-empty submissions from the button or keyboard reach history. Typed,
            // hot-word and history-tag searches are not stored.
            sqlHelper.insertData(searchText);
            keyword = searchText;
            seekWords(searchText);
        } else {
            ToastUtils.showShort("请输入关键字");
        }
    }

    public void getData() {
        // An empty keyword at page 1 returns the banner slides and hot words. Errors are ignored,
        // so the idle panel simply stays without them.
        HttpUtils.seekWords(this, "", 1, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                isCanSeek = true;
                refreshview.finishLoadMore(true);
                Result<SeekBean> result = JsonUtil.fromJsonObject(response, SeekBean.class);
                if (result.getErrcode() == 0) {
                    initBanner(result.getData().getSlides());
                    hotSeekAdapter.setData(result.getData().getWords(), hotlistener);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
        // A null result hides the history section and leaves historyAdapter unset. Otherwise the
        // adapter wraps this same list, which the clear action later empties.
        historyWords = sqlHelper.queryData("");
        if (historyWords == null) {
            rl_his_layout.setVisibility(View.GONE);
        } else {
            rl_his_layout.setVisibility(View.VISIBLE);
            historyAdapter = new MyTaAdapter(historyWords);
            historyFlowlayout.setAdapter(historyAdapter);
        }

    }

    private void initBanner(List bannerImages) {
        banner.setAdapter(new BannerGameAdapter(bannerImages, this))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        onBannerListener(SeekActivity.this, (AdsBean) data);
                    }
                })
                .setIndicator(new CCircleIndicator(this)).start();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Height is set from the screen width minus 30 dp, divided by 2.6. For example, a 1080 px
        // wide screen at density 3 gives (1080 − 90) / 2.6 ≈ 380.8, truncated to 380 px.
        double bannerHeight = (screenWidth - SizeUtils.dp2px(30)) / 2.6;
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = (int) bannerHeight;
        banner.setLayoutParams(layoutParams);

    }


    /**
     * Builds each history tag by inflating a new TextView from seek_table_tv. Because it is
     * inflated with a null parent, the root's layout parameters are not applied.
     */
    class MyTaAdapter extends TagAdapter<String> {

        public MyTaAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            TextView tv = (TextView) LayoutInflater.from(SeekActivity.this)
                    .inflate(R.layout.seek_table_tv, null);
            tv.setText(s);
            return tv;
        }


    }

    /**
     * The customer-service button opens the help page in HtmlActivity with a fixed title.
     */
    @OnClick(R.id.btn_kf)
    public void onClick() {
        HtmlActivity.openHtmlActivity(this, Constants.settings_help, "客服帮助");
    }


    /**
     * Hot-word views carry their keyword in the view tag. Searching here does not add to history.
     */
    View.OnClickListener hotlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The hot word is read from the view's tag as a String. setText then runs the text
            // watcher, as with history tags.
            String hotKey = (String) v.getTag();
            seekEdit.setText(hotKey);
            seekEdit.setSelection(hotKey.length());
            page = 1;
            seekWords(hotKey);
        }
    };

    @Override
    public void onResume() {
        // Passes through to the base class only; there is no screen-specific resume work.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
