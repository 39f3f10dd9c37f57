/*
 * Game detail payload: a list of GamesBean plus one ShareBean held in shareBeans.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class DetailGameData {
    private List<GamesBean> games;
    private ShareBean shareBeans;

    public List<GamesBean> getGames() { return games; }
    public ShareBean getShareBeans() { return shareBeans; }
}
