/*
 * Lists service entries with a name and a description, and on each tap picks where to send the
 * user from the entry's type. Help entries open a fixed page in HtmlActivity. QQ entries build a
 * link from a base address plus the entry's QQ number and hand it to the system. All other entries
 * open their own link in HtmlActivity, titled with the entry's name.
 */
package com.renlevan.cloudgame.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.bean.ServiceData;

import java.util.List;

/**
 * Customer-service entries: type "4" opens the help page, "2" a QQ chat, any other its web link.
 */
public class ServiceAdpter extends RecyclerView.Adapter<ServiceAdpter.ViewHolder> {
    private final Context context;
    /**
     * Given at construction and read on every bind; the adapter has no method to replace it.
     */
    private final List<ServiceData.ServicesDTO> services;

    public ServiceAdpter(Context context, List<ServiceData.ServicesDTO> services) {
        this.context = context;
        this.services = services;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind sets a fresh listener that captures this entry, so a recycled row always acts
        // on the entry it currently shows.
        final ServiceData.ServicesDTO service = services.get(position);
        holder.tvName.setText(service.getName());
        holder.tvDesc.setText(service.getDesc());
        holder.itemView.setOnClickListener(v -> {
            // Types are compared as strings with the constant first, so a null type falls through
            // to the link branch.
            if ("4".equals(service.getType())) {
                HtmlActivity.openHtmlActivity(context, Constants.settings_help, "问题帮助");
            } else if ("2".equals(service.getType())) {
                // The QQ number is appended to the base address from Constants with no separator.
                String url = Constants.TOQQURL + service.getQq();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showShort("请先安装QQ");
                }
            } else {
                HtmlActivity.openHtmlActivity(context, service.getLink(), service.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDesc;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvDesc = view.findViewById(R.id.tv_desc);
        }
    }
}
