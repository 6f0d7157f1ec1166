/*
 * Callback receiving either a location fix or an error message.
 */
package app.location;

import android.location.Location;

public interface LocationCallback {
    void onLocationReceived(Location location);

    void onError(String message);
}
