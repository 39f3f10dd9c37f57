/*
 * Shows the friends the user has invited and lets them share an invitation. getData fetches both
 * the friend list and the share content in one request. The share content enables the invite
 * button's dialog, and the friend list replaces the adapter's list. Until a successful response
 * arrives, the list is empty and the invite button does nothing.
 */
package com.renlevan.cloudgame.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.FriendsBean;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.ShareBean;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.renlevan.cloudgame.util.ShareDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lists the invited friends and shares the invitation through ShareDialog.
 */
public class InvitationActivity extends BaseActivity {
    private FriendAdapter adapter;
    /**
     * Null until getData succeeds; the invite button checks it before opening the dialog.
     */
    private ShareBean share;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, InvitationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ((TextView) findViewById(R.id.bar_title)).setText("邀请好友");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        // Until the list arrives there is nothing to share.
        findViewById(R.id.btn_invite).setOnClickListener(v -> {
            if (share != null) new ShareDialog(this, share).showDialog();
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FriendAdapter();
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        // Request errors are ignored, so share stays null and the list stays as it was.
        HttpUtils.getUser_friends(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Result<FriendsBean> result = JsonUtil.fromJsonObject(response, FriendsBean.class);
                if (result.getErrcode() != 0) {
                    ToastUtils.showShort(result.getMsg());
                    return;
                }
                // Share content is stored even when the friend list is missing, so inviting can
                // work with no friends listed.
                share = result.getData().getShare();
                // A null friend list leaves the adapter's current list in place, which is empty on
                // first load.
                if (result.getData().getFriends() != null) {
                    adapter.friends = result.getData().getFriends();
                    // The list object is replaced wholesale, so a full refresh is used.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Static and bound only to its own list, so it keeps no reference to the activity.
     */
    private static class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.Holder> {
        List<FriendsBean.FriendsDTO> friends = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            FriendsBean.FriendsDTO f = friends.get(position);
            holder.tvName.setText(f.getNickname());
            holder.tvTime.setText(f.getTime());
            // The avatar is loaded with the row view's context, so the static adapter needs no
            // activity reference.
            GlideUtils.loadImageView(holder.itemView.getContext(), f.getPic(), holder.iv);
        }

        @Override
        public int getItemCount() {
            // Never null, because the field starts as an empty list and is replaced only with a
            // checked non-null list.
            return friends.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tvName, tvTime;

            Holder(View view) {
                super(view);
                iv = view.findViewById(R.id.iv);
                tvName = view.findViewById(R.id.tv_name);
                tvTime = view.findViewById(R.id.tv_time);
            }
        }
    }
}
