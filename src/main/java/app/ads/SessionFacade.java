/*
 * Static entry points that pass a session key or a request on to q0. All three methods are
 * synchronized on the class, so no two of them run at the same time.
 */
package app.ads;

import android.content.Context;

import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.q0;

public final class SessionFacade {
    public static synchronized SessionWrapper openSession(String sessionKey) {
        p0 handle = q0.OooO0O0(sessionKey);
        // When q0 gives no handle, callers get null instead of a wrapper and must check for it.
        return handle != null ? new SessionWrapper(handle) : null;
    }

    public static synchronized boolean startSession(Context context, AdRequest request) {
        // The request must be non-null, since its getRequest() is called here.
        return q0.OooO0o0(context, request.getRequest());
    }

    public static synchronized void closeSession(String sessionKey) {
        q0.OooO0Oo(sessionKey);
    }
}
