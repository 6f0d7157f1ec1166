/*
 * Contract for types that expose their settings as a map of string keys to string values.
 */
package api;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
