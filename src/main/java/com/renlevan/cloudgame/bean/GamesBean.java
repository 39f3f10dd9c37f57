/*
 * One game as listed or detailed: two identifiers (id and gameid), display text, logo, cover and
 * video, score, tags, images, download URL, channel, an int gift and a ServicesDTO of service
 * entries. ServicesDTO is also used by MyGameBean.GamesDTO and UserInfoData.GamesDTO, so changing
 * it affects all three. Values are read through getters; only SerDTO.key has a setter.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class GamesBean {
    private String id;
    private String gameid;
    private String name;
    private String logo;
    private String cover;
    private String video;
    private String comment;
    private String desc;
    /**
     * score is a String, so any numeric use needs parsing by the caller.
     */
    private String score;
    /**
     * tags and images have no initializer and stay null unless filled; check before iterating.
     */
    private List<String> tags;
    private List<String> images;
    private String download_url;
    private String channel;
    /**
     * gift is an int, not a boolean, and its values are not interpreted here.
     */
    private int gift;
    private ServicesDTO services;

    public String getId() { return id; }
    public String getGameid() { return gameid; }
    public String getName() { return name; }
    public String getLogo() { return logo; }
    public String getCover() { return cover; }
    public String getVideo() { return video; }
    public String getComment() { return comment; }
    public String getDesc() { return desc; }
    public String getScore() { return score; }
    public List<String> getTags() { return tags; }
    public List<String> getImages() { return images; }
    public String getDownload_url() { return download_url; }
    public String getChannel() { return channel; }
    public int getGift() { return gift; }
    public ServicesDTO getServices() { return services; }

    /**
     * Five fixed slots of one SerDTO each; any slot stays null when not filled.
     */
    public static class ServicesDTO {
        private SerDTO trade;
        private SerDTO sale;
        private SerDTO coupon;
        private SerDTO guide;
        private SerDTO platform;

        public SerDTO getTrade() { return trade; }
        public SerDTO getSale() { return sale; }
        public SerDTO getCoupon() { return coupon; }
        public SerDTO getGuide() { return guide; }
        public SerDTO getPlatform() { return platform; }

        /**
         * Holds an icon, a description, an alert text with alertYes and alertNo labels, and
         * client, qq and link strings; key is the only field with a setter, so it alone can change
         * after the object is built.
         */
        public static class SerDTO {
            private String key;
            private String icon;
            private String desc;
            private String alert;
            private String alertYes;
            private String alertNo;
            private String client;
            private String qq;
            private String link;

            public String getKey() { return key; }
            public void setKey(String key) { this.key = key; }
            public String getIcon() { return icon; }
            public String getDesc() { return desc; }
            public String getAlert() { return alert; }
            public String getAlertYes() { return alertYes; }
            public String getAlertNo() { return alertNo; }
            public String getClient() { return client; }
            public String getQq() { return qq; }
            public String getLink() { return link; }
        }
    }
}
