/*
 * Sells membership goods for one mode chosen by the caller, through requests that chain from one
 * success callback to the next. onCreate reads the mode, sets the title and loads the goods, and
 * getData keeps only goods whose mode matches. Tapping a buy button passes the goods id from the
 * button's tag to buy. buy creates an order and hands its trade number to payStage. payStage
 * checks the payment state once, then either finishes the screen or cancels that order.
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
import com.renlevan.cloudgame.bean.EmptyData;
import com.renlevan.cloudgame.bean.Result;
import com.renlevan.cloudgame.bean.VipGoods;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Lists the membership goods of one mode (0 open, 1 renew) and buys one: create the order, ask its
 * payment state, and cancel it when it is not paid.
 */
public class OpenVipActivity extends BaseActivity {
    /**
     * Read from the intent with a default of 0, then compared with each goods item's mode so the
     * list holds only items for the flow this screen was opened for.
     */
    private int mode;
    private GoodsAdapter adapter;

    public static void openActivity(Context context, int mode) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        intent.putExtra("mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        mode = getIntent().getIntExtra("mode", 0);
        ((TextView) findViewById(R.id.bar_title)).setText(mode == 1 ? "续费会员" : "开通会员");
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The listener reads the goods id from the tapped view's tag, which onBindViewHolder sets
        // on each buy button; the cast expects that tag to be a String.
        adapter = new GoodsAdapter(v -> buy((String) v.getTag()));
        recycler.setAdapter(adapter);
        getData();
    }

    private void getData() {
        HttpUtils.getTradeIndex(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Result<VipGoods> result = JsonUtil.fromJsonObject(response, VipGoods.class);
                if (result.getErrcode() != 0) {
                    ToastUtils.showShort(result.getMsg());
                    return;
                }
                List<VipGoods.GoodsDTO> goods = new ArrayList<>();
                // Filters by mode. For example, with mode 1, goods of modes 0, 1 and 1 leave the
                // two mode-1 items.
                for (VipGoods.GoodsDTO g : result.getData().getGoods()) {
                    if (g.getMode() == mode) goods.add(g);
                }
                // Swaps in the adapter's list outright, and the full refresh then redraws every
                // row.
                adapter.goods = goods;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void buy(String goodsId) {
        HttpUtils.createOrder(this, goodsId, "1", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Only the error code and message are read here; the trade number is taken from
                // the same response text below.
                EmptyData result = JsonUtil.getEmptyData(response);
                if (result.getErrcode() != 0) {
                    ToastUtils.showShort(result.getMsg());
                    return;
                }
                // The trade number ties the order to the payment check and, when needed, to its
                // cancellation.
                payStage(JsonUtil.getDataString(response, "tradeno"));
            }
        });
    }

    /**
     * Checks the order once, right after it is created. tradeno is final so the nested cancel
     * callback can reuse it.
     */
    private void payStage(final String tradeno) {
        HttpUtils.payStage(tradeno, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Status "1" counts as paid; any other value, or a missing one, falls through to
                // the cancel request.
                if ("1".equals(JsonUtil.getDataString(response, "status"))) {
                    ToastUtils.showShort("支付成功");
                    finish();
                    return;
                }
                // The order is cancelled first. The user is told payment did not finish only once
                // the cancel request gets a response.
                HttpUtils.cancelPay(tradeno, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ToastUtils.showShort("支付未完成");
                    }
                });
            }
        });
    }

    /**
     * Holds the filtered goods. Its list field is package-visible so getData can assign the new
     * list directly.
     */
    private static class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.Holder> {
        List<VipGoods.GoodsDTO> goods = new ArrayList<>();
        private final View.OnClickListener listener;

        GoodsAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            VipGoods.GoodsDTO g = goods.get(position);
            holder.tvName.setText(g.getName());
            holder.tvDesc.setText(g.getDesc());
            // Prefixes the yuan sign to the price exactly as the server sent it.
            holder.tvPrice.setText("¥" + g.getPrice());
            // The tag is how the one shared listener learns which goods row was tapped.
            holder.btnBuy.setTag(g.getId());
            holder.btnBuy.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            /**
             * btnBuy is looked up as a TextView, so the buy control in the item layout only has to
             * be a TextView.
             */
            TextView tvName, tvDesc, tvPrice, btnBuy;

            Holder(View view) {
                super(view);
                tvName = view.findViewById(R.id.tv_name);
                tvDesc = view.findViewById(R.id.tv_desc);
                tvPrice = view.findViewById(R.id.tv_price);
                btnBuy = view.findViewById(R.id.btn_buy);
            }
        }
    }
}
