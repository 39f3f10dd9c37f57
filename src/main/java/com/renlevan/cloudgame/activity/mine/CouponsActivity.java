/*
 * Shows the user's coupons and lets them take one. getData fetches the list and switches between
 * the list and an empty-state view. It then replaces the adapter's list wholesale. Each row's take
 * button carries its coupon id as a tag; a tap calls take, which asks the server to take the
 * coupon and reloads the list on success. Because of that reload, the taken state always comes
 * from the server.
 */
package com.renlevan.cloudgame.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.CouponsBean;
import com.renlevan.cloudgame.bean.EmptyData;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The user's coupons (我的券包); an untaken one can be taken.
 */
public class CouponsActivity extends BaseActivity {
    /**
     * The list and the empty view are shown one at a time; getData switches them together.
     */
    private RecyclerView recycler;
    private TextView layoutEmpty;
    private CouponAdapter adapter;

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, CouponsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        ((TextView) findViewById(R.id.bar_title)).setText("我的券包");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        layoutEmpty = findViewById(R.id.layout_empty);
        recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // One listener serves every row and reads the coupon id from the button's tag, so the tag
        // must hold the id as a String.
        adapter = new CouponAdapter(v -> take((String) v.getTag()));
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HttpUtils.getCoupons(this, new StringCallback() {
            // A network failure is ignored, leaving the list and empty view as they were.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Result<CouponsBean> result = JsonUtil.fromJsonObject(response, CouponsBean.class);
                if (result.getErrcode() != 0) {
                    ToastUtils.showShort(result.getMsg());
                    return;
                }
                List<CouponsBean.CouponsDTO> coupons = result.getData().getCoupons();
                // A null or empty list counts as empty; for example, zero coupons shows the empty
                // view and hides the list.
                boolean empty = coupons == null || coupons.isEmpty();
                layoutEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
                recycler.setVisibility(empty ? View.GONE : View.VISIBLE);
                // When empty, a fresh empty list is set instead of null, so getItemCount never
                // dereferences null.
                adapter.coupons = empty ? new ArrayList<>() : coupons;
                // The whole list was replaced, so a full refresh is used instead of item-level
                // change notices.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void take(String couponId) {
        HttpUtils.getCoupon_take(couponId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                EmptyData result = JsonUtil.getEmptyData(response);
                if (result.getErrcode() == 0) {
                    ToastUtils.showShort("领取成功");
                    // After a successful take, the list is fetched again, so that row's button
                    // shows the taken state reported by the server.
                    getData();
                } else {
                    ToastUtils.showShort(result.getMsg());
                }
            }
        });
    }

    /**
     * The adapter is static and holds no activity reference; taps reach the activity only through
     * the listener passed in.
     */
    private static class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.Holder> {
        /**
         * Package-visible so that getData can swap in a new list; it starts empty, so the adapter
         * has nothing to draw before the first response.
         */
        List<CouponsBean.CouponsDTO> coupons = new ArrayList<>();
        private final View.OnClickListener listener;

        CouponAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            CouponsBean.CouponsDTO c = coupons.get(position);
            holder.tvName.setText(c.getName());
            holder.tvDesc.setText(c.getDesc());
            // hasTaken 0 offers the take button; a taken coupon's button does nothing.
            boolean taken = c.getHasTaken() != 0;
            holder.btnTake.setText(taken ? "已领取" : "领取");
            // Tag and listener are set on every bind because holders are recycled; a reused holder
            // would otherwise carry another row's id or keep the listener of a row that had not
            // been taken.
            holder.btnTake.setTag(c.getId());
            holder.btnTake.setOnClickListener(taken ? null : listener);
        }

        @Override
        public int getItemCount() {
            return coupons.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView tvName, tvDesc, btnTake;

            Holder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tv_name);
                tvDesc = view.findViewById(R.id.tv_desc);
                btnTake = view.findViewById(R.id.btn_take);
            }
        }
    }
}
