/*
 * Looks up manifest meta-data through the PackageManager on every call, with no caching.
 */
package common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the distribution channel from the application's meta-data in the manifest.
 */
public class ChannelUtil {

    /**
     * The meta-data value under key as a string, or "" when it is missing.
     */
    public String getChannel(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data and a missing key both end here as the empty string.
            if (info.metaData == null || info.metaData.get(key) == null) {
                return "";
            }
            // String.valueOf also covers non-string values: a numeric meta-data value 5 comes back
            // as "5".
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
