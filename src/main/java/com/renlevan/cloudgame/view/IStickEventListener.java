package com.renlevan.cloudgame.view;

/**
 * Callbacks of StickView: a haptic hint, and the stick position in -100..100 on each axis.
 */
public interface IStickEventListener {

    void vibrateIf();

    void onUpdateAxis(StickView view, int x, int y, boolean recordUt);
}
