/*
 * Score history entries, each with a title, score and time kept as strings.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class ScoreLog {
    private List<ScoreLogsDTO> scoreLogs;

    public List<ScoreLogsDTO> getScoreLogs() { return scoreLogs; }

    public static class ScoreLogsDTO {
        private String title;
        /**
         * score is a String here, like TradeLogsDTO.money, so sums need parsing first.
         */
        private String score;
        private String time;

        public String getTitle() { return title; }
        public String getScore() { return score; }
        public String getTime() { return time; }
    }
}
