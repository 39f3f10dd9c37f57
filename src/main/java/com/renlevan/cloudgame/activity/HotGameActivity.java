/*
 * Lists every game in one topic. openActivity passes the topic id and title as intent extras.
 * onCreate sets the title bar, builds a vertical RecyclerView backed by GameHAdapter and then
 * calls getData. getData fetches the topic's games, gives the parsed list to the adapter on
 * success and shows the server's message otherwise. onDestroy cancels pending OkHttpUtils requests
 * tagged with this activity.
 */
package com.renlevan.cloudgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.adapter.GameHAdapter;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.SeekBean;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * All games of one home-page topic ("更多"), listed with GameHAdapter.
 */
public class HotGameActivity extends BaseActivity {
    /**
     * Created in onCreate before getData runs, so the response callback can always reach it.
     */
    private GameHAdapter adapter;

    public static void openActivity(Context context, String topicId, String title) {
        Intent intent = new Intent(context, HotGameActivity.class);
        intent.putExtra("id", topicId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_game);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.bar_title)).setText(getIntent().getStringExtra("title"));
        RecyclerView recycler = findViewById(R.id.recycler);
        adapter = new GameHAdapter(this);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // The topic id is read back from the "id" extra. A network error is ignored, so the list
        // simply stays empty.
        HttpUtils.getHotListGame(this, getIntent().getStringExtra("id"), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Result<SeekBean> result = JsonUtil.fromJsonObject(response, SeekBean.class);
                // Errcode 0 marks success; for any other code, only the server's message is shown
                // and the adapter is left unchanged.
                if (result.getErrcode() == 0) {
                    adapter.setData(result.getData().getGames());
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag before super.onDestroy keeps a late response from updating this
        // adapter after the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
