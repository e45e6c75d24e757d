/*
 * Lets helpers reach their screen's activity and ask whether the screen still wants results,
 * without depending on the activity class.
 */
package org.dalvero.astrotheme.host;

import org.dalvero.astrotheme.activity.BaseActivity;

/**
 * The screen that the browser's helpers work for.
 */
public interface BrowserHost {
    BaseActivity getActivity();

    /**
     * False once the screen is finishing, so late results are dropped.
     */
    boolean isActive();
}
