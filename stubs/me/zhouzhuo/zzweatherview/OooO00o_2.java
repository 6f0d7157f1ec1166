// Stand-in for ZzWeatherView's weather-icon lookup under the older package
// (me.zhouzhuo.zzweatherview.OooO00o_2; not served by a registry): hands on to
// me.zhouzhuo.fifteenweatherview.OooO00o_2.
package me.zhouzhuo.zzweatherview;

/**
 * Picks a weather icon by the kind of a weather text.
 */
public class OooO00o_2 {

    public static int OooO0O0(String weatherText) {
        return me.zhouzhuo.fifteenweatherview.OooO00o_2.OooO0O0(weatherText);
    }
}
