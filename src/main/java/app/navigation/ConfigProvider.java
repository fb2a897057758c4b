/*
 * Supplies a LocationInfo configuration to callers through a single getter.
 */
package app.navigation;

public interface ConfigProvider {
    LocationInfo getConfig();
}
