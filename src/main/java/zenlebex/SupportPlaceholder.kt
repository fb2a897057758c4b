/*
 * Declares an empty class with no members or behavior.
 */
package zenlebex

class SupportPlaceholder
