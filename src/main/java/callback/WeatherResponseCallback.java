package callback;

import com.qweather.sdk.response.error.ErrorResponse;

/**
 * Receives the answer of one weather request. The client calls it on a background thread, so
 * implementations post view work to the UI thread.
 */
public interface WeatherResponseCallback<T> {
    /** The server answered with an HTTP 2xx status; the body parsed into the response class. */
    void onSuccess(T response);

    /** The server answered with another status, or no answer was had (after onFailure). */
    void onError(ErrorResponse errorResponse);

    /** The request threw, or was not sent because the back-off wait has not passed. */
    void onFailure(Throwable throwable);
}
