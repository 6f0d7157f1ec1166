package com.qweather.sdk.response.weather;

/**
 * Stands in for the QWeather SDK's WeatherDaily: one day of the QWeather v7 daily forecast
 * (fxDate "yyyy-MM-dd", sunrise/moonrise "HH:mm", temperatures as strings).
 */
public class WeatherDaily {
    private String fxDate;
    private String sunrise;
    private String moonrise;
    private String tempMax;
    private String tempMin;
    private String textDay;
    private String textNight;
    private String windDirDay;
    private String windScaleDay;

    public String getFxDate() {
        return fxDate;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getMoonrise() {
        return moonrise;
    }

    public String getTempMax() {
        return tempMax;
    }

    public String getTempMin() {
        return tempMin;
    }

    public String getTextDay() {
        return textDay;
    }

    public String getTextNight() {
        return textNight;
    }

    public String getWindDirDay() {
        return windDirDay;
    }

    public String getWindScaleDay() {
        return windScaleDay;
    }
}
