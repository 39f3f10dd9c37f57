/*
 * Share content: url, title, description and picture, all strings. Implements Serializable, so it
 * can be written by Java serialization on its own.
 */
package com.renlevan.cloudgame.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    private String url;
    private String title;
    private String desc;
    private String pic;

    public String getUrl() { return url; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getPic() { return pic; }
}
