/*
 * Lists message entries, one row per item, each with a type icon and a marker shown or hidden by
 * status. Tapping any row opens NewsActivity. setData replaces the list and addData appends to it;
 * both refresh the whole list.
 */
package com.renlevan.cloudgame.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.mine.NewsActivity;
import com.renlevan.cloudgame.bean.Messages;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeAdapter extends RecyclerView.Adapter {

    private List<Messages> messages = new ArrayList<>();
    /**
     * Used to inflate rows and, cast to Activity, to open NewsActivity. It must therefore be an
     * Activity, or the row click throws ClassCastException.
     */
    private Context context;

    public NewsHomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Messages message = this.messages.get(position);
        // The message title goes into tvTime and the type name into tvTitle.
        viewHolder.tvTime.setText(message.getTitle());
        viewHolder.tvTitle.setText(message.getTypeName());
        // Type "1" gets the message_t1 icon; any other type gets message_t2.
        if (message.getType().equals("1")) {
            viewHolder.iv.setImageResource(R.mipmap.message_t1);
        } else {
            viewHolder.iv.setImageResource(R.mipmap.message_t2);
        }
        // Status "1" hides the tag_news marker; any other status shows it. Both cases are set
        // because rows are reused.
        if (message.getStatus().equals("1")) {
            viewHolder.tag_news.setVisibility(View.GONE);
        } else {
            viewHolder.tag_news.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row opens the same screen; the message itself is not passed on.
                NewsActivity.openActivity((Activity) context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Keeps the caller's list object itself, not a copy.
     */
    public void setData(List<Messages> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public void addData(List<Messages> messages) {
        // Appends into whatever list is held now; after setData, that is the caller's own list
        // object, which this call therefore grows.
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tag_news)
        View tag_news;
        @BindView(R.id.iv)
        ImageView iv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
