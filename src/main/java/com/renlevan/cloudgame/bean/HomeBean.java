/*
 * Home payload: banner slides as AdsBean and a list of topics, each with an id, title, style
 * string and its own list of GamesBean.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class HomeBean {
    private List<AdsBean> slides;
    private List<TopicsDTO> topics;

    public List<AdsBean> getSlides() { return slides; }
    public List<TopicsDTO> getTopics() { return topics; }

    /**
     * style is kept as a raw string; nothing here maps it to any layout.
     */
    public static class TopicsDTO {
        private String id;
        private String title;
        private String style;
        private List<GamesBean> games;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getStyle() { return style; }
        public List<GamesBean> getGames() { return games; }
    }
}
