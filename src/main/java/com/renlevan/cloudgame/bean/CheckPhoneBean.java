/*
 * Result of a phone-number check, held only as an int mobileExist.
 */
package com.renlevan.cloudgame.bean;

public class CheckPhoneBean {
    private int mobileExist;

    public int getMobileExist() { return mobileExist; }
}
