/*
 * Finds the device location through the system LocationManager, trying the GPS last-known fix
 * first and falling back to the network provider. Whichever provider is used, the shared
 * locationListener is registered for updates every 10 s or 5000 m, so later fixes keep arriving
 * through the same callback. Errors, found or thrown, are sent to callback.onError through
 * reportError. Call setCallback before getLocation to be notified, and call removeUpdates
 * afterwards to stop the listener. getAdminArea is a separate static reverse-geocoding helper.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {

    public static String TAG = "LocationHelper";

    public LocationCallback callback;

    public LocationManager locationManager;

    /**
     * One listener instance is registered for both providers, which is what lets a single
     * removeUpdates call stop all updates.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Fixes arriving before setCallback, or after it is cleared, are logged but dropped.
            if (callback != null) {
                callback.onLocationReceived(location);
            }
            Log.i("onLocationChanged", "come in");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled");
        }
    };

    public Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public static String getTag() {
        return TAG;
    }

    public static LocationCallback callbackOf(LocationHelper helper) {
        return helper.callback;
    }

    /**
     * Asks the geocoder for at most one address and returns its admin area, or an empty string
     * when no address matches or the lookup throws IOException.
     */
    public static String getAdminArea(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        StringBuilder sb = new StringBuilder();
        try {
            List<Address> listAddress = geocoder.getFromLocation(latitude, longitude, 1);
            if (listAddress != null && !listAddress.isEmpty()) {
                Address address = listAddress.get(0);
                synchronized (sb) {
                    sb.append(address.getAdminArea());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * <p><p>方法描述：获取当前位置信息</p><p>
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        // These early returns skip the callback block at the end, so no onError or
        // onLocationReceived is sent when the context or the manager is missing.
        Location location = null;
        try {
            if (this.context == null) {
                return null;
            }
            locationManager = (LocationManager) context.getSystemService(Context
                    .LOCATION_SERVICE);

            if (locationManager == null) {
                return null;
            }
            //判断GPS位置信息接口是否打开
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // With a callback set, GPS and network both being off yields two onError calls with
                // different messages. GPS off alone falls back to the network below.
                reportError("GPS没有硬件打开");
                if (callback != null) {
                    callback.onError("GPS硬件关闭");
                }
                return null;
            }

            // 从GPS获取地理位置
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 注册位置监听信息，10s或5000m更新位置
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 5000, locationListener);
                // 获取最后已知位置
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                // 如果GPS方式无法获取到地理位置，则通过网络方式获取
                if (location == null) {
                    // The network fallback registers network updates as well, so GPS and network
                    // updates can both be active at once.
                    location = getNetworkLocation();
                }
            } else {
                // 通过网络方式获取地理位置
                location = getNetworkLocation();
            }
        } catch (Exception e) {
            // An exception followed by a null location produces two onError calls: this message,
            // then the not-found message below. reportError drops a null message.
            reportError(e.getMessage());
            Log.e(TAG, e.getMessage());
        }

        // A cached fix is delivered here at once, and the listener may deliver more afterwards.
        // onLocationReceived can therefore fire several times for one getLocation call.
        if (callback != null && location == null) {
            reportError("未获取到位置信息");
        } else if (callback != null) {
            callback.onLocationReceived(location);
        }
        return location;
    }


    /**
     * Stops the GPS and network updates that getLocation registered.
     */
    public void removeUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * <p><p>方法描述：从网络获取当前的location</p><p>
     */
    @SuppressLint("MissingPermission")
    public final Location getNetworkLocation() {
        // This overwrites the shared locationManager field, which removeUpdates later uses.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // 从网络信息中获取地理位置
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                //注册位置监听信息
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 5000, locationListener);
                // The result is null when the provider has no cached fix. Fresh fixes then arrive
                // only through the listener.
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception e) {
            reportError(e.getMessage());
            Log.e(TAG, e.getMessage());
        }
        return location;
    }

    /**
     * This does nothing without a callback or with a null message.
     */
    public void reportError(String error) {
        if (callback != null && error != null) {
            callback.onError(error);
        }
    }
}
