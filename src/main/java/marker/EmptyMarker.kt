/*
 * Declares an interface with no members, visible only to code targeting Kotlin API 1.3 or later.
 */
package marker

@SinceKotlin("1.3")
interface EmptyMarker
