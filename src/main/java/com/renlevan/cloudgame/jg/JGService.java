/*
 * Subclasses JPush's JCommonService without adding or overriding any behaviour.
 */
package com.renlevan.cloudgame.jg;

import cn.jpush.android.service.JCommonService;

public class JGService extends JCommonService {
}
