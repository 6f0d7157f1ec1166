/*
 * Carries a location plus an optional language and unit, and turns them into a parameter map. The
 * setters return this, so calls can be chained, for example new
 * LocationUnitParams(loc).setLang(l).setUnit(u).
 */
package api2;

import com.qweather.sdk.basic.Lang;
import com.qweather.sdk.basic.Unit;

import java.util.HashMap;
import java.util.Map;

import api.ParamsProvider;

public class LocationUnitParams implements ParamsProvider {
    public final String location;
    public Lang lang;
    public Unit unit;

    public LocationUnitParams(String location) {
        this.location = location;
    }

    @Override
    public Map<String, String> getParams() {
        // A new HashMap is built on each call, so changing the returned map never alters this
        // object.
        Map<String, String> params = new HashMap<>();
        // Location is always stored, and a null location still becomes a key with a null value
        // because HashMap accepts nulls.
        params.put("location", location);
        if (lang != null) params.put("lang", lang.getCode());
        if (unit != null) params.put("unit", unit.getCode());
        return params;
    }

    public LocationUnitParams setLang(Lang lang) {
        this.lang = lang;
        return this;
    }

    public LocationUnitParams setUnit(Unit unit) {
        this.unit = unit;
        return this;
    }

}
