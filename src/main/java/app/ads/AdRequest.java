/*
 * Wraps a pblv.pgla object as a pblv request, and supplies a fluent builder subclass of pgla. Each
 * builder setter forwards to an inherited method and returns the same builder, so calls can be
 * chained. build() then wraps the result of OooO0O0() in a new AdRequest.
 */
package app.ads;

import ms.bz.bd.c.Pgl.pblv;

public final class AdRequest extends pblv {
    /**
     * Holds the builder object passed to the constructor. SessionFacade.startSession reads it
     * through getRequest().
     */
    public final pblv request;

    public AdRequest(pblv.pgla builder) {
        request = builder;
    }

    /**
     * The int argument is never read, and the call delegates straight to the one-argument
     * constructor.
     */
    public AdRequest(pblv.pgla builder, int ignored) {
        this(builder);
    }

    public final pblv getRequest() {
        return request;
    }

    /**
     * The generic argument is the builder itself, so the inherited methods can hand back this
     * type.
     */
    public static class AdRequestBuilder extends pgla<AdRequestBuilder> {
        public AdRequestBuilder(String adUnitId, String appId, String slotId, int screenOrientation) {
            super(adUnitId, appId, slotId, screenOrientation);
        }

        /**
         * Build after all setters have run, because the request holds whatever OooO0O0() returns
         * at this moment.
         */
        public AdRequest build() {
            return new AdRequest(OooO0O0(), 0);
        }

        public AdRequestBuilder addParam(String key, String value) {
            OooO0OO(key, value);
            return this;
        }

        public AdRequestBuilder setTimeout(int timeout) {
            OooO0o0(timeout);
            return this;
        }

        public AdRequestBuilder setAppId(String appId) {
            OooO0o(appId);
            return this;
        }

        public AdRequestBuilder setToken(String token) {
            OooO0oO(token);
            return this;
        }
    }
}
