/*
 * Adapts a p0 handle to q0.pgla by forwarding each of the three interface methods to it, with the
 * same arguments and result.
 */
package app.ads;

import java.util.Map;

import ms.bz.bd.c.Pgl.p0;
import ms.bz.bd.c.Pgl.q0;

public final class SessionWrapper implements q0.pgla {
    /**
     * The handle is held through the interface type, which the constructor's assignment shows p0
     * satisfies.
     */
    public final q0.pgla delegate;

    public SessionWrapper(p0 handle) {
        this.delegate = handle;
    }

    @Override
    public Map<String, String> OooO00o(String key, byte[] data) {
        return delegate.OooO00o(key, data);
    }

    @Override
    public void OooO0O0(String str) {
        delegate.OooO0O0(str);
    }

    @Override
    public void OooO0OO(String str) {
        delegate.OooO0OO(str);
    }
}
