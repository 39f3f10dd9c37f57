/*
 * Session settings: access key ID, channel ID, an int playingtime and a timeout pairing display
 * text with an int value.
 */
package com.renlevan.cloudgame.bean;

import java.io.Serializable;

public class HaiMaGameBena implements Serializable {
    private String accessKeyID;
    private String channelId;
    private int playingtime;
    private TimeOutDTO timeOut;

    public String getAccessKeyID() { return accessKeyID; }
    public String getChannelId() { return channelId; }
    public int getPlayingtime() { return playingtime; }
    public TimeOutDTO getTimeOut() { return timeOut; }

    /**
     * Must be Serializable too, because timeOut is a non-transient field of a Serializable class;
     * a non-null timeOut of another type would make Java serialization throw
     * NotSerializableException.
     */
    public static class TimeOutDTO implements Serializable {
        private String text;
        private int value;

        public String getText() { return text; }
        public int getValue() { return value; }
    }
}
