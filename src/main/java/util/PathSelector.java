/*
 * Pure arithmetic helper.
 */
package util;

/**
 * Turns a path type into the branch index WeatherPath and AirPath test: types count from 1
 * (WEATHER_NOW, AIR_NOW), branches from 0.
 */
public final class PathSelector {

    private PathSelector() {
    }

    public static int ordinal(int type) {
        // Type 1 gives branch 0 and type 7 gives 6; type 0 gives -1.
        return type - 1;
    }
}
