/*
 * setup must run before addTab, since the tab factory uses its context and showTab its fragment
 * manager and container. setup makes this host TabHost's only listener; onTabChanged switches
 * fragments while attached and then calls the listener stored by setOnTabChangedListener. tabs
 * holds one record per addTab, and lastTab the one whose fragment is showing, so each switch
 * commits one transaction.
 */
package com.renlevan.cloudgame.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * TabHost whose tabs are fragments shown in a separate container: changing tab detaches the old
 * tab's fragment and adds (first time) or re-attaches the new one. Nothing is shown until the host
 * is attached to the window.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * One record per tab; fragment is filled on first show, either found by tag or newly created.
     */
    private static class TabInfo {
        String tag;
        Class<?> clss;
        Bundle args;
        Fragment fragment;
    }

    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;
    private boolean attached;

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost needs a TabWidget (tabs) and a content frame (tabcontent); the layout may omit
        // them, as the fragments live in containerId.
        if (findViewById(android.R.id.tabs) == null) {
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            addView(tabWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (findViewById(android.R.id.tabcontent) == null) {
            FrameLayout tabContent = new FrameLayout(context);
            tabContent.setId(android.R.id.tabcontent);
            // Zero size, so the unused tab content takes no room.
            addView(tabContent, new LayoutParams(0, 0));
        }
        // super.setup looks up both ids, so it must come after they are ensured.
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // The super call is needed; this class's own setter only stores the caller's listener.
        super.setOnTabChangedListener(this);
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The tab's own content is an empty view; the fragment goes into containerId.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(context);
            }
        });
        TabInfo info = new TabInfo();
        info.tag = tabSpec.getTag();
        info.clss = clss;
        info.args = args;
        tabs.add(info);
        // The record is stored before the tab is added, so showTab can find it if this tab becomes
        // current at once.
        addTab(tabSpec);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attachment no transaction runs; onAttachedToWindow then shows the current tab.
        if (attached) {
            showTab(tabId);
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        showTab(getCurrentTabTag());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    private void showTab(String tag) {
        TabInfo newTab = null;
        for (TabInfo info : tabs) {
            // No break: with duplicate tags the last record wins; an unknown tag leaves newTab
            // null, which detaches the old fragment and shows none.
            if (info.tag.equals(tag)) {
                newTab = info;
            }
        }
        // Same tab again, e.g. on re-attach, commits nothing.
        if (newTab == lastTab) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (lastTab != null && lastTab.fragment != null) {
            ft.detach(lastTab.fragment);
        }
        if (newTab != null) {
            if (newTab.fragment == null) {
                // Reuses a fragment the manager already holds under the tag, such as one restored
                // after recreation, instead of adding a duplicate.
                newTab.fragment = fragmentManager.findFragmentByTag(newTab.tag);
            }
            if (newTab.fragment == null) {
                // Created by class name, so the class needs a public no-argument constructor.
                newTab.fragment = fragmentManager.getFragmentFactory().instantiate(context.getClassLoader(), newTab.clss.getName());
                newTab.fragment.setArguments(newTab.args);
                ft.add(containerId, newTab.fragment, newTab.tag);
            } else {
                // attach rebuilds the view of the detached instance, keeping the same object.
                ft.attach(newTab.fragment);
            }
        }
        lastTab = newTab;
        // commit queues the transaction; it runs later on the main thread.
        ft.commit();
    }
}
