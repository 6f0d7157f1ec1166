/*
 * Drives SessionFacade through one session's whole life in a single test. openSession finds
 * nothing before startSession, and afterwards finds a wrapper only under the request's app id.
 * After closeSession it finds nothing again. In between, the wrapper's signing call must return
 * fields holding the request's app id, its extra param and the device id, plus a sign value 64
 * characters long.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** A security session is opened, started and closed through SessionFacade. */
@RunWith(RobolectricTestRunner.class)
public class SessionFacadeTest {
    @Test
    public void sessionIsStartedOpenedAndClosed() {
        Context context = RuntimeEnvironment.getApplication();
        // The session is found below only under the setAppId value, and not under the builder's
        // second argument, as the first-app lookup checks.
        AdRequest request = new AdRequest.AdRequestBuilder("unit", "first-app", "slot", 1)
                .setAppId("t6-app").addParam("scene", "splash").setTimeout(3000).setToken("token")
                .build();

        assertNull(SessionFacade.openSession("t6-app"));
        assertTrue(SessionFacade.startSession(context, request));
        SessionWrapper session = SessionFacade.openSession("t6-app");
        assertNotNull(session);
        assertNull(SessionFacade.openSession("first-app"));

        // The wrapper forwards to the started session: the device id set through it is signed along.
        session.OooO0O0("device-1");
        Map<String, String> fields = session.OooO00o("sign", new byte[] {1, 2});
        assertEquals("t6-app", fields.get("app_id"));
        assertEquals("splash", fields.get("scene"));
        assertEquals("device-1", fields.get("device_id"));
        assertEquals(64, fields.get("sign").length());

        SessionFacade.closeSession("t6-app");
        assertNull(SessionFacade.openSession("t6-app"));
        // With an empty app id, startSession returns false and no session is started.
        AdRequest noApp = new AdRequest.AdRequestBuilder("unit", "", "slot", 1).build();
        assertFalse(SessionFacade.startSession(context, noApp));
    }
}
