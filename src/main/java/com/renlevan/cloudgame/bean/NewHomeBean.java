/*
 * Payload of chat entries, each with id, title, an int count and an icon, plus a list of Messages.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class NewHomeBean {
    private List<ChatsDTO> chats;
    private List<Messages> messages;

    public List<ChatsDTO> getChats() { return chats; }
    public List<Messages> getMessages() { return messages; }

    public static class ChatsDTO {
        private String id;
        private String title;
        /**
         * count is a primitive int, so it reads 0 when not filled rather than null.
         */
        private int count;
        private String icon;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public int getCount() { return count; }
        public String getIcon() { return icon; }
    }
}
