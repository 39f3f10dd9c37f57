/*
 * Login result: an app token and a user that carries only an id.
 */
package com.renlevan.cloudgame.bean;

public class UserInfo {
    private String appToken;
    private UserDTO user;

    public String getAppToken() { return appToken; }
    public UserDTO getUser() { return user; }

    public static class UserDTO {
        private String id;

        public String getId() { return id; }
    }
}
