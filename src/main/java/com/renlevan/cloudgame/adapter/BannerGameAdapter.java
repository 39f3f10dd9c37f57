/*
 * Feeds ad entries to a banner: each page inflates banner_game_item and shows the entry's picture
 * URL in its rounded image. The library's BannerAdapter calls onCreateHolder for new pages and
 * onBindView for each item, and ButterKnife fills the holder's image field.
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
import com.renlevan.cloudgame.bean.AdsBean;
import com.renlevan.cloudgame.util.GlideUtils;

import java.util.List;

public class BannerGameAdapter extends BannerAdapter<AdsBean, BannerGameAdapter.BannerViewHolder> {
    private Activity activity;

    /**
     * The raw list must hold AdsBean elements, since onBindView receives each one as an AdsBean.
     */
    public BannerGameAdapter(List datas, Activity activity) {
        //设置数据
        super(datas);
        this.activity=activity;

    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.banner_game_item, null);
        // Inflating with a null parent drops the root's XML layout params, so this sets
        // MATCH_PARENT to make each page fill the banner.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(view);
    }


    @Override
    public void onBindView(BannerViewHolder holder, AdsBean data, int position, int size) {
        //绑定数据
        GlideUtils.loadImageView8888(activity,data.getPicurl(),R.mipmap.h_no_img,holder.bIv);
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
