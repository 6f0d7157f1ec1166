package com.qweather.sdk.response.weather;

/**
 * Stands in for the QWeather SDK's WeatherHourly: one hour of the QWeather v7 hourly forecast
 * (fxTime "yyyy-MM-dd'T'HH:mm+08:00").
 */
public class WeatherHourly {
    private String fxTime;
    private String temp;
    private String text;
    private String windDir;
    private String windScale;

    public String getFxTime() {
        return fxTime;
    }

    public String getTemp() {
        return temp;
    }

    public String getText() {
        return text;
    }

    public String getWindDir() {
        return windDir;
    }

    public String getWindScale() {
        return windScale;
    }
}
