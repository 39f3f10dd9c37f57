/*
 * Friends list with each friend's nickname, picture and time, plus one ShareBean.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class FriendsBean {
    private List<FriendsDTO> friends;
    private ShareBean share;

    public List<FriendsDTO> getFriends() { return friends; }
    public ShareBean getShare() { return share; }

    /**
     * All three fields are strings; time is not parsed into a date here.
     */
    public static class FriendsDTO {
        private String nickname;
        private String pic;
        private String time;

        public String getNickname() { return nickname; }
        public String getPic() { return pic; }
        public String getTime() { return time; }
    }
}
