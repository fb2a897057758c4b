/*
 * Encodes decimal number strings digit by digit and converts dp and sp values to pixels.
 * convertNumberString splits on dots and sends the integer part and first fractional part through
 * convertDigits. The density and scale values are read once, lazily, from the system display
 * metrics.
 */
@file:JvmName("NumberKit")

package com.kf.universal.pay.onecar.util

import android.content.res.Resources

// 转换成“数字编码”
@Throws(NumberFormatException::class)
fun convertNumberString(numStr: String): String {
    val numbers: List<String> = numStr.split(".")
    // Example: "12.5" gives "01.4". Anything after a second dot is ignored.
    val integerNumber = convertDigits(numbers[0])
    if (integerNumber.isBlank()) {
        throw NumberFormatException()
    }
    val decimalNumber = if (numbers.size > 1) convertDigits(numbers[1]) else ""
    return if (decimalNumber.isNotBlank()) {
        "$integerNumber.$decimalNumber"
    } else {
        integerNumber
    }
}

// 每位数字加 9 后取个位；遇到非数字字符时停止，返回已转换的部分
private fun convertDigits(numStr: String?): String {
    if (numStr.isNullOrBlank()) {
        return ""
    }
    val numCode = StringBuilder()
    try {
        val len = numStr.length
        var m = 0
        while (m < len) {
            // Maps each digit d to (d + 9) % 10, so 0 becomes 9. A non-digit throws, which ends
            // the loop.
            val digit = (numStr.subSequence(m, m + 1).toString().toInt() + 9) % 10
            numCode.append(digit)
            m++
        }
    } catch (e: NumberFormatException) {
    }
    return numCode.toString()
}

/*
数字转像素
 */
val density: Float by lazy { Resources.getSystem().displayMetrics.density }
/**
 * The added 0.5 makes the truncation in dpToPx round to nearest: 10 at density 2.75 gives 28.
 */
fun <T : Number> T.dpToPxFloat(): Float = if (this == 0) 0f else density * this.toFloat() + 0.5f
fun <T : Number> T.dpToPx(): Int = this.dpToPxFloat().toInt()

/**
 * sp转成的px
 */
val scale: Float by lazy { Resources.getSystem().displayMetrics.scaledDensity }
fun <T : Number> spToPx(numberSp: T): Int = (numberSp.toFloat() * scale + 0.5f).toInt()
