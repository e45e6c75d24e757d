/*
 * Base for helpers that hold a BrowserHost and the RecyclerView they act on, and that ask the host
 * before acting.
 */
package org.dalvero.astrotheme.sub;

import android.support.v7.widget.RecyclerView;

import org.dalvero.astrotheme.activity.BaseActivity;
import org.dalvero.astrotheme.host.BrowserHost;

/**
 * A helper of a browser screen, working on the screen's file list.
 */
public class BaseHelper {
    private BrowserHost host;
    private RecyclerView recyclerView;

    public BaseHelper(BrowserHost host, RecyclerView recyclerView) {
        this.host = host;
        this.recyclerView = recyclerView;
    }

    public boolean isActive() {
        // A null host makes isActive false and getActivity null.
        return host != null && host.isActive();
    }

    public BaseActivity getActivity() {
        return host != null ? host.getActivity() : null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
