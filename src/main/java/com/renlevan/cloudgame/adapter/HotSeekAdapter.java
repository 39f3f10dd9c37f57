/*
 * Shows a list of search words, one text row each. setData swaps in the words and the click
 * listener together and redraws the list. Each bound row stores its word as the view tag, so the
 * single shared listener can read the tapped word from the view it receives.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Hot search words. Each item carries its word as the view tag and calls the given listener.
 */
public class HotSeekAdapter extends RecyclerView.Adapter<HotSeekAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty so getItemCount reports no rows before setData is called.
     */
    private List<String> words = new ArrayList<>();
    private View.OnClickListener listener;

    public HotSeekAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given, not copied, so changes the caller makes to it later show up at
     * the next bind.
     */
    public void setData(List<String> words, View.OnClickListener listener) {
        this.words = words;
        this.listener = listener;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_seek, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String word = words.get(position);
        holder.tvWord.setText(word);
        // The tag is set on every bind because a recycled row would otherwise still carry the
        // previous word.
        holder.itemView.setTag(word);
        // Every row gets the same listener instance; only the tag differs.
        holder.itemView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWord;

        ViewHolder(View view) {
            super(view);
            tvWord = view.findViewById(R.id.tv_word);
        }
    }
}
