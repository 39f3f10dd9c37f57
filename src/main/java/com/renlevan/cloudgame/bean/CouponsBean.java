/*
 * A list of coupons, each with id, name, description and an int hasTaken.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class CouponsBean {
    private List<CouponsDTO> coupons;

    /**
     * No initializer, so this stays null unless filled; check before iterating.
     */
    public List<CouponsDTO> getCoupons() { return coupons; }

    public static class CouponsDTO {
        private String id;
        private String name;
        private String desc;
        /**
         * hasTaken is an int rather than a boolean, and nothing here maps its values.
         */
        private int hasTaken;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
        public int getHasTaken() { return hasTaken; }
    }
}
