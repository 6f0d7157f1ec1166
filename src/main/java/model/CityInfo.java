/*
 * Immutable pair of strings set once in the constructor; nothing here checks the format of code.
 */
package model;

/**
 * A picked city: its name and its code, a weather location id or a "longitude,latitude" string.
 */
public class CityInfo {
    private final String name;
    private final String code;

    public CityInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
