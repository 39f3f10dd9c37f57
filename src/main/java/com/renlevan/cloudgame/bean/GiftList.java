/*
 * Gifts each with id, name, description in descri, the game's logo and an int hasTaken.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class GiftList {
    private List<GiftsDTO> gifts;

    public List<GiftsDTO> getGifts() { return gifts; }

    /**
     * Unlike MyGiftList.GiftsDTO it has hasTaken but no code or time, so the two types are not
     * interchangeable.
     */
    public static class GiftsDTO {
        private String id;
        private String name;
        private String descri;
        private String gameLogo;
        private int hasTaken;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getDescri() { return descri; }
        public String getGameLogo() { return gameLogo; }
        public int getHasTaken() { return hasTaken; }
    }
}
