package com.qweather.sdk.response.weather;

/**
 * Stands in for the QWeather SDK's WeatherNowResponse: the QWeather v7 weather/now answer, filled
 * by Gson from its JSON field names.
 */
public class WeatherNowResponse {
    /**
     * The v7 answer's updateTime, fxLink and refer are not kept here.
     */
    private String code;
    private WeatherNow now;

    public String getCode() {
        return code;
    }

    public WeatherNow getNow() {
        return now;
    }
}
