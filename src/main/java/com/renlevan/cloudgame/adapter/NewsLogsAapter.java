/*
 * Shows chat rows, each with a title, an icon and a count badge. setData replaces the list
 * wholesale and redraws it. A BaseActivity serves both to inflate rows and as the context for
 * image loading.
 */
package com.renlevan.cloudgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.bean.NewHomeBean;
import com.renlevan.cloudgame.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat rows of the messages tab; a row with unread messages shows their count.
 */
public class NewsLogsAapter extends RecyclerView.Adapter<NewsLogsAapter.ViewHolder> {
    private final BaseActivity activity;
    /**
     * Empty until setData, so no rows show before data arrives.
     */
    private List<NewHomeBean.ChatsDTO> chats = new ArrayList<>();

    public NewsLogsAapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<NewHomeBean.ChatsDTO> chats) {
        this.chats = chats;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_news_logs, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewHomeBean.ChatsDTO chat = chats.get(position);
        holder.tvTitle.setText(chat.getTitle());
        // The count is turned into text by concatenation, because passing a bare int to setText
        // would be read as a string resource id.
        holder.tvCount.setText("" + chat.getCount());
        // The badge hides for a count of zero or less: count 3 shows "3" and count 0 hides the
        // view. Visibility is set both ways on every bind, so a recycled row never keeps a stale
        // badge.
        holder.tvCount.setVisibility(chat.getCount() > 0 ? View.VISIBLE : View.GONE);
        GlideUtils.loadImageView(activity, chat.getIcon(), holder.iv);
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tvTitle, tvCount;

        ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tvTitle = view.findViewById(R.id.tv_title);
            tvCount = view.findViewById(R.id.tv_count);
        }
    }
}
