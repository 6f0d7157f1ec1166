// Stand-in for ZzWeatherView's me.zhouzhuo.fifteenweatherview.AirLevel (the chart library is not
// served by a registry): the air quality of one chart column.
package me.zhouzhuo.fifteenweatherview;

/**
 * The level with the text ZzWeatherView writes at the foot of its column.
 */
public enum AirLevel {
    /**
     * The library's enum also has worse levels.
     */
    EXCELLENT("优");

    final String text;

    AirLevel(String text) {
        this.text = text;
    }
}
