package com.qweather.sdk.response.weather;

import java.util.List;

/**
 * Stands in for the QWeather SDK's WeatherHourlyResponse: the QWeather v7 weather/{24h,72h,168h}
 * answer, filled by Gson from its JSON field names.
 */
public class WeatherHourlyResponse {
    private String code;
    private List<WeatherHourly> hourly;

    public String getCode() {
        return code;
    }

    public List<WeatherHourly> getHourly() {
        return hourly;
    }
}
