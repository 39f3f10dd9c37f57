/*
 * Shows a bottom-sheet share menu for a ShareBean, then sends its title, description, link and
 * picture to a WeChat chat, QQ or QZone, or copies the link to the clipboard. showDialog wires
 * each button to one of the share methods. Before sharing, the QQ and QZone paths ask getQQStatus
 * whether the installed QQ is new enough, and stop with a toast when it reports an outdated
 * version. The WeChat path uses a thumbnail bitmap that the constructor loads once and that the
 * first WeChat send releases.
 */
package com.renlevan.cloudgame.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.renlevan.cloudgame.R;
import com.renlevan.cloudgame.bean.ShareBean;

import java.util.ArrayList;

/**
 * Acts as the listener for QQ shares made from the QQ button; its three callbacks are empty, so
 * share results are ignored.
 */
public class ShareDialog implements IUiListener {

    private Activity context;
    private ShareBean shareBean;

    public ShareDialog(Activity context, ShareBean shareBean) {
        this.context = context;
        this.shareBean = shareBean;

        // The thumbnail is loaded only when there is something to share. The Glide call blocks on
        // get() until the launcher icon bitmap is ready, and any failure leaves thumBitmap null,
        // so wechatShare falls back to decoding the resource.
        if (shareBean != null) {
            try {
                thumBitmap = Glide.with(context).asBitmap().load(R.mipmap.ic_launcher).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showDialog() {
        View view = View.inflate(context, R.layout.share_layout, null);
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.show();
        // Tapping the sheet outside the buttons closes it. The three share buttons leave it open,
        // while copy closes it even when shareBean is null.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBean != null) wechatShare(shareBean);
            }
        });
        view.findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBean != null) shareQQ(shareBean, ShareDialog.this);
            }
        });
        view.findViewById(R.id.qq_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QZone results go to a listener with empty handlers rather than to this dialog.
                if (shareBean != null) shareQZone(shareBean, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        view.findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBean != null) {
                    ClipboardUtils.copyText(shareBean.getUrl());
                    ToastUtils.showLong("复制成功");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * QQ空间分享
     */
    public void shareQZone(ShareBean shareBean, IUiListener listener) {

        // Only status 2 blocks the share; when QQ is not installed (status 0), the request is
        // still handed to the SDK.
        if (getQQStatus(context) == 2) {
            Toast.makeText(context, "您安装的QQ版本较低,请更新到最新版本后再进行分享", Toast.LENGTH_SHORT).show();
            return;
        }

        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.getTitle());
        params.putString("summary", shareBean.getDesc());
        params.putString("targetUrl", shareBean.getUrl());
        params.putString("appName", "便宜玩");
        // QZone takes a list of image URLs, so the single picture is wrapped in a one-element
        // list, unlike shareQQ, which passes it as a plain string.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(shareBean.getPic());
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(context, params, listener);
    }

    /**
     * 检测QQ版本状态
     *
     * @return 0 - 未安装QQ, 1 - 已安装QQ且版本可用, 2 - 已安装QQ但版本过低需要更新
     */
    public int getQQStatus(Context context) {
        final int UnInstall = 0;
        final int HaveInstalled = 1;
        final int NeedUpdate = 2;

        final String qqPackageName = "com.tencent.mobileqq";
        PackageInfo pi;

        // Any failure in the lookup, including a missing package, is treated as not installed.
        try {
            pi = context.getPackageManager().getPackageInfo(qqPackageName, 0);
        } catch (Throwable e) {
            return UnInstall;
        }

        if (pi == null) {
            return UnInstall;
        }

        // The version name is split on dots and each part is parsed on its own; a part that is not
        // a plain integer, such as "beta", counts as 0.
        final String[] parts = pi.versionName.split("\\.");
        final int[] numbers = new int[parts.length];

        for (int i = 0; i < numbers.length; ++i) {
            try {
                numbers[i] = Integer.parseInt(parts[i]);
            } catch (Throwable e) {
                numbers[i] = 0;
            }
        }

        // A major version of 5 or more passes at once; for example, "8.9.3" gives [8, 9, 3] and
        // returns 1.
        if (numbers.length > 0 && numbers[0] >= 5)
            return HaveInstalled;
        // Otherwise major version 4 needs a minor version of 6 or more. "4.7.2" gives [4, 7, 2]
        // and returns 1, while "4.5" and "3.9" fail both checks and return 2.
        if (numbers.length > 1 && numbers[0] >= 4 && numbers[1] >= 6)
            return HaveInstalled;
        return NeedUpdate;
    }

    /**
     * qq分享
     */
    public void shareQQ(ShareBean shareBean, IUiListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareBean.getTitle());// 标题
        params.putString("summary", shareBean.getDesc());// 摘要
        params.putString("targetUrl", shareBean.getUrl());// 目标链接
        params.putString("imageUrl", shareBean.getPic());// 图片
        params.putString("appName", "便宜玩");

        // The params bundle is built before the version check, so it is discarded when the check
        // returns early.
        if (getQQStatus(context) == 2) {
            Toast.makeText(context, "您安装的QQ版本较低,请更新到最新版本后再进行分享", Toast.LENGTH_SHORT).show();
            return;
        }

        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        tencent.shareToQQ(context, params, listener);
    }

    /**
     * Holds the WeChat API from the latest wechatShare call; each call replaces it with a new
     * instance.
     */
    private IWXAPI wxApi;

    /**
     * Null until the constructor loads it, after a failed load, or after the first WeChat share
     * recycles it.
     */
    private Bitmap thumBitmap;

    /**
     * 微信分享
     */
    public void wechatShare(ShareBean shareBean) {
        // The app is registered with the WeChat client only after confirming WeChat is installed,
        // and before sendReq.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (isSupportWeiXin(wxApi)) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareBean.getUrl(); // url地址
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = shareBean.getTitle(); // 标题
            msg.description = shareBean.getDesc(); // 描述
            // Uses the preloaded thumbnail when it is available; otherwise it decodes the launcher
            // icon anew for this message.
            msg.setThumbImage(thumBitmap == null ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher) : thumBitmap);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareBean.getDesc();  //传入描述
            req.message = msg;
            // WXSceneSession sends the message to a chat conversation.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);

            // After sending, the preloaded bitmap is recycled and cleared, so every later WeChat
            // share from this dialog takes the decodeResource branch above.
            if (thumBitmap != null) {
                thumBitmap.recycle();
                thumBitmap = null;
            }
        }
    }

    /**
     * 判断是否安装了微信
     */
    public boolean isSupportWeiXin(IWXAPI wxApi) {
        // Shows a toast saying WeChat is not installed and returns false, which makes wechatShare
        // do nothing.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
