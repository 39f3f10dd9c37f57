/*
 * One banner or ad slot with a picture URL, title, link and a type string that
 * BaseActivity.onBannerListener switches on.
 */
package com.renlevan.cloudgame.bean;

import java.io.Serializable;

public class AdsBean implements Serializable {
    private String picurl;
    private String title;
    private String type;
    private String link;
    /**
     * Transient, so Java serialization leaves it out and a deserialized copy holds null here until
     * setShareBean is called; the type "3" branch reads it.
     */
    private transient ShareBean shareBean;

    public String getPicurl() { return picurl; }
    public String getTitle() { return title; }
    public String getType() { return type; }
    public String getLink() { return link; }
    public ShareBean getShareBean() { return shareBean; }
    public void setShareBean(ShareBean shareBean) { this.shareBean = shareBean; }
}
