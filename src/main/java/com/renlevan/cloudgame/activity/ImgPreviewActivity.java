/*
 * Shows a list of image URLs one per page in a ViewPager. openActivity passes the list and a start
 * index as extras. The adapter builds a full-screen ImageView for each page as it is needed, loads
 * the image through GlideUtils and removes the view when the pager discards that page. A
 * page-change listener and an explicit first call keep the "i/n" counter in step with the visible
 * page.
 */
package com.renlevan.cloudgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.base.BaseActivity;
import com.renlevan.cloudgame.util.GlideUtils;

import java.util.ArrayList;

/**
 * Full-screen image viewer: swipes through the "images" extra from "position", shows "i/n", and
 * closes on a tap.
 */
public class ImgPreviewActivity extends BaseActivity {
    /**
     * Read once in onCreate and shared by the adapter's page count, page loading and the counter
     * text.
     */
    private ArrayList<String> images;
    private TextView tvIndex;

    public static void openActivity(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        images = getIntent().getStringArrayListExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        tvIndex = findViewById(R.id.tv_index);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Pages are built on demand; ViewPager asks for a page only when it comes near the screen,
        // and destroyItem releases it again.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its key only when both are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImgPreviewActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping anywhere on an image closes the viewer.
                imageView.setOnClickListener(v -> finish());
                GlideUtils.loadImageView(ImgPreviewActivity.this, images.get(position), imageView);
                // The view has to be added to the container here; ViewPager does not add the
                // returned object by itself.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key is the page's ImageView, so removing it from the container is all the
                // clean-up a page needs.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The page listener is added before this jump, so moving to the start page also updates
        // the counter.
        viewPager.setCurrentItem(position);
        // Selecting the page that is already current does not fire onPageSelected, so for a start
        // index of 0 the counter would stay blank without this call.
        showIndex(position);
    }

    private void showIndex(int position) {
        // The counter is 1-based; position 2 out of 5 images shows "3/5".
        tvIndex.setText((position + 1) + "/" + images.size());
    }
}
