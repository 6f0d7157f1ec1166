/*
 * Maps an air-quality request kind to its endpoint path and hands back the location parameters as
 * the request's parameter source.
 */
package weather;

import util.PathSelector;
import api.ParamsProvider;
import app.request.location.LocationParams;

/**
 * 空气质量请求路径
 *
 */
public final class AirPath implements ApiPath {

    public final int type;
    public final LocationParams source;

    public AirPath(int type, LocationParams source){
        this.type = type;
        this.source = source;
    }

    @Override
    public final ParamsProvider getRequest() {
        return source;
    }

    @Override
    public final String getPath() {
        // Branches on the ordinal that PathSelector returns for type, not on type itself; any
        // ordinal other than 0 or 1 throws.
        int i = PathSelector.ordinal(type);
        if(i==0)
            return "/v7/sdk5/air/now";
        if(i==1)
            return "/v7/sdk5/air/5d";
        throw new RuntimeException("unknown path '" + (type == 1 ? "AIR_NOW" : type == 2 ? "AIR_5D" : "null") + '\'' + " found");
    }
}
