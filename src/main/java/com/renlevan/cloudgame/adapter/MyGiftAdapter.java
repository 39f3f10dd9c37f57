/*
 * Lists the user's gifts; each row shows the name, description, code, time and the game's logo.
 * setData replaces the list and addData appends to it, so a paged loader calls setData for the
 * first page and addData for the rest. Both redraw the whole list.
 */
package com.renlevan.cloudgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.bean.MyGiftList;
import com.renlevan.cloudgame.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's claimed gifts with their codes.
 */
public class MyGiftAdapter extends RecyclerView.Adapter<MyGiftAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts as an empty ArrayList so addData and getItemCount work before any setData.
     */
    private List<MyGiftList.GiftsDTO> gifts = new ArrayList<>();

    public MyGiftAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MyGiftList.GiftsDTO> gifts) {
        // Kept as given; addData later appends to this same list object, so it must support
        // addAll.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    public void addData(List<MyGiftList.GiftsDTO> gifts) {
        // Appends in place; for example, 10 rows plus a page of 4 gives 14 rows.
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_gift, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyGiftList.GiftsDTO gift = gifts.get(position);
        holder.tvName.setText(gift.getName());
        holder.tvIntr.setText(gift.getDescri());
        // The code is shown after a label so it reads as the gift code.
        holder.tvCode.setText("礼包码：" + gift.getCode());
        holder.tvTime.setText(gift.getTime());
        // The logo comes from the gift's game, not from the gift itself.
        GlideUtils.loadImageView(context, gift.getGameLogo(), holder.iv);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvName, tvIntr, tvCode, tvTime;

        ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tvName = view.findViewById(R.id.tv_name);
            tvIntr = view.findViewById(R.id.tv_intr);
            tvCode = view.findViewById(R.id.tv_code);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
