// Stand-in for ZzWeatherView's me.zhouzhuo.zzweatherview.AirLevel (the chart library's older
// package; not served by a registry): the same levels as me.zhouzhuo.fifteenweatherview.AirLevel.
package me.zhouzhuo.zzweatherview;

/**
 * The air quality of one hour item.
 */
public enum AirLevel {
    EXCELLENT
}
