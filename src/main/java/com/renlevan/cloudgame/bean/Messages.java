/*
 * One message holding id, title, type with typeName alongside, status, content and time, all as
 * strings.
 */
package com.renlevan.cloudgame.bean;

public class Messages {
    private String id;
    private String title;
    private String typeName;
    private String type;
    /**
     * status and time are strings, so any state check or date logic must parse or compare them as
     * text.
     */
    private String status;
    private String content;
    private String time;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getTypeName() { return typeName; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public String getContent() { return content; }
    public String getTime() { return time; }
}
