/*
 * Thin static wrappers over one private SharedPreferences file. Strings and booleans are stored
 * directly, other objects through Gson as JSON strings, so getObject reads what putObject wrote
 * under the same key.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's stored settings, all in one SharedPreferences file. Objects are kept as Gson JSON.
 */
public class PrefsUtil {
    private static final String FILE_NAME = "wendu_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putObject(Context context, String key, Object value) {
        prefs(context).edit().putString(key, new Gson().toJson(value)).apply();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = prefs(context).getString(key, null);
        if (json == null) {
            return null;
        }
        // A stored value that does not fit clazz makes Gson throw JsonSyntaxException.
        return new Gson().fromJson(json, clazz);
    }
}
