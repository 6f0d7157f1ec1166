/*
 * Carries a location and an optional language, and renders them as a parameter map. It works like
 * LocationUnitParams but has no unit.
 */
package app.request.location;

import com.qweather.sdk.basic.Lang;

import java.util.HashMap;
import java.util.Map;

import api.ParamsProvider;

public class LocationParams implements ParamsProvider {
    public final String location;
    public Lang lang;

    public LocationParams(String location) {
        this.location = location;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // A null location is still stored as a key, since HashMap permits null values.
        params.put("location", location);
        // The lang key appears only after setLang has been given a non-null value.
        if (lang != null) params.put("lang", lang.getCode());
        return params;
    }

    public LocationParams setLang(Lang lang) {
        this.lang = lang;
        return this;
    }


}
