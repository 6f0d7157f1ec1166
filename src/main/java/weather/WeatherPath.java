/*
 * Maps a weather request kind to a relative endpoint path and returns the location-and-unit
 * parameters as the request's parameter source. Unlike the air paths, these paths carry no leading
 * slash.
 */
package weather;

import util.PathSelector;
import api.ParamsProvider;
import api2.LocationUnitParams;

/**
 * 天气请求路径
 */
public final class WeatherPath implements ApiPath {

    public final int type;
    public final LocationUnitParams source;

    public WeatherPath(int type, LocationUnitParams source){
        this.type = type;
        this.source = source;
    }

    @Override
    public final ParamsProvider getRequest() {
        return source;
    }

    @Override
    public final String getPath() {
        // Ordinals 0 through 8 each select one path; the ordinal comes from PathSelector, so the
        // mapping from type depends on it.
        int i = PathSelector.ordinal(type);
        if(i==0)
            return "v7/sdk5/weather/now";
        if(i==1)
            return "v7/sdk5/weather/3d";
        if(i==2)
            return "v7/sdk5/weather/7d";
        if(i==3)
            return "v7/sdk5/weather/10d";
        if(i==4)
            return "v7/sdk5/weather/15d";
        if(i==5)
            return "v7/sdk5/weather/30d";
        if(i==6)
            return "v7/sdk5/weather/24h";
        if(i==7)
            return "v7/sdk5/weather/72h";
        if(i==8)
            return "v7/sdk5/weather/168h";
        // Reached only when the ordinal is outside 0 to 8. The raw type becomes a label only for
        // the exception message: types 1 to 9 are named, and anything else shows as null.
        String name;
        switch (type) {
            case 1:
                name = "WEATHER_NOW";
                break;
            case 2:
                name = "WEATHER_3D";
                break;
            case 3:
                name = "WEATHER_7D";
                break;
            case 4:
                name = "WEATHER_10D";
                break;
            case 5:
                name = "WEATHER_15D";
                break;
            case 6:
                name = "WEATHER_30D";
                break;
            case 7:
                name = "WEATHER_24H";
                break;
            case 8:
                name = "WEATHER_72H";
                break;
            case 9:
                name = "WEATHER_168H";
                break;
            default:
                name = "null";
                break;
        }
        // Always throws, so an unmapped type fails at path lookup instead of yielding a path.
        throw new RuntimeException("unknown path '" + name + '\'' + " found");
    }
}
