/*
 * Subclasses JPush's JPushMessageReceiver, keeping every callback at its inherited default.
 */
package com.renlevan.cloudgame.jg;

import cn.jpush.android.service.JPushMessageReceiver;

public class Jgreceiver extends JPushMessageReceiver {
}
