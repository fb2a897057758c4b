/*
 * Sanity checks for DLocation: NaN fields, and coordinates out of range or at 0,0.
 */
package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

fun DLocation.isNaNError(): Boolean {
    return latitude.isNaN() || longitude.isNaN()
            || accuracy.isNaN() || bearing.isNaN()
            || speed.isNaN()
}

fun DLocation.locCorrect(): Boolean {
    val lng = longitude
    val lat = latitude
    // Exact (0,0) fails; bounds are inclusive, and NaN coordinates pass because NaN comparisons
    // are false.
    return if (lng == 0.0 && lat == 0.0) {
        false
    } else !(lng > 180) && !(lat > 90) && !(lng < -180) && !(lat < -90)
}
