/*
 * A mutable holder filled field by field through setters; of its eight fields only time, temp and
 * iconText can be read back.
 */
package model;

import me.zhouzhuo.zzweatherview.AirLevel;

/**
 * One hour of the 24-hour forecast row.
 */
public class HourWeatherItem {
    /**
     * Stored as given, with no time format checked.
     */
    private String time;
    private String condition;
    private int temp;
    /**
     * temp and tempNumber are separate ints set independently, and nothing here keeps them equal.
     */
    private int tempNumber;
    private String iconText;
    private String windDir;
    private String windScale;
    private AirLevel airLevel;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTempNumber(int tempNumber) {
        this.tempNumber = tempNumber;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public void setWindDir(String windDir) {
        this.windDir = windDir;
    }

    public void setWindScale(String windScale) {
        this.windScale = windScale;
    }

    public void setAirLevel(AirLevel airLevel) {
        this.airLevel = airLevel;
    }
}
