/*
 * Gift entries each with id, name, descri, game logo, a code and a time.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class MyGiftList {
    private List<GiftsDTO> gifts;

    public List<GiftsDTO> getGifts() { return gifts; }

    /**
     * Differs from GiftList.GiftsDTO by having code and time instead of hasTaken; converting
     * between the two loses fields.
     */
    public static class GiftsDTO {
        private String id;
        private String name;
        private String descri;
        private String gameLogo;
        private String code;
        private String time;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getDescri() { return descri; }
        public String getGameLogo() { return gameLogo; }
        public String getCode() { return code; }
        public String getTime() { return time; }
    }
}
