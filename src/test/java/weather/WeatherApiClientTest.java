/*
 * Runs WeatherApiClient's requests against a local QWeather server started for each test, and
 * gathers every callback, of whatever kind, in a Calls list that send() waits on. The client
 * follows the static AppSettings.weatherBaseUrl and Backoff.nextRetryTime, so tests aim the base
 * URL at wrong paths, dead ports or a garbled server to reach each branch. tearDown restores both
 * statics; otherwise a moved address or a pending backoff would carry into later tests. A failed
 * request is expected to give two callbacks, onFailure and then onError.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lornedex.wendu.TestSupport;
import com.qweather.sdk.response.air.AirNowResponse;
import com.qweather.sdk.response.error.ErrorResponse;
import com.qweather.sdk.response.weather.WeatherDailyResponse;
import com.qweather.sdk.response.weather.WeatherHourlyResponse;
import com.qweather.sdk.response.weather.WeatherNowResponse;
import com.qweather.server.QWeatherServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.function.Consumer;

import api2.LocationUnitParams;
import app.common.AppSettings;
import app.request.location.LocationParams;
import backoff.Backoff;
import callback.WeatherResponseCallback;

/** The branches of WeatherApiClient against the stand-in QWeather server. */
public class WeatherApiClientTest {
    private static final LocationUnitParams BEIJING = new LocationUnitParams("101010100");
    /**
     * Read when JUnit builds the instance, once per test, so tearDown restores the value from
     * before this test.
     */
    private final String baseUrl = AppSettings.weatherBaseUrl;
    private final WeatherApiClient client = new WeatherApiClient();
    private QWeatherServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Null when a test has already stopped the server itself.
        if (server != null) server.stop();
        AppSettings.weatherBaseUrl = baseUrl;
        // A retry time far in the past leaves no wait pending for the next test.
        Backoff.nextRetryTime = Long.MIN_VALUE;
    }

    @Test
    public void successParsesEveryPath() {
        WeatherNowResponse now = (WeatherNowResponse) send(1, c -> client.requestNowWeather(BEIJING, c)).get(0);
        assertEquals("200", now.getCode());
        assertEquals("26", now.getNow().getTemp());
        assertEquals(7, ((WeatherDailyResponse) send(1, c -> client.requestDailyWeather(BEIJING, c)).get(0)).getDaily().size());
        // query asks the daily path for a longer forecast than requestDailyWeather: 15 entries
        // against 7.
        assertEquals(15, ((WeatherDailyResponse) send(1, c -> client.query(BEIJING, c)).get(0)).getDaily().size());
        assertEquals(24, ((WeatherHourlyResponse) send(1, c -> client.requestHourlyWeather(BEIJING, c)).get(0)).getHourly().size());
        AirNowResponse air = (AirNowResponse) send(1, c -> client.request(new LocationParams("101010100"), c)).get(0);
        assertEquals("62", air.getNow().getAqi());
    }

    @Test
    public void otherAnswersGoToTheirCallbacks() {
        // An unknown location is a successful HTTP answer carrying code "404".
        Object unknown = send(1, c -> client.requestNowWeather(new LocationUnitParams("1"), c)).get(0);
        assertEquals("404", ((WeatherNowResponse) unknown).getCode());
        // No location: HTTP 400, reported with the error body.
        Object noLocation = send(1, c -> client.requestNowWeather(new LocationUnitParams(null), c)).get(0);
        assertEquals("ErrorResponse{code=400}", noLocation.toString());
        // A base address the server does not serve: HTTP 404.
        AppSettings.weatherBaseUrl = server.getBaseUrl() + "elsewhere/";
        assertTrue(send(1, c -> client.requestNowWeather(BEIJING, c)).get(0) instanceof ErrorResponse);
    }

    @Test
    public void unreachableServerAndUnreadableBodyGiveFailureThenError() throws Exception {
        server.stop();
        server = null;
        // Two callbacks: a failure first, then an error response, in that order.
        Calls calls = send(2, c -> client.requestNowWeather(BEIJING, c));
        assertTrue(calls.get(0) instanceof Throwable);
        assertTrue(calls.get(1) instanceof ErrorResponse);

        // Port 0 lets the system pick a free port; binding to loopback keeps the server off the
        // network.
        HttpServer garbled = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        garbled.createContext("/", exchange -> {
            // The declared length of 8 matches the body's bytes, so the whole body arrives and the
            // failure comes from parsing it, not from a cut stream.
            exchange.sendResponseHeaders(200, 8);
            exchange.getResponseBody().write("not json".getBytes());
            exchange.close();
        });
        garbled.start();
        try {
            AppSettings.weatherBaseUrl = "http://127.0.0.1:" + garbled.getAddress().getPort() + "/";
            calls = send(2, c -> client.requestNowWeather(BEIJING, c));
            assertTrue(calls.get(0) instanceof Throwable);
            assertTrue(calls.get(1) instanceof ErrorResponse);
        } finally {
            garbled.stop(0);
        }
    }

    @Test
    public void repeatedFailuresHoldRequestsBack() throws Exception {
        server.stop();
        server = null;
        // The first 66 failures set no wait; the 67th waits 2 s.
        for (int i = 1; i <= 66; i++) send(2, c -> client.requestNowWeather(BEIJING, c));
        assertTrue(Backoff.nextRetryTime < System.currentTimeMillis());
        send(2, c -> client.requestNowWeather(BEIJING, c));
        assertTrue(Backoff.nextRetryTime > System.currentTimeMillis());
        // A request that got past the backoff would connect to this free port; the backlog of 1 is
        // enough to catch one.
        try (ServerSocket listening = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppSettings.weatherBaseUrl = "http://127.0.0.1:" + listening.getLocalPort() + "/";
            Calls held = new Calls();
            // Called without send(): the two callbacks must already be there when the call
            // returns.
            client.request(new LocationParams("101010100"), held);
            assertEquals(2, held.size()); // at once, on this thread
            assertTrue(held.get(0) instanceof Throwable);
            assertTrue(held.get(1) instanceof ErrorResponse);
            listening.setSoTimeout(300);
            // accept() waits at most 300 ms; a connection means a request went out, while the
            // timeout, caught below, is the passing path.
            listening.accept().close();
            throw new AssertionError("a held-back request reached the server");
        } catch (SocketTimeoutException expected) {
            // nothing was sent
        }
    }

    /** Sends a request and waits up to 10 s for count callbacks. */
    private static Calls send(int count, Consumer<Calls> request) {
        Calls calls = new Calls();
        request.accept(calls);
        // One deadline for the whole wait, not one per wakeup, so repeated notifications cannot
        // stretch it past 10 s.
        long end = System.currentTimeMillis() + 10_000;
        // Same monitor as Calls.add, so a callback that arrives between the size check and wait()
        // cannot be missed.
        synchronized (calls) {
            while (calls.size() < count) {
                long left = end - System.currentTimeMillis();
                // Checked before waiting, since wait(0) would block with no limit.
                if (left <= 0) throw new AssertionError("callbacks so far: " + calls);
                try {
                    calls.wait(left);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return calls;
    }

    /** The callbacks received, in order, whatever the response type. */
    @SuppressWarnings({"rawtypes", "serial"})
    private static final class Calls extends ArrayList<Object> implements WeatherResponseCallback {
        @Override
        public synchronized boolean add(Object event) {
            super.add(event);
            // Wakes send() so it can count again.
            notifyAll();
            return true;
        }

        @Override
        public void onSuccess(Object response) {
            add(response);
        }

        @Override
        public void onError(ErrorResponse errorResponse) {
            add(errorResponse);
        }

        @Override
        public void onFailure(Throwable throwable) {
            add(throwable);
        }
    }
}
