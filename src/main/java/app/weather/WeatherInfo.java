/*
 * Mutable holder for one day's weather: day and night temperature and conditions, wind,
 * visibility, pressure, week label, date and air level. Every field is public, so it can be read
 * or written either directly or through the accessors.
 */
package app.weather;

import me.zhouzhuo.fifteenweatherview.AirLevel;

public class WeatherInfo {
    /**
     * The int fields start at 0 and the reference fields start at null until something assigns
     * them.
     */
    public int nightTemp;
    public String dayWeather;
    public String nightWeather;
    public int dayTemp;
    /**
     * Visibility and pressure have getters but no setters, so they are written only through their
     * public fields.
     */
    public int visibility;
    public int pressure;
    /**
     * Wind level is kept as text rather than a number, so any formatting it has is stored exactly
     * as given.
     */
    public String windLevel;
    public String windOrientation;
    public String week;
    /**
     * Uses the AirLevel type from the fifteenweatherview package, so this object can supply that
     * view's air-quality value directly.
     */
    public AirLevel airLevel;
    public String date;

    // Getter 方法
    public String getWeek() {
        return week;
    }

    public AirLevel getAirLevel() {
        return airLevel;
    }

    public String getDate() {
        return date;
    }


    public int getPressure() {
        return pressure;
    }

    public int getDayTemp() {
        return dayTemp;
    }

    public int getVisibility() {
        return visibility;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public String getWindOrientation() {
        return windOrientation;
    }

    // Setter 方法
    public void setAirLevel(AirLevel airLevel) {
        this.airLevel = airLevel;
    }

    public void setDayTemp(int dayTemp) {
        this.dayTemp = dayTemp;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayWeather(String dayWeather) {
        this.dayWeather = dayWeather;
    }

    public void setNightTemp(int nightTemp) {
        this.nightTemp = nightTemp;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setNightWeather(String nightWeather) {
        this.nightWeather = nightWeather;
    }

    public void setWindLevel(String windLevel) {
        this.windLevel = windLevel;
    }

    public void setWindOrientation(String windOrientation) {
        this.windOrientation = windOrientation;
    }
}
