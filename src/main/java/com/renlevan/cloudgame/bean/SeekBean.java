/*
 * Payload of games as GamesBean, slides as AdsBean and a list of plain word strings.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class SeekBean {
    private List<GamesBean> games;
    private List<AdsBean> slides;
    private List<String> words;

    public List<GamesBean> getGames() { return games; }
    public List<AdsBean> getSlides() { return slides; }
    public List<String> getWords() { return words; }
}
