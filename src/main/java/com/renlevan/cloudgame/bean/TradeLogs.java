/*
 * Trade history entries with title, money and time, all strings.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class TradeLogs {
    private List<TradeLogsDTO> tradeLogs;

    public List<TradeLogsDTO> getTradeLogs() { return tradeLogs; }

    public static class TradeLogsDTO {
        private String title;
        /**
         * money is a String, so sums or comparisons need parsing first.
         */
        private String money;
        private String time;

        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getTime() { return time; }
    }
}
