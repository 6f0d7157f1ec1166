// Stand-in for ms.bz.bd.c.Pgl.pblv of the Pangle security SDK: the settings a security session is
// started with, filled through its builder pblv.pgla. The obfuscated names are the callers'.
package ms.bz.bd.c.Pgl;

import java.util.HashMap;
import java.util.Map;

public class pblv {
    String adUnitId;
    String appId;
    String slotId;
    int screenOrientation;
    int timeout;
    String token;
    final Map<String, String> params = new HashMap<>();

    /**
     * The builder is itself the settings object: OooO0O0() returns it. Each setter returns the
     * builder as T.
     */
    @SuppressWarnings("unchecked")
    public static class pgla<T> extends pblv {
        public pgla(String adUnitId, String appId, String slotId, int screenOrientation) {
            this.adUnitId = adUnitId;
            this.appId = appId;
            this.slotId = slotId;
            this.screenOrientation = screenOrientation;
        }

        /**
         * Builds: returns this builder as the finished settings.
         */
        public pgla<T> OooO0O0() {
            return this;
        }

        /**
         * Adds a parameter; a second value for the same key replaces the first.
         */
        public T OooO0OO(String key, String value) {
            params.put(key, value);
            return (T) this;
        }

        /**
         * Sets the timeout.
         */
        public T OooO0o0(int timeout) {
            this.timeout = timeout;
            return (T) this;
        }

        /**
         * Replaces the app id given to the constructor; the session is kept under it.
         */
        public T OooO0o(String appId) {
            this.appId = appId;
            return (T) this;
        }

        /**
         * Sets the token.
         */
        public T OooO0oO(String token) {
            this.token = token;
            return (T) this;
        }
    }
}
