/*
 * Mutable single-string holder; the public field and the accessors share one value.
 */
package model;

public class StringHolder {
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
