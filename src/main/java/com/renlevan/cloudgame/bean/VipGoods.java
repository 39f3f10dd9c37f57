/*
 * Goods entries, each with id, name, price, description and an int mode.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class VipGoods {
    private List<GoodsDTO> goods;

    public List<GoodsDTO> getGoods() { return goods; }

    public static class GoodsDTO {
        private String id;
        private String name;
        /**
         * price is a String, so arithmetic needs parsing; mode is an int that nothing here
         * interprets.
         */
        private String price;
        private String desc;
        private int mode;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getPrice() { return price; }
        public String getDesc() { return desc; }
        public int getMode() { return mode; }
    }
}
