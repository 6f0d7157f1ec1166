package com.qweather.sdk.response.air;

/**
 * Stands in for the QWeather SDK's AirNowResponse: the QWeather v7 air/now answer, filled by Gson
 * from its JSON field names.
 */
public class AirNowResponse {
    private String code;
    private AirNow now;

    public String getCode() {
        return code;
    }

    public AirNow getNow() {
        return now;
    }
}
