// Stand-in for ZzWeatherView's weather-icon lookup (me.zhouzhuo.fifteenweatherview.OooO00o_2; the
// chart library is not served by a registry), with placeholder icons in stubs/res/drawable-nodpi.
package me.zhouzhuo.fifteenweatherview;

/**
 * Picks a weather icon by the kind of a weather text, in Chinese or English.
 */
public class OooO00o_2 {

    /**
     * The drawable of the text's kind: snow (雪, sleet "雨夹雪" too), rain (雨), fog (雾, 霾),
     * overcast (阴), cloudy (云), sunny (晴); null or anything else gets the "other" icon.
     */
    public static int OooO0O0(String weatherText) {
        if (weatherText == null) {
            return R.drawable.weather_other;
        }
        String s = weatherText.toLowerCase();
        if (s.contains("雪") || s.contains("snow") || s.contains("sleet")) {
            return R.drawable.weather_snow;
        }
        if (s.contains("雨") || s.contains("rain") || s.contains("shower") || s.contains("drizzle")
                || s.contains("thunder")) {
            return R.drawable.weather_rain;
        }
        if (s.contains("雾") || s.contains("霾") || s.contains("fog") || s.contains("haze")
                || s.contains("mist")) {
            return R.drawable.weather_fog;
        }
        if (s.contains("阴") || s.contains("overcast")) {
            return R.drawable.weather_overcast;
        }
        if (s.contains("云") || s.contains("cloud")) {
            return R.drawable.weather_cloudy;
        }
        if (s.contains("晴") || s.contains("sunny") || s.contains("clear")) {
            return R.drawable.weather_sunny;
        }
        return R.drawable.weather_other;
    }
}
