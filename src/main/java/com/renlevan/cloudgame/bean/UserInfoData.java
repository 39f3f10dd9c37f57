/*
 * User page payload: a profile in UserDTO, a TradeDTO with icon and name, a TimerDTO with total
 * time, the user's games, an int more_games and a Notices. UserDTO implements Serializable; the
 * other nested types do not. GamesDTO has the same fields as MyGameBean.GamesDTO plus downloadUrl
 * and a show flag.
 */
package com.renlevan.cloudgame.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoData {
    private UserDTO user;
    private TradeDTO trade;
    private TimerDTO timer;
    private List<GamesDTO> games;
    private int more_games;
    private Notices notices;

    public UserDTO getUser() { return user; }
    public TradeDTO getTrade() { return trade; }
    public TimerDTO getTimer() { return timer; }
    public List<GamesDTO> getGames() { return games; }
    public int getMore_games() { return more_games; }
    public Notices getNotices() { return notices; }

    /**
     * The only nested type here that can go through Java serialization; score and mobileMask are
     * plain strings.
     */
    public static class UserDTO implements Serializable {
        private String nickname;
        private String mobileMask;
        private String pic;
        private String score;

        public String getNickname() { return nickname; }
        public String getMobileMask() { return mobileMask; }
        public String getPic() { return pic; }
        public String getScore() { return score; }
    }

    public static class TradeDTO {
        private String icon;
        private String name;

        public String getIcon() { return icon; }
        public String getName() { return name; }
    }

    public static class TimerDTO {
        /**
         * total_time is a String, not a number, so any arithmetic on it needs parsing.
         */
        private String total_time;

        public String getTotal_time() { return total_time; }
    }

    public static class GamesDTO {
        private String id;
        private String name;
        private String logo;
        private String comment;
        private int gift;
        private String channel;
        private String downloadUrl;
        private GamesBean.ServicesDTO services;
        /**
         * show is the only field here with a setter; it starts false and is transient, so
         * serializers that honour the modifier neither read nor write it.
         */
        private transient boolean show;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getLogo() { return logo; }
        public String getComment() { return comment; }
        public int getGift() { return gift; }
        public String getChannel() { return channel; }
        public String getDownloadUrl() { return downloadUrl; }
        public GamesBean.ServicesDTO getServices() { return services; }
        public boolean isShow() { return show; }
        public void setShow(boolean show) { this.show = show; }
    }
}
