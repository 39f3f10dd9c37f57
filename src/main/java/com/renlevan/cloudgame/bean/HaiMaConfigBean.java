/*
 * Config payload: a GameDTO with name, download URL and logo, plus a ShareBean.
 */
package com.renlevan.cloudgame.bean;

import java.io.Serializable;

public class HaiMaConfigBean {
    private GameDTO game;
    private ShareBean share;

    public GameDTO getGame() { return game; }
    public ShareBean getShare() { return share; }

    /**
     * GameDTO implements Serializable while the outer class does not, so only this nested part can
     * go through Java serialization.
     */
    public static class GameDTO implements Serializable {
        private String name;
        private String downloadUrl;
        private String logo;

        public String getName() { return name; }
        public String getDownloadUrl() { return downloadUrl; }
        public String getLogo() { return logo; }
    }
}
