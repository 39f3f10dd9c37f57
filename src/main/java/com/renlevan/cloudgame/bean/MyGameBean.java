/*
 * The user's games, held as an ArrayList rather than a List, so callers get ArrayList methods
 * without a cast; null unless filled.
 */
package com.renlevan.cloudgame.bean;

import java.util.ArrayList;

public class MyGameBean {
    private ArrayList<GamesDTO> games;

    public ArrayList<GamesDTO> getGames() { return games; }

    /**
     * Carries a subset of GamesBean's fields and reuses GamesBean.ServicesDTO; compared with
     * UserInfoData.GamesDTO it lacks downloadUrl and the show flag.
     */
    public static class GamesDTO {
        private String id;
        private String name;
        private String logo;
        private String comment;
        private int gift;
        private String channel;
        private GamesBean.ServicesDTO services;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getLogo() { return logo; }
        public String getComment() { return comment; }
        public int getGift() { return gift; }
        public String getChannel() { return channel; }
        public GamesBean.ServicesDTO getServices() { return services; }
    }
}
