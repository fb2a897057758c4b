/*
 * Contract for an object that reports whether it is valid.
 */
package passport

interface PassportCheck {
    fun isValid(): Boolean
}
