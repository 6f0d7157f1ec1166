/*
 * Two lookups through the context's PackageManager, each made afresh on every call.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's name and version as the package manager reports them.
 */
public class AppInfo {

    public static String getAppName(Context context) {
        // The label may be a string resource or a literal, and toString turns either into plain
        // text.
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    /**
     * Empty when the package cannot be found.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package data, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
