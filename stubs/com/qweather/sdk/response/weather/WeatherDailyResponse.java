package com.qweather.sdk.response.weather;

import java.util.List;

/**
 * Stands in for the QWeather SDK's WeatherDailyResponse: the QWeather v7 weather/{3d..30d} answer,
 * filled by Gson from its JSON field names.
 */
public class WeatherDailyResponse {
    private String code;
    private List<WeatherDaily> daily;

    public String getCode() {
        return code;
    }

    public List<WeatherDaily> getDaily() {
        return daily;
    }
}
