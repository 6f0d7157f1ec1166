/*
 * Gson fills the read-only fields from cities.json; only code can change after parsing, and it is
 * null unless the JSON holds it or setCode is called.
 */
package model;

/**
 * One region of assets/cities.json. The id is a 6-digit admin code and parentId the id of the
 * region above it (0 at the top). code, the weather location id, is set when a leaf is picked.
 */
public class City {
    private int id;
    private int parentId;
    private String name;
    private String code;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
