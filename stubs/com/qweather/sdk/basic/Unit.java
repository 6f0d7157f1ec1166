package com.qweather.sdk.basic;

/**
 * Stands in for the QWeather SDK's Unit: the unit system a request may ask for, with the code sent
 * as the "unit" query parameter ("m" is metric).
 */
public enum Unit {
    METRIC("m");

    private final String code;

    Unit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
