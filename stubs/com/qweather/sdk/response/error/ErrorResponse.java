package com.qweather.sdk.response.error;

/**
 * Stands in for the QWeather SDK's ErrorResponse: the answer of a request that did not succeed.
 * Gson fills it from the error body of the QWeather v7 API ({"code":"400"}); the client makes an
 * empty one when the body holds none.
 */
public class ErrorResponse {
    private String code;

    @Override
    public String toString() {
        return "ErrorResponse{code=" + code + "}";
    }
}
