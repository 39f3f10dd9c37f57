/*
 * Lists a game's service entries on the game detail screen and turns a tap on a row into a dialog.
 * setData supplies the rows. onBindViewHolder shows each entry's icon and description and attaches
 * a click listener that switches on the entry's key to one of the show*Dialog methods. Every
 * dialog is inflated here and wrapped by the activity's buildCustomAlert. Contact buttons route on
 * the entry's client value: "2" opens a URL built from Constants.TOQQURL and the qq value when
 * isAppAvilible succeeds, while values other than "2" and "3" open the entry's link in
 * HtmlActivity.
 */
package com.renlevan.cloudgame.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.activity.GameDetailActivity;
import com.renlevan.cloudgame.activity.HtmlActivity;
import com.renlevan.cloudgame.activity.mine.CouponsActivity;
import com.renlevan.cloudgame.base.Constants;
import com.renlevan.cloudgame.bean.GamesBean;
import com.renlevan.cloudgame.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GameDServiceAdpter extends RecyclerView.Adapter {
    /**
     * Starts empty, so getItemCount is 0 until setData replaces it.
     */
    private List<GamesBean.ServicesDTO.SerDTO> services = new ArrayList<>();
    /**
     * Typed as GameDetailActivity rather than Context because every dialog is built with its
     * buildCustomAlert.
     */
    private final GameDetailActivity activity;

    public GameDServiceAdpter(GameDetailActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's XML layout params and leaves
        // attaching the view to RecyclerView.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.gds_item, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GamesBean.ServicesDTO.SerDTO dto = services.get(position);
        GlideUtils.loadBigImageView(activity, dto.getIcon(), viewHolder.iv);
        // desc goes into tvCoupons whatever the key, so coupon, guide, sale and trade rows all
        // show the same field.
        viewHolder.tvCoupons.setText(dto.getDesc());
        // A new listener is set on every bind and replaces the one from the view's previous item,
        // so a recycled row acts on the dto captured here.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys other than these four fall through, and the tap does nothing.
                switch (dto.getKey()) {
                    case "coupon":
                        // Alert "yes" shows the claim variant with alertYes; any other alert value
                        // shows the wallet variant with alertNo.
                        if (dto.getAlert().equals("yes")) {
                            showCouponsDialog(true, dto.getAlertYes());
                        } else {
                            showCouponsDialog(false, dto.getAlertNo());
                        }
                        break;
                    case "guide":
                        showGiDialog(dto);
                        break;
                    case "sale":
                        // Alert "yes" opens the contact dialog; any other value shows the plain
                        // notice built from alertNo.
                        if (dto.getAlert().equals("yes")) {
                            showSaleDialog(dto);
                        } else {
                            showSaleNoDialog(dto.getAlertNo());
                        }

                        break;
                    case "trade":
                        showTradDialog(dto);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the current list, so it changes only through setData.
        return services.size();
    }

    /**
     * Stores the caller's list itself, not a copy, and rebinds every row; edits made to that list
     * later appear only after another notify.
     */
    public void setData(List<GamesBean.ServicesDTO.SerDTO> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_coupons)
        TextView tvCoupons;
        @BindView(R.id.btn_get)
        ImageView btnGet;
        @BindView(R.id.l_item1)
        LinearLayout lItem1;

        /**
         * ButterKnife fills the four annotated fields from the view, so each id must exist in
         * gds_item.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * canClaim only switches the icon and the OK label. In both cases OK dismisses the dialog and opens
     * CouponsActivity.
     */
    private void showCouponsDialog(boolean canClaim, String text) {
        // The parent is null because the view becomes dialog content handed to buildCustomAlert,
        // not a child of a ViewGroup.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog customAlert = activity.buildCustomAlert(activity, inflate);
        ImageView iv = inflate.findViewById(R.id.iv);
        TextView hintC = inflate.findViewById(R.id.hint_c);
        TextView btnOk = inflate.findViewById(R.id.btn_ok);
        TextView btnCancel = inflate.findViewById(R.id.btn_cancel);
        if (canClaim) {
            btnOk.setText("领取");
            iv.setImageResource(R.mipmap.success_icon);
        } else {
            btnOk.setText("我的券包");
            iv.setImageResource(R.mipmap.warning_icon);
        }
        // The hint shows a fixed label prefix before the server text.
        hintC.setText("提示：" + text);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                CouponsActivity.openActivity(activity);
            }
        });
        customAlert.show();
    }


    /**
     * Uses the coupon dialog layout with a warning icon and relabelled buttons. Unlike the guide
     * and sale dialogs, OK here does not dismiss the dialog before routing, so the dialog stays
     * open behind whatever is launched.
     */
    private void showTradDialog(GamesBean.ServicesDTO.SerDTO serviceDto) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.coupons_yes_dialog, null);
        AlertDialog customAlert = activity.buildCustomAlert(activity, inflate);
        ImageView iv = inflate.findViewById(R.id.iv);
        TextView hintC = inflate.findViewById(R.id.hint_c);
        TextView btnOk = inflate.findViewById(R.id.btn_ok);
        TextView btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnOk.setText("联系客服");
        btnCancel.setText("我知道了");
        iv.setImageResource(R.mipmap.warning_icon);
        hintC.setText("提示：" + serviceDto.getAlertYes());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Client "2" needs the package checked by isAppAvilible; if that package is
                // absent, the tap does nothing. The URL is Constants.TOQQURL with the entry's qq
                // value appended.
                if (serviceDto.getClient().equals("2")) {
                    if (isAppAvilible(activity)) {
                        String url = Constants.TOQQURL + serviceDto.getQq();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    }
                } else if (serviceDto.getClient().equals("3")) {

                } else {
                    // Any client value other than "2" and "3" opens the entry's link in
                    // HtmlActivity with a customer-service title.
                    HtmlActivity.openHtmlActivity(activity, serviceDto.getLink(), "客服");
                }
            }
        });
        customAlert.show();
    }

    /**
     * Uses the same slae_dialog layout and text source as showSaleDialog; only the OK label
     * differs. OK dismisses first, then routes on client exactly as the other contact dialogs do.
     */
    private void showGiDialog(GamesBean.ServicesDTO.SerDTO serviceDto) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.slae_dialog, null);
        AlertDialog customAlert = activity.buildCustomAlert(activity, inflate);
        ImageView iv = inflate.findViewById(R.id.iv);
        TextView hintC = inflate.findViewById(R.id.hint_c);
        TextView btnOk = inflate.findViewById(R.id.btn_ok);
        TextView btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnOk.setText("联系GI");
        hintC.setText("提示：" + serviceDto.getAlertYes());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the launch means the dialog is gone when the user returns.
                customAlert.dismiss();
                if (serviceDto.getClient().equals("2")) {
                    if (isAppAvilible(activity)) {
                        String url = Constants.TOQQURL + serviceDto.getQq();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    }

                } else if (serviceDto.getClient().equals("3")) {
                } else {
                    HtmlActivity.openHtmlActivity(activity, serviceDto.getLink(), "客服");
                }
            }
        });
        customAlert.show();
    }

    /**
     * Reached only for key "sale" with alert "yes"; it shows alertYes and routes OK by client like
     * showGiDialog.
     */
    private void showSaleDialog(GamesBean.ServicesDTO.SerDTO serviceDto) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.slae_dialog, null);
        AlertDialog customAlert = activity.buildCustomAlert(activity, inflate);
        ImageView iv = inflate.findViewById(R.id.iv);
        TextView hintC = inflate.findViewById(R.id.hint_c);
        TextView btnOk = inflate.findViewById(R.id.btn_ok);
        TextView btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnOk.setText("联系客服");
        hintC.setText("提示：" + serviceDto.getAlertYes());
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                if (serviceDto.getClient().equals("2")) {
                    if (isAppAvilible(activity)) {
                        String url = Constants.TOQQURL + serviceDto.getQq();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    }

                } else if (serviceDto.getClient().equals("3")) {
                } else {
                    HtmlActivity.openHtmlActivity(activity, serviceDto.getLink(), "客服");
                }
            }
        });
        customAlert.show();
    }

    private void showSaleNoDialog(String text) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.get_coupons_dialog, null);
        AlertDialog customAlert = activity.buildCustomAlert(activity, inflate);
        TextView hintC = inflate.findViewById(R.id.hint_c);
        // Shows the text without the label prefix that the other dialogs add.
        hintC.setText(text);
        View close = inflate.findViewById(R.id.close);
        // The close view dismisses the dialog, and no other action is attached to it.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        customAlert.show();
    }

    /**
     * Walks every installed package from getInstalledPackages(0) and returns true on the first
     * exact match of a fixed package name; a null list or no match returns false. The method is
     * public, but in this adapter it only gates the client "2" launch.
     */
    public boolean isAppAvilible(Context context) {
        PackageManager pkManager = context.getPackageManager();
        List<PackageInfo> pInfo = pkManager.getInstalledPackages(0);
        if (pInfo != null) {
            for (int i = 0; i < pInfo.size(); i++) {
                String pName = pInfo.get(i).packageName;
                if (pName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
