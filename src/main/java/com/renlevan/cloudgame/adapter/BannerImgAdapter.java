/*
 * Feeds plain image URLs to a banner and reuses the ad banner's banner_game_item layout.
 * onCreateHolder builds a full-size page, and onBindView loads the item's string straight into its
 * rounded image through GlideUtils.
 */
package com.renlevan.cloudgame.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.util.GlideUtils;

import java.util.List;

public class BannerImgAdapter extends BannerAdapter<String, BannerImgAdapter.BannerViewHolder> {
    private Activity activity;

    /**
     * Each element of the raw list must be a String URL, because onBindView receives every item as
     * a String.
     */
    public BannerImgAdapter(List datas, Activity activity) {
        //设置数据
        super(datas);
        this.activity=activity;

    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.banner_game_item, null);
        // Needed because inflating with a null parent leaves the view without layout params;
        // MATCH_PARENT makes the page fill the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }


    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        //绑定数据
        GlideUtils.loadImageView8888(activity,data,R.mipmap.h_no_img,holder.bIv);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.b_iv)
        RoundedImageView bIv;

        BannerViewHolder(View view) {
            super(view);
            //绑定到ButterKnife
            ButterKnife.bind(this, view);
        }
    }
}
