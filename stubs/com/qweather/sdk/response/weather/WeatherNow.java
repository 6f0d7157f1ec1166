package com.qweather.sdk.response.weather;

/**
 * Stands in for the QWeather SDK's WeatherNow: the "now" object of the QWeather v7 weather/now
 * answer. Values are strings as the API sends them (temp "26", pressure "1005", windScale "3").
 */
public class WeatherNow {
    private String temp;
    private String feelsLike;
    private String text;
    private String windDir;
    private String windScale;
    private String windSpeed;
    private String humidity;
    private String pressure;

    public String getTemp() {
        return temp;
    }

    public String getFeelsLike() {
        return feelsLike;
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

    public String getWindSpeed() {
        return windSpeed;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getPressure() {
        return pressure;
    }
}
