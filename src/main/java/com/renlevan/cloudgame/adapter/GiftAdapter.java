/*
 * Lists gifts and lets the user claim one from its row. Each row shows the gift's name,
 * description and game logo, plus a claim button styled by hasTaken. A tap on an unclaimed button
 * sends the request in getGift, which switches the button to the claimed style on success. setData
 * replaces the list and addData appends to it.
 */
package com.renlevan.cloudgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.base.HttpUtils;
import com.renlevan.cloudgame.bean.EmptyData;
import com.renlevan.cloudgame.bean.GiftList;
import com.renlevan.cloudgame.util.GlideUtils;
import com.renlevan.cloudgame.util.JsonUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GiftAdapter extends RecyclerView.Adapter {
    private List<GiftList.GiftsDTO> gifts = new ArrayList<>();
    private BaseActivity context;
    public GiftAdapter(BaseActivity context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent passed to the inflater is null, the layout params declared on the XML
        // root are not applied to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
       final ViewHolder viewHolder=(ViewHolder)holder;
        final GiftList.GiftsDTO giftsDTO=gifts.get(position);
        viewHolder.tvName.setText(giftsDTO.getName());
        viewHolder.tv_intr.setText(giftsDTO.getDescri());
        GlideUtils.loadImageView(context,giftsDTO.getGameLogo(),viewHolder.iv);
        // hasTaken 0 gets the claimable style; any other value gets the claimed style. Both
        // branches set text, color and background, so a reused holder never keeps an earlier row's
        // look.
        if(giftsDTO.getHasTaken()==0){
            viewHolder.tvCopy.setText("领取");
            viewHolder.tvCopy.setTextColor(context.getResources().getColor(R.color.y_800));
            viewHolder.tvCopy.setBackgroundResource(R.drawable.btn_get_bg);
        }else {
            viewHolder.tvCopy.setText("已领取");
            viewHolder.tvCopy.setTextColor(context.getResources().getColor(R.color.text_9));
            viewHolder.tvCopy.setBackgroundResource(R.drawable.btn_cancel_bg);
        }
        viewHolder.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click tests the button's current text rather than giftsDTO. Once a
                // successful claim changes the text, further taps do nothing.
                if(viewHolder.tvCopy.getText().toString().trim().equals("领取")){
                  getGift(giftsDTO.getId(),viewHolder.tvCopy);
                }
            }
        });
    }

    private void getGift(String giftId,final TextView  textView) {
        // When isLoginOpen returns false, no request is sent and the button stays as it is.
        if(context.isLoginOpen()) {
            HttpUtils.getGift(giftId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showLong("无网络连接");
                }

                @Override
                public void onResponse(String response, int id) {
                    EmptyData res = JsonUtil.getEmptyData(response);
                    // errcode 0 switches this button to the claimed style. The server's message is
                    // toasted on success and on failure alike.
                    if (res.getErrcode() == 0) {
                        textView.setText("已领取");
                        textView.setTextColor(context.getResources().getColor(R.color.text_9));
                        textView.setBackgroundResource(R.drawable.btn_cancel_bg);
                    }
                    ToastUtils.showLong(res.getMsg());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * Replaces the list reference with the caller's list and refreshes all rows.
     */
    public void setData(List<GiftList.GiftsDTO> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last passed to setData, which is held by reference.
     */
    public void addData(List<GiftList.GiftsDTO> gifts) {
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    /**
     * ButterKnife.bind fills these four fields through GiftAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_copy)
        TextView tvCopy;
        @BindView(R.id.tv_intr)
        TextView tv_intr;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
