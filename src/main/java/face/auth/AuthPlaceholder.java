/*
 * Declares an empty public class with no fields or methods.
 */
package face.auth;

public class AuthPlaceholder {
}
