/*
 * Integer constants for a resource statistic: a miss is 0 and a hit is 1.
 */
package app.solmeren

const val RES_STAT_MISS = 0
const val RES_STAT_HIT = 1
