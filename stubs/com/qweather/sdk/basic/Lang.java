package com.qweather.sdk.basic;

/**
 * Stands in for the QWeather SDK's Lang: the languages a request may ask for, each with the code
 * sent as the "lang" query parameter.
 */
public enum Lang {
    ZH_HANS("zh"),
    EN("en");

    private final String code;

    Lang(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
