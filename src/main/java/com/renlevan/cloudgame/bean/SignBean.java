/*
 * Sign-in page payload: an int today, a list of log entries, grouped ads and one ShareBean.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class SignBean {
    private int today;
    private List<LogsDTO> logs;
    private List<AdsDTO> ads;
    private ShareBean share;

    public int getToday() { return today; }
    public List<LogsDTO> getLogs() { return logs; }
    public List<AdsDTO> getAds() { return ads; }
    public ShareBean getShare() { return share; }

    /**
     * Holds preformatted strings in title_text, score_text and time_text, with finish as an int
     * and no as a String.
     */
    public static class LogsDTO {
        private String no;
        private int finish;
        private String title_text;
        private String score_text;
        private String time_text;

        public String getNo() { return no; }
        public int getFinish() { return finish; }
        public String getTitle_text() { return title_text; }
        public String getScore_text() { return score_text; }
        public String getTime_text() { return time_text; }
    }

    /**
     * Ads are nested two levels: each AdsDTO has a title and its own list of AdsBean, so reaching
     * every ad means walking both lists.
     */
    public static class AdsDTO {
        private String title;
        private List<AdsBean> groups;

        public String getTitle() { return title; }
        public List<AdsBean> getGroups() { return groups; }
    }
}
