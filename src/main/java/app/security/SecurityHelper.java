/*
 * Extends pgla with four methods whose bodies are empty, so calling them performs no work.
 */
package app.security;

import com.volcengine.mobsecBiz.matrix.pgla;

public class SecurityHelper extends pgla {
    private static final void clearCache() {
    }

    public static final void initialize() {
    }

    public static final void release() {
    }

    public strictfp void touch() {
    }
}
