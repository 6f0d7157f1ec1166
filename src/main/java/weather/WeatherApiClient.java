/*
 * Each public method pairs a path type and the caller's parameters with a response class and hands
 * them to send. send checks the back-off, builds the URL and enqueues one GET. It routes the
 * outcome to the callback through onSuccess, onError or fail. One Gson and one OkHttpClient serve
 * all requests. The backoff instance counts failures, while the static Backoff.nextRetryTime gates
 * new requests.
 */
package weather;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qweather.sdk.response.air.AirNowResponse;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.qweather.sdk.response.weather.WeatherNowResponse;

import java.io.IOException;
import java.util.Map;

import api2.LocationUnitParams;
import app.common.AppSettings;
import app.request.location.LocationParams;
import backoff.Backoff;
import callback.WeatherResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the QWeather v7 requests of the screens. The URL is AppSettings.weatherBaseUrl, read on
 * every request, joined to the WeatherPath or AirPath path, with the path's parameters as the
 * query. Requests are asynchronous, so the callbacks arrive on OkHttp's threads.
 */
public class WeatherApiClient {
    /**
     * Type numbers handed to WeatherPath; PathSelector.ordinal maps them to branches, so
     * WEATHER_24H, 7, becomes branch 6.
     */
    private static final int WEATHER_NOW = 1;
    private static final int WEATHER_7D = 3;
    private static final int WEATHER_15D = 5;
    private static final int WEATHER_24H = 7;
    /**
     * AirPath has its own numbering, so AIR_NOW shares the value 1 with WEATHER_NOW without
     * clashing.
     */
    private static final int AIR_NOW = 1;

    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Backoff backoff = new Backoff();

    public WeatherApiClient() {
    }

    /** 实时天气 */
    public void requestNowWeather(LocationUnitParams params, WeatherResponseCallback<WeatherNowResponse> callback) {
        send(new WeatherPath(WEATHER_NOW, params), WeatherNowResponse.class, callback);
    }

    /** 7天预报 */
    public void requestDailyWeather(LocationUnitParams params, WeatherResponseCallback<WeatherDailyResponse> callback) {
        send(new WeatherPath(WEATHER_7D, params), WeatherDailyResponse.class, callback);
    }

    /** 24小时预报 */
    public void requestHourlyWeather(LocationUnitParams params, WeatherResponseCallback<WeatherHourlyResponse> callback) {
        send(new WeatherPath(WEATHER_24H, params), WeatherHourlyResponse.class, callback);
    }

    /** 15天预报 */
    public void query(LocationUnitParams params, WeatherResponseCallback<WeatherDailyResponse> callback) {
        send(new WeatherPath(WEATHER_15D, params), WeatherDailyResponse.class, callback);
    }

    /** 实时空气质量 */
    public void request(LocationParams params, WeatherResponseCallback<AirNowResponse> callback) {
        send(new AirPath(AIR_NOW, params), AirNowResponse.class, callback);
    }

    /**
     * HTTP 2xx parses the body into responseClass for onSuccess; another status gives onError with
     * the ErrorResponse of the body (an empty one when the body holds none). An exception goes to
     * fail. Every failure counts in the back-off, and until Backoff.nextRetryTime no request is
     * sent: fail is called at once.
     */
    private <T> void send(ApiPath path, final Class<T> responseClass, final WeatherResponseCallback<T> callback) {
        // This early exit calls fail on the caller's own thread before send returns, unlike the
        // network outcomes, which come on OkHttp threads; a held request is not counted in the
        // back-off again.
        if (System.currentTimeMillis() < Backoff.nextRetryTime) {
            fail(callback, new IOException("request held back until " + Backoff.nextRetryTime));
            return;
        }
        // Read per request, so a change to the base URL takes effect on the next call.
        String base = AppSettings.weatherBaseUrl;
        String relative = path.getPath();
        // The weather paths start "v7/" and the air paths "/v7/"; join them with one slash.
        String url = (base.endsWith("/") ? base.substring(0, base.length() - 1) : base)
                + "/" + (relative.startsWith("/") ? relative.substring(1) : relative);
        // HttpUrl.get throws IllegalArgumentException for a malformed address, and that throw
        // reaches the caller of send, not the callback.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : path.getRequest().getParams().entrySet()) {
            // addQueryParameter encodes each key and value for the query string.
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                backoff.onError();
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                T result = null;
                ErrorResponse error = null;
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody body = response.body()) {
                    String json = body.string();
                    if (response.isSuccessful()) {
                        // An empty 2xx body makes Gson return null, which reaches onSuccess as a
                        // null response.
                        result = gson.fromJson(json, responseClass);
                    } else {
                        error = parseError(json);
                    }
                } catch (IOException | RuntimeException e) {
                    backoff.onError();
                    fail(callback, e);
                    return;
                }
                // The callback runs outside the try, so an exception thrown by a screen's handler
                // is neither counted in the back-off nor turned into fail.
                if (error != null) {
                    backoff.onError();
                    callback.onError(error);
                } else {
                    // A success leaves the back-off untouched here.
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * A call that ends with no answer: onFailure, then onError with an empty ErrorResponse, so the
     * screens show their network-error message.
     */
    private static <T> void fail(WeatherResponseCallback<T> callback, Throwable e) {
        // onFailure always comes first, so a screen can log the cause before onError shows its
        // message.
        callback.onFailure(e);
        callback.onError(new ErrorResponse());
    }

    private ErrorResponse parseError(String json) {
        ErrorResponse error = null;
        try {
            error = gson.fromJson(json, ErrorResponse.class);
        } catch (JsonParseException e) {
            // Not a JSON error body; an empty ErrorResponse is reported.
        }
        // A body of "null" or empty text also parses to null, hence the fallback.
        return error != null ? error : new ErrorResponse();
    }
}
