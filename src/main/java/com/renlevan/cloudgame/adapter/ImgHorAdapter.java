/*
 * Shows a list of image addresses as images, loading each one through GlideUtils into the row's
 * ImageView when the row is bound. The list is fixed at construction, and nothing here changes it.
 */
package com.renlevan.cloudgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.util.GlideUtils;

import java.util.List;

/**
 * Horizontal list of screenshots.
 */
public class ImgHorAdapter extends RecyclerView.Adapter<ImgHorAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept as passed in and read again on every bind.
     */
    private final List<String> images;

    public ImgHorAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_img_hor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind loads the image for the row's current position, so a recycled row shows the
        // right image.
        GlideUtils.loadImageView(context, images.get(position), holder.iv);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return images == null ? 0 : images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        ViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
        }
    }
}
