package com.renlevan.cloudgame;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list and never adds their indicator views to
 * the TabWidget, as Android does. These shadows replaces it with no methods of its own, so the real
 * TabHost runs. Enabled in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
    /** The same for TabSpec, whose shadow keeps the indicator away from the real TabHost. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
