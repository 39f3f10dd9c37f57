/*
 * Shows either money records or score records in the same row layout, choosing by the title last
 * passed to a set method. Each kind has its own list with a set method and an add method. The set
 * methods also record the title, while the add methods only append, so a page loader calls a set
 * method once before any add. getItemCount and onBindViewHolder both check the title, so the row
 * count and the row contents come from the same list.
 */
package com.renlevan.cloudgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.bean.ScoreLog;
import com.renlevan.cloudgame.bean.TradeLogs;

import java.util.ArrayList;
import java.util.List;

/**
 * Trade rows (money) for the title "消费", score rows for any other title.
 */
public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.ViewHolder> {
    private final Context context;
    /**
     * Empty by default, so before any set call the adapter counts and binds score rows.
     */
    private String mTitle = "";
    private List<TradeLogs.TradeLogsDTO> tradeLogs = new ArrayList<>();
    private List<ScoreLog.ScoreLogsDTO> scoreLogs = new ArrayList<>();

    public ScoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the exact title "消费" selects trade rows; any other text, including the empty default,
     * selects score rows.
     */
    private boolean isTrade() {
        return mTitle.equals("消费");
    }

    public void setTradeData(String title, List<TradeLogs.TradeLogsDTO> tradeLogs) {
        // The title and the list change together so the mode and the data stay in step; the score
        // list is left as it was.
        mTitle = title;
        this.tradeLogs = tradeLogs;
        notifyDataSetChanged();
    }

    public void addTradeData(List<TradeLogs.TradeLogsDTO> tradeLogs) {
        // Appends to the trade list whatever the current title is; the new rows show only if the
        // title selects trade mode.
        this.tradeLogs.addAll(tradeLogs);
        notifyDataSetChanged();
    }

    public void setScoreData(String title, List<ScoreLog.ScoreLogsDTO> scoreLogs) {
        mTitle = title;
        this.scoreLogs = scoreLogs;
        notifyDataSetChanged();
    }

    public void addScoreData(List<ScoreLog.ScoreLogsDTO> scoreLogs) {
        this.scoreLogs.addAll(scoreLogs);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_score, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isTrade()) {
            TradeLogs.TradeLogsDTO log = tradeLogs.get(position);
            holder.tvTitle.setText(log.getTitle());
            // Trade rows put the money amount in the value column, and score rows put the score
            // there.
            holder.tvValue.setText(log.getMoney());
            holder.tvTime.setText(log.getTime());
        } else {
            ScoreLog.ScoreLogsDTO log = scoreLogs.get(position);
            holder.tvTitle.setText(log.getTitle());
            holder.tvValue.setText(log.getScore());
            holder.tvTime.setText(log.getTime());
        }
    }

    @Override
    public int getItemCount() {
        return isTrade() ? tradeLogs.size() : scoreLogs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvValue, tvTime;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvValue = view.findViewById(R.id.tv_value);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
