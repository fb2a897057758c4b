/*
 * A read-only view of one named string value.
 */
package params;

public interface NameValue {
    String getName();

    String getValue();
}
