/*
 * Holds a single href string and has no setter.
 */
package com.renlevan.cloudgame.bean;

public class Notices {
    private String href;

    public String getHref() { return href; }
}
