/*
 * An immutable name/value pair: both final strings are fixed at construction and returned
 * unchanged by the getters.
 */
package params;

public class BasicNameValue implements NameValue {
    private final String name;
    private final String value;

    public BasicNameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }
}
