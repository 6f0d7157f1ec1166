// Stand-in for ms.bz.bd.c.Pgl.p0 of the Pangle security SDK: one security session, started by q0
// from its settings (pblv). The obfuscated names are the callers'.
package ms.bz.bd.c.Pgl;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class p0 implements q0.pgla {
    private final pblv settings;
    private String deviceId;

    p0(pblv settings) {
        this.settings = settings;
    }

    /**
     * Returns the settings' parameters, the app id, the device id once set, and under key the
     * SHA-256 (hex) of the token followed by data.
     */
    @Override
    public synchronized Map<String, String> OooO00o(String key, byte[] data) {
        Map<String, String> fields = new HashMap<>(settings.params);
        fields.put("app_id", settings.appId);
        if (deviceId != null) {
            fields.put("device_id", deviceId);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (settings.token != null) {
                digest.update(settings.token.getBytes(StandardCharsets.UTF_8));
            }
            if (data != null) {
                digest.update(data);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            fields.put(key, hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    @Override
    public synchronized void OooO0O0(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void OooO0OO(String scene) {
        Log.i("Pgl", "scene " + scene + " of app " + settings.appId);
    }
}
