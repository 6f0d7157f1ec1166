// Stand-in for the ad-config service client (app.common.AdRequester): asks whether an ad place is
// switched on and which code id it uses. The stand-in answers at once: switched on, with no code
// id, so callers fall back to their own code id.
package app.common;

public class AdRequester {
    /**
     * Calls back synchronously, inside this call, on the caller's thread.
     */
    public void requestAdConfig(String configId, Callback callback) {
        callback.onResult(true, "");
    }

    public interface Callback {
        /**
         * success: the ad place is switched on; codeId: its code id, empty when not configured.
         */
        default void onResult(Boolean success, String codeId) {
            onStatus(success);
        }

        default void onStatus(Boolean success) {
        }

        default void onError(Exception e) {
        }
    }
}
