package com.didichuxing.bigdata.dp.locsdk.common.ext

import com.didichuxing.bigdata.dp.locsdk.common.DLocation

fun DLocation.isNaNError(): Boolean {
    return latitude.isNaN() || longitude.isNaN()
            || accuracy.isNaN() || bearing.isNaN()
            || speed.isNaN()
}

fun DLocation.locCorrect(): Boolean {
    val l = longitude
    val b = latitude
    // Exactly 0,0 counts as invalid; bounds are inclusive, and NaN passes every comparison.
    return if (l == 0.0 && b == 0.0) {
        false
    } else !(l > 180) && !(b > 90) && !(l < -180) && !(b < -90)
}
