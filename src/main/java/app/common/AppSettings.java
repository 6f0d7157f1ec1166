/*
 * Global mutable statics with defaults; nothing here persists them, so a change lasts only until
 * the process ends.
 */
package app.common;

import java.util.Locale;

/**
 * App-wide settings read by the screens and the weather client.
 */
public class AppSettings {

    /** "sys" follows the system language; "en" or "zh" force one. */
    public static String language = "sys";

    /** The system language, compared with language when it is "sys". */
    public static String langCode = Locale.getDefault().getLanguage();

    /** Default location id and city name for the "oppo" channel (Beijing). */
    public static String lastLocation = "101010100";

    /**
     * Display name for the location held in lastLocation; they are separate fields, so whoever
     * sets one must set the other for the two to agree.
     */
    public static String nowCityName = "北京";

    /** Base address of the QWeather API; runs and tests point it at the server on this machine. */
    public static String weatherBaseUrl = "https://devapi.qweather.com/";
}
