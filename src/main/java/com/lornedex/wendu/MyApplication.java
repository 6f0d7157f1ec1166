/*
 * Holds app-wide state reached through static accessors. onCreate stores the instance and
 * registers lifecycle callbacks that keep the started-activity count. getWeatherApiClient makes
 * the one client lazily, and getCities parses the region list on first use and caches it.
 * getInstance and isOnlyActivityStarted depend on onCreate having run; before it, getInstance
 * returns null.
 */
package com.lornedex.wendu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import model.City;
import weather.WeatherApiClient;

/**
 * The application: keeps the instance, the shared weather client, the region list read from the
 * cities.json asset, and a count of the app's started activities.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static WeatherApiClient weatherApiClient;

    /**
     * Activities between onActivityStarted and onActivityStopped.
     */
    private int startedActivities = 0;
    private List<City> cities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered in onCreate, so every activity of the process passes through these callbacks
        // and the count starts from zero.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Paired with the decrement in onActivityStopped; during a switch between two
                // screens the new one starts before the old one stops, so the count is briefly 2.
                startedActivities++;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * One client for the whole app, made on first use.
     */
    public static synchronized WeatherApiClient getWeatherApiClient() {
        // Checked under the class lock, so concurrent first calls still make only one client.
        if (weatherApiClient == null) {
            weatherApiClient = new WeatherApiClient();
        }
        return weatherApiClient;
    }

    /**
     * True while exactly one activity of the app is started, for example when the app has just
     * come back to the foreground on one screen.
     */
    public static boolean isOnlyActivityStarted() {
        // False before onCreate, while instance is still null.
        return instance != null && instance.startedActivities == 1;
    }

    /**
     * The region tree of assets/cities.json (id, parentId, name; parentId 0 at the top), read once.
     * The pickers call this off the main thread.
     */
    public synchronized List<City> getCities() {
        if (cities == null) {
            try (Reader reader = new InputStreamReader(getAssets().open("cities.json"), StandardCharsets.UTF_8)) {
                // The TypeToken keeps the element type, which a plain List class would lose, so
                // Gson builds City objects.
                cities = new Gson().fromJson(reader, new TypeToken<List<City>>() {
                }.getType());
            } catch (IOException e) {
                // An unreadable asset becomes an unchecked exception; cities stays null, so the
                // next call tries again.
                throw new IllegalStateException("cities.json cannot be read", e);
            }
        }
        return cities;
    }
}
