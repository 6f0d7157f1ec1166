/*
 * Static guards with no state; the class cannot be instantiated.
 */
package app.util;

/**
 * Null checks for arguments and values; each failure throws NullPointerException.
 */
public final class Checks {
    private Checks() {
    }

    /**
     * Throws when value is null; name says which value it was.
     */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            // checkNotNull(null, "city") throws with the message "city must not be null".
            throw new NullPointerException(name + " must not be null");
        }
    }

    /**
     * Throws when the parameter is null; name is the parameter's name.
     */
    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // With name "city" the message is "Parameter city must not be null".
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }

    public static void throwNpe() {
        // No message is attached.
        throw new NullPointerException();
    }
}
