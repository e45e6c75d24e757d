/*
 * Reports and switches the enabled state of the download activity through the PackageManager.
 * isDownloadActivityEnabled builds the component name for WebBrowserDownloadActivity and hands it
 * to isComponentEnabled, which needs two things: an explicit enabled state and an activity entry
 * that resolves. setComponentEnabled writes the chosen state.
 */
package org.test.flashtest.webbrowser;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.test.flashtest.util.ErrorLogger;

public class ActivityEnabler {
    public static boolean isDownloadActivityEnabled(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context,
                WebBrowserDownloadActivity.class);
        return isComponentEnabled(pm, component);
    }

    public static boolean isComponentEnabled(PackageManager pm,
                                             ComponentName component) {
        // A component left in its default state counts as not enabled here, even when the manifest
        // declares it enabled.
        int enabledSetting = pm.getComponentEnabledSetting(component);
        if (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == enabledSetting) {
            try {
                // The lookup checks that the component is actually declared as an activity; a
                // failure is logged and reported as disabled.
                pm.getActivityInfo(component, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                ErrorLogger.error(e);
                return false; // 在配置文件中没有发现该Activity
            }
        } else {
            return false;
        }
    }

    public static void setComponentEnabled(PackageManager pm,
                                           ComponentName component, boolean enabled) {
        if (enabled) {
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            pm.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        } else {
            pm.setComponentEnabledSetting(component,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
}
