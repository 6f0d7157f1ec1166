// Stand-in for ms.bz.bd.c.Pgl.q0 of the Pangle security SDK: starts, looks up and closes security
// sessions, kept by app id (one session per id). The obfuscated names are the callers'.
package ms.bz.bd.c.Pgl;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class q0 {
    private static final Map<String, p0> sessions = new HashMap<>();

    /**
     * Returns the session started for this app id, or null when none is open.
     */
    public static synchronized p0 OooO0O0(String appId) {
        return sessions.get(appId);
    }

    /**
     * Starts a session under the settings' app id and returns true; an open session for that id is
     * kept as it is. Returns false without settings or app id. The context is not needed here.
     */
    public static synchronized boolean OooO0o0(Context context, pblv settings) {
        if (settings == null || settings.appId == null || settings.appId.isEmpty()) {
            return false;
        }
        if (!sessions.containsKey(settings.appId)) {
            sessions.put(settings.appId, new p0(settings));
        }
        return true;
    }

    /**
     * Closes the session of this app id; later look-ups return null until it is started again.
     */
    public static synchronized void OooO0Oo(String appId) {
        sessions.remove(appId);
    }

    /**
     * A started session.
     */
    public interface pgla {
        /**
         * Signs data for key: returns the fields to send along with it.
         */
        Map<String, String> OooO00o(String key, byte[] data);

        /**
         * Sets the device id of the session.
         */
        void OooO0O0(String deviceId);

        /**
         * Reports a scene of the session.
         */
        void OooO0OO(String scene);
    }
}
