/*
 * Wraps one Notices in the field notices, which is null unless filled.
 */
package com.renlevan.cloudgame.bean;

public class NoticesN {
    private Notices notices;

    public Notices getNotices() { return notices; }
}
