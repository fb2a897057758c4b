/*
 * Declares an empty final class with no members.
 */
package app.startup;

public final class UploadUtil {
}
