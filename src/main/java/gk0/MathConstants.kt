/*
 * Exposes the JDK values of pi and e as compile-time Kotlin constants.
 */
@file:JvmName("twohundredfortyeightkwnrpdmvf_2")

package gk0

@SinceKotlin("1.2")
const val PI: Double = Math.PI

@SinceKotlin("1.2")
const val E: Double = Math.E
