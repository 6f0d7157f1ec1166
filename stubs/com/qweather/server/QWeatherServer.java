package com.qweather.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

/**
 * Stands in for the QWeather API server: a small HTTP server on 127.0.0.1 that answers the v7
 * paths the app asks for (v7/sdk5/weather/{now,3d,7d,10d,15d,30d,24h,72h,168h} and
 * v7/sdk5/air/{now,5d}) from a JSON data file of locations. Each location has id, name, lon, lat,
 * now, daily, hourly and air; "location" is a location id, or "lon,lat" answered from the nearest
 * location. Dates and times are not in the file: the daily list starts today and the hourly list
 * at the next whole hour, in China time (+08:00), and lists are cut to the path's length (or all
 * the file holds, when that is fewer). An unknown location answers code "404"; a request without
 * a location answers HTTP 400.
 */
public class QWeatherServer {
    /** The sample data file, relative to the project directory. */
    public static final String DEFAULT_DATA_FILE = "stubs/qweather-sample.json";

    private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mmXXX");

    private final int port;
    private final JsonArray locations;
    private HttpServer server;

    /** Serves the sample data file on port (0 for a free one). */
    public QWeatherServer(int port) throws IOException {
        this(port, DEFAULT_DATA_FILE);
    }

    /** Serves dataFile on port (0 for a free one). */
    public QWeatherServer(int port, String dataFile) throws IOException {
        this.port = port;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            locations = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("locations");
        }
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** For example "http://127.0.0.1:8080/"; the port is the one bound by start(). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Only location is read: the real QWeather API also requires a key (or a token) and
        // answers in the language and units asked by lang and unit, all of which this stub
        // ignores.
        String location = query(exchange.getRequestURI().getRawQuery()).get("location");
        OffsetDateTime now = OffsetDateTime.now(ZONE).truncatedTo(ChronoUnit.MINUTES);
        JsonObject answer = new JsonObject();
        int status = 200;
        if (!path.startsWith("/v7/sdk5/weather/") && !path.startsWith("/v7/sdk5/air/")) {
            status = 404;
            answer.addProperty("code", "404");
        } else if (location == null || location.isEmpty()) {
            status = 400;
            answer.addProperty("code", "400");
        } else {
            JsonObject entry = find(location);
            if (entry == null) {
                answer.addProperty("code", "404");
            } else {
                // Answers hold only code, updateTime and the data; the real API also sends fxLink
                // and refer.
                answer.addProperty("code", "200");
                answer.addProperty("updateTime", TIME.format(now));
                if (!fill(answer, path.substring("/v7/sdk5/".length()), entry, now)) {
                    status = 404;
                    answer = new JsonObject();
                    answer.addProperty("code", "404");
                }
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Puts the data of one path ("weather/7d", "air/now", ...) into answer; false for an unknown path. */
    private boolean fill(JsonObject answer, String kind, JsonObject entry, OffsetDateTime now) {
        LocalDate today = now.toLocalDate();
        switch (kind) {
            case "weather/now": {
                JsonObject weatherNow = entry.getAsJsonObject("now").deepCopy();
                // obsTime is set to the minute of the request, while the real API gives the time
                // the observation was made, which is earlier.
                weatherNow.addProperty("obsTime", TIME.format(now));
                answer.add("now", weatherNow);
                return true;
            }
            case "weather/3d":
            case "weather/7d":
            case "weather/10d":
            case "weather/15d":
            case "weather/30d": {
                answer.add("daily", dated(entry.getAsJsonArray("daily"), length(kind), "fxDate",
                        i -> today.plusDays(i).toString()));
                return true;
            }
            case "weather/24h":
            case "weather/72h":
            case "weather/168h": {
                OffsetDateTime firstHour = now.truncatedTo(ChronoUnit.HOURS).plusHours(1);
                answer.add("hourly", dated(entry.getAsJsonArray("hourly"), length(kind), "fxTime",
                        i -> TIME.format(firstHour.plusHours(i))));
                return true;
            }
            case "air/now": {
                JsonObject airNow = entry.getAsJsonObject("air").deepCopy();
                airNow.addProperty("pubTime", TIME.format(now));
                answer.add("now", airNow);
                return true;
            }
            case "air/5d": {
                // The data holds one air reading per location; the five days carry its index.
                JsonObject air = entry.getAsJsonObject("air");
                JsonArray daily = new JsonArray();
                for (int i = 0; i < 5; i++) {
                    JsonObject day = new JsonObject();
                    day.addProperty("fxDate", today.plusDays(i).toString());
                    for (String key : new String[]{"aqi", "level", "category", "primary"}) {
                        day.add(key, air.get(key));
                    }
                    daily.add(day);
                }
                answer.add("daily", daily);
                return true;
            }
            default:
                return false;
        }
    }

    /** The number in a path such as "weather/15d" or "weather/24h". */
    private static int length(String kind) {
        return Integer.parseInt(kind.substring("weather/".length(), kind.length() - 1));
    }

    /** Copies of source's first count entries (or all, when fewer), entry i with field set to stamp(i). */
    private static JsonArray dated(JsonArray source, int count, String field, IntFunction<String> stamp) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(count, source.size()); i++) {
            JsonObject item = source.get(i).getAsJsonObject().deepCopy();
            item.addProperty(field, stamp.apply(i));
            list.add(item);
        }
        return list;
    }

    /** The location of that id, or for "lon,lat" the nearest one; null when there is none. */
    private JsonObject find(String location) {
        String[] lonLat = location.split(",");
        JsonObject nearest = null;
        if (lonLat.length == 2) {
            double lon;
            double lat;
            try {
                lon = Double.parseDouble(lonLat[0].trim());
                lat = Double.parseDouble(lonLat[1].trim());
            } catch (NumberFormatException e) {
                return null;
            }
            double best = Double.MAX_VALUE;
            for (JsonElement element : locations) {
                JsonObject entry = element.getAsJsonObject();
                double dLon = entry.get("lon").getAsDouble() - lon;
                double dLat = entry.get("lat").getAsDouble() - lat;
                double distance = dLon * dLon + dLat * dLat;
                if (distance < best) {
                    best = distance;
                    nearest = entry;
                }
            }
            return nearest;
        }
        for (JsonElement element : locations) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("id").getAsString().equals(location)) {
                return entry;
            }
        }
        return null;
    }

    /** Decodes a raw query string into its parameters; a name without "=" maps to "". */
    private static Map<String, String> query(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
