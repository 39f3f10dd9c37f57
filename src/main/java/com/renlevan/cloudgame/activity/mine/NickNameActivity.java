/*
 * Lets the user edit a nickname and save it. openActivity puts the current name in the intent,
 * onCreate pre-fills the field from it, and save sends the trimmed text to the server. The screen
 * closes only after the server reports success.
 */
package com.renlevan.cloudgame.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.EmptyData;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Edits the nickname and saves it through update_nickname.
 */
public class NickNameActivity extends BaseActivity {
    private EditText etName;

    public static void openActivity(Context context, String nickname) {
        Intent intent = new Intent(context, NickNameActivity.class);
        // Read back under the same key in onCreate; a missing extra leaves the field empty.
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        etName = findViewById(R.id.et_name);
        etName.setText(getIntent().getStringExtra("nickname"));
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimmed so that a name made only of spaces counts as empty and is never sent.
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        HttpUtils.setNickName(name, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                EmptyData result = JsonUtil.getEmptyData(response);
                // The server's message is shown whether the save succeeded or failed.
                ToastUtils.showShort(result.getMsg());
                // Errcode 0 means saved. On any other code the screen stays open so the user can
                // change the name and try again.
                if (result.getErrcode() == 0) {
                    finish();
                }
            }
        });
    }
}
