@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

//-----------------------------------------------
// sqrt
//-----------------------------------------------

/**
 * Returns the square root of this [Double] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.sqrt(): Double = Math.sqrt(this)

/**
 * Returns the square root of this [Float] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.sqrt(): Float = Math.sqrt(this.toDouble()).toFloat()


//-----------------------------------------------
// pow
//-----------------------------------------------

/**
 * Returns this [Double] value raised to the power of [exponent].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.pow(exponent: Double): Double = Math.pow(this, exponent)

/**
 * Returns this [Float] value raised to the power of [exponent].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.pow(exponent: Float): Float = Math.pow(this.toDouble(), exponent.toDouble()).toFloat()

/**
 * Returns the [Double] value raised to the power of [exponent].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.pow(exponent: Int): Double = Math.pow(this, exponent.toDouble())

/**
 * Returns this [Float] value raised to the power of [exponent].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.pow(exponent: Int): Float = Math.pow(this.toDouble(), exponent.toDouble()).toFloat()


//-----------------------------------------------
// sign
//-----------------------------------------------

/**
 * Returns the sign of this [Double] value.
 *
 * Special cases:
 * - if the sign is positive, returns `1`
 * - if the sign is negative, returns `-1`
 * - if the sign is zero, returns `0`
 * - if the sign is `NaN`, returns `NaN`
 * - if this is `-0.0`, returns `-0.0`
 * - if this is `+0.0`, returns `+0.0`
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.sign(): Double = Math.signum(this)

/**
 * Returns the sign of this [Float] value.
 *
 * Special cases:
 * - if the sign is positive, returns `1`
 * - if the sign is negative, returns `-1`
 * - if the sign is zero, returns `0`
 * - if the sign is `NaN`, returns `NaN`
 * - if this is `-0.0`, returns `-0.0`
 * - if this is `+0.0`, returns `+0.0`
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.sign(): Float = Math.signum(this)

/**
 * The sign of this [Double] value, as returned by [Math.signum].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Double.signum: Double get() = Math.signum(this)

/**
 * The sign of this [Float] value, as returned by [Math.signum].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Float.signum: Float get() = Math.signum(this)

/**
 * The sign of this [Int] value: `-1` if negative, `0` if zero, `1` if positive.
 */
@SinceKotlin("1.2")
public val Int.signum: Int
    get() = when {
        // Compares rather than negating, so Int.MIN_VALUE gives -1 without overflow.
        this < 0 -> -1
        this > 0 -> 1
        else -> 0
    }

/**
 * The sign of this [Long] value: `-1` if negative, `0` if zero, `1` if positive.
 */
@SinceKotlin("1.2")
public val Long.signum: Int
    get() = when {
        // Same three-way test on Long, but the result is an Int, so 5L.signum is 1, not 1L.
        this < 0L -> -1
        this > 0L -> 1
        else -> 0
    }


//-----------------------------------------------
// sin
//-----------------------------------------------

/**
 * Returns the sine of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.sin(): Double = Math.sin(this)

/**
 * Returns the sine of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.sin(): Float = Math.sin(this.toDouble()).toFloat()


//-----------------------------------------------
// cos
//-----------------------------------------------

/**
 * Returns the cosine of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.cos(): Double = Math.cos(this)

/**
 * Returns the cosine of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.cos(): Float = Math.cos(this.toDouble()).toFloat()


//-----------------------------------------------
// tan
//-----------------------------------------------

/**
 * Returns the tangent of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.tan(): Double = Math.tan(this)

/**
 * Returns the tangent of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.tan(): Float = Math.tan(this.toDouble()).toFloat()


//-----------------------------------------------
// asin
//-----------------------------------------------

/**
 * Returns the arc sine of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.asin(): Double = Math.asin(this)

/**
 * Returns the arc sine of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.asin(): Float = Math.asin(this.toDouble()).toFloat()


//-----------------------------------------------
// acos
//-----------------------------------------------

/**
 * Returns the arc cosine of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.acos(): Double = Math.acos(this)

/**
 * Returns the arc cosine of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.acos(): Float = Math.acos(this.toDouble()).toFloat()


//-----------------------------------------------
// atan
//-----------------------------------------------

/**
 * Returns the arc tangent of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.atan(): Double = Math.atan(this)

/**
 * Returns the arc tangent of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.atan(): Float = Math.atan(this.toDouble()).toFloat()


//-----------------------------------------------
// atan2
//-----------------------------------------------

/**
 * Returns the angle theta from the conversion of rectangular coordinates (x, y) to
 * polar coordinates (r, theta).
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.atan2(x: Double): Double = Math.atan2(this, x)

/**
 * Returns the angle theta from the conversion of rectangular coordinates (x, y) to
 * polar coordinates (r, theta).
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.atan2(x: Float): Float = Math.atan2(this.toDouble(), x.toDouble()).toFloat()


//-----------------------------------------------
// hypot
//-----------------------------------------------

/**
 * Computes the hypotenuse of a right triangle with catheti [this] and [other].
 * Avoids errors caused by intermediate overflow or underflow.
 *
 * - If the arguments are infinities of any signs then the result is `+Infinity`.
 * - If any of the arguments is `NaN` and neither is infinite then the result is `NaN`.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.hypot(other: Double): Double = Math.hypot(this, other)

/**
 * Computes the hypotenuse of a right triangle with catheti [this] and [other].
 * Avoids errors caused by intermediate overflow or underflow.
 *
 * - If the arguments are infinities of any signs then the result is `+Infinity`.
 * - If any of the arguments is `NaN` and neither is infinite then the result is `NaN`.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.hypot(other: Float): Float = Math.hypot(this.toDouble(), other.toDouble()).toFloat()


//-----------------------------------------------
// max
//-----------------------------------------------

/**
 * Returns the greater of two values.
 *
 * - If either value is NaN, then the result is NaN.
 * - The greater of values `+0.0` and `-0.0` is `+0.0`.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.max(other: Double): Double = Math.max(this, other)

/**
 * Returns the greater of two values.
 *
 * - If either value is NaN, then the result is NaN.
 * - The greater of values `+0.0` and `-0.0` is `+0.0`.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.max(other: Float): Float = Math.max(this, other)


//-----------------------------------------------
// min
//-----------------------------------------------

/**
 * Returns the smaller of two values.
 *
 * - If either value is NaN, then the result is NaN.
 * - The smaller of values `+0.0` and `-0.0` is `-0.0`.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.min(other: Double): Double = Math.min(this, other)

/**
 * Returns the smaller of two values.
 *
 * - If either value is NaN, then the result is NaN.
 * - The smaller of values `+0.0` and `-0.0` is `-0.0`.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.min(other: Float): Float = Math.min(this, other)


/**
 * Returns the smaller of two values.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Int.min(other: Int): Int = Math.min(this, other)

/**
 * Returns the smaller of two values.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Long.min(other: Long): Long = Math.min(this, other)

/**
 * Returns the greater of two values.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Int.max(other: Int): Int = Math.max(this, other)

/**
 * Returns the greater of two values.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Long.max(other: Long): Long = Math.max(this, other)


//-----------------------------------------------
// sinh
//-----------------------------------------------

/**
 * Returns the hyperbolic sine of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.sinh(): Double = Math.sinh(this)

/**
 * Returns the hyperbolic sine of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.sinh(): Float = Math.sinh(this.toDouble()).toFloat()


//-----------------------------------------------
// cosh
//-----------------------------------------------

/**
 * Returns the hyperbolic cosine of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.cosh(): Double = Math.cosh(this)

/**
 * Returns the hyperbolic cosine of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.cosh(): Float = Math.cosh(this.toDouble()).toFloat()


//-----------------------------------------------
// tanh
//-----------------------------------------------

/**
 * Returns the hyperbolic tangent of this [Double].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.tanh(): Double = Math.tanh(this)

/**
 * Returns the hyperbolic tangent of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.tanh(): Float = Math.tanh(this.toDouble()).toFloat()


//-----------------------------------------------
// asinh
//-----------------------------------------------

/** Returns the hyperbolic inverse sine of this [Double]. */
@SinceKotlin("1.2")
public fun Double.asinh(): Double =
        when {
            // Branches are ordered by magnitude. Positive values at or above TAYLOR_N_BOUND take
            // logarithmic forms, negatives mirror them, and only |x| below TAYLOR_N_BOUND reaches
            // the series. NaN fails every comparison and falls through to the last branch, so it
            // is returned unchanged.
            this >= MathConstants.TAYLOR_N_BOUND ->
                if (this > MathConstants.UPPER_TAYLOR_N_BOUND) {
                    // Above UPPER_TAYLOR_2_BOUND, sqrt(x*x + 1) is x to working precision, so
                    // asinh(x) becomes ln(2x), written as ln(x) + LN2 so that x is never squared
                    // or doubled. Between UPPER_TAYLOR_N_BOUND and UPPER_TAYLOR_2_BOUND,
                    // sqrt(x*x + 1) is replaced by x + 1/(2x), giving ln(2x + 1/(2x)) without
                    // squaring. Squaring would overflow beyond about 1.34e154.
                    if (this > MathConstants.UPPER_TAYLOR_2_BOUND) Math.log(this) + MathConstants.LN2
                    else Math.log(this * 2 + 1 / (this * 2))
                } else {
                    // Below UPPER_TAYLOR_N_BOUND the exact identity asinh(x) = ln(x + sqrt(x*x + 1))
                    // is used; for x = 1 that is ln(2.41421) ≈ 0.88137.
                    Math.log(this + Math.sqrt(this * this + 1))
                }
            // Odd symmetry, asinh(-x) = -asinh(x). Negating puts the value at or above
            // TAYLOR_N_BOUND, so the recursion lands in the first branch and goes only one level
            // deep.
            this <= -MathConstants.TAYLOR_N_BOUND -> -(-this).asinh()
            // near zero asinh(x) is approximated by x - x^3/6
            Math.abs(this) >= MathConstants.TAYLOR_2_BOUND -> this - this * this * this / 6
            else -> this
        }

/** Returns the hyperbolic inverse sine of this [Float]. */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.asinh(): Float = this.toDouble().asinh().toFloat()


//-----------------------------------------------
// acosh
//-----------------------------------------------

/**
 * Returns the inverse hyperbolic cosine of this [Double].
 */
@SinceKotlin("1.2")
public fun Double.acosh(): Double =
        when {
            // acosh is defined only from 1 upward, so anything below, including -Infinity, gives
            // NaN. NaN itself does not match here, but it still yields NaN through the later
            // arithmetic.
            this < 1.0 -> Double.NaN
            // For large x, acosh(x) ≈ ln(2x) = ln(x) + LN2, which avoids squaring x; x*x would
            // overflow beyond about 1.34e154.
            this > MathConstants.UPPER_TAYLOR_2_BOUND -> Math.log(this) + MathConstants.LN2
            else -> {
                // t is the distance above 1, so the near-1 series works on the small quantity
                // rather than on x itself.
                val t = this - 1.0
                // Separates the exact formula from the series near 1, where x*x - 1 loses digits
                // to cancellation.
                if (t >= MathConstants.TAYLOR_N_BOUND)
                    // Exact identity: acosh(2) = ln(2 + sqrt(3)) = ln(3.73205) ≈ 1.31696.
                    Math.log(this + Math.sqrt(this * this - 1.0))
                else {
                    // near 1, acosh(1 + t) is approximated by sqrt(2t) * (1 - t/12)
                    val sr = Math.sqrt(t)
                    (if (sr >= MathConstants.TAYLOR_2_BOUND) sr - sr * sr * sr / 12 else sr) * Math.sqrt(2.0)
                }
            }
        }

/** Returns the hyperbolic inverse cosine of this [Float]. */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.acosh(): Float = this.toDouble().acosh().toFloat()


//-----------------------------------------------
// atanh
//-----------------------------------------------

/**
 * Returns the inverse hyperbolic tangent of this [Double].
 */
@SinceKotlin("1.2")
public fun Double.atanh(): Double =
        if (Math.abs(this) < MathConstants.TAYLOR_N_BOUND) {
            // near zero atanh(x) is approximated by x + x^3/3
            if (Math.abs(this) > MathConstants.TAYLOR_2_BOUND) this + this * this * this / 3 else this
        } else {
            // atanh(x) = ln((1 + x) / (1 - x)) / 2, so atanh(0.5) = ln(3) / 2 ≈ 0.54931. At x = 1
            // the ratio is +Infinity and so is the result. At x = -1 the ratio is 0 and the result
            // is -Infinity. For |x| > 1, including the infinities, the result is NaN. NaN fails
            // the TAYLOR_N_BOUND test above and ends here as NaN.
            Math.log((1.0 + this) / (1.0 - this)) / 2
        }

/**
 * Returns the inverse hyperbolic tangent of this [Float].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.atanh(): Float = this.toDouble().atanh().toFloat()


//-----------------------------------------------
// exp
//-----------------------------------------------

/**
 * Returns Euler's number `e` raised to the power of this [Double] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.exp(): Double = Math.exp(this)

/**
 * Returns Euler's number `e` raised to the power of this [Float] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.exp(): Float = Math.exp(this.toDouble()).toFloat()


//-----------------------------------------------
// expm1
//-----------------------------------------------

/**
 * Returns `exp(this value) - 1`.
 *
 * The result is accurate even for small values of this, where the simple
 * mathematical formula can lose precision.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.expm1(): Double = Math.expm1(this)

/**
 * Returns `exp(this value) - 1`.
 *
 * The result is accurate even for small values of this, where the simple
 * mathematical formula can lose precision.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.expm1(): Float = Math.expm1(this.toDouble()).toFloat()


//-----------------------------------------------
// log
//-----------------------------------------------

/**
 * Returns the logarithm of this [Double] value with respect to an arbitrary [base]
 * or [Double.NaN] if the [base] is not positive, equals 1.0 or is [Double.NaN].
 *
 * If this [Double] value is [Double.NaN], negative or zero, the result is [Double.NaN],
 * if it is [Double.POSITIVE_INFINITY], the result is [Double.POSITIVE_INFINITY] regardless of [base].
 */
@SinceKotlin("1.2")
public fun Double.log(base: Double): Double =
        when {
            // A base of 1 is rejected because ln(1) = 0 would make the quotient a division by
            // zero; non-positive bases have no real logarithm. A NaN base passes this test, but
            // Math.log(NaN) still makes the result NaN. For example, 8.0.log(2.0) = ln 8 / ln 2 =
            // 3, up to rounding.
            base <= 0.0 || base == 1.0 -> Double.NaN
            else -> Math.log(this) / Math.log(base)
        }

/**
 * Returns the logarithm of this [Float] value with respect to an arbitrary [base]
 * or [Float.NaN] if the [base] is not positive, equals 1.0f or is [Float.NaN].
 *
 * If this [Float] value is [Float.NaN], negative or zero, the result is [Float.NaN],
 * if it is [Float.POSITIVE_INFINITY], the result is [Float.POSITIVE_INFINITY] regardless of [base].
 */
@SinceKotlin("1.2")
public fun Float.log(base: Float): Float =
        when {
            // Same rule for Float. The quotient is computed in Double and narrowed once at the
            // end, so both logarithms keep full precision.
            base <= 0.0f || base == 1.0f -> Float.NaN
            else -> (Math.log(this.toDouble()) / Math.log(base.toDouble())).toFloat()
        }


//-----------------------------------------------
// ln
//-----------------------------------------------

/**
 * Returns the natural logarithm (base `e`) of this [Double] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.ln(): Double = Math.log(this)

/**
 * Returns the natural logarithm (base `e`) of this [Float] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.ln(): Float = Math.log(this.toDouble()).toFloat()


//-----------------------------------------------
// log1p
//-----------------------------------------------

/**
 * Returns `ln(1 + this)`.
 *
 * The result is accurate even for small values of this, where the simple
 * mathematical formula can lose precision.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.ln1p(): Double = Math.log1p(this)

/**
 * Returns `ln(1 + this)`.
 *
 * The result is accurate even for small values of this, where the simple
 * mathematical formula can lose precision.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.ln1p(): Float = Math.log1p(this.toDouble()).toFloat()


//-----------------------------------------------
// log10
//-----------------------------------------------

/**
 * Returns the logarithm of this [Double] value with base 10 (_decimal logarithm_).
 *
 * If this [Double] value is [Double.NaN], negative or zero, the result is [Double.NaN],
 * if it is [Double.POSITIVE_INFINITY], the result is [Double.POSITIVE_INFINITY].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.log10(): Double = Math.log10(this)

/**
 * Returns the logarithm of this [Float] value with base 10 (_decimal logarithm_).
 *
 * If this [Float] value is [Float.NaN], negative or zero, the result is [Float.NaN],
 * if it is [Float.POSITIVE_INFINITY], the result is [Float.POSITIVE_INFINITY].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.log10(): Float = Math.log10(this.toDouble()).toFloat()


//-----------------------------------------------
// log2
//-----------------------------------------------

/**
 * Returns the logarithm of this [Double] value with base 2 (_binary logarithm_).
 *
 * If this [Double] value is [Double.NaN], negative or zero, the result is [Double.NaN],
 * if it is [Double.POSITIVE_INFINITY], the result is [Double.POSITIVE_INFINITY].
 */
@SinceKotlin("1.2")
public fun Double.log2(): Double = Math.log(this) / MathConstants.LN2

/**
 * Returns the logarithm of this [Float] value with base 2 (_binary logarithm_).
 *
 * If this [Float] value is [Float.NaN], negative or zero, the result is [Float.NaN],
 * if it is [Float.POSITIVE_INFINITY], the result is [Float.POSITIVE_INFINITY].
 */
@SinceKotlin("1.2")
public fun Float.log2(): Float = (Math.log(this.toDouble()) / MathConstants.LN2).toFloat()


//-----------------------------------------------
// IEEE Remainder
//-----------------------------------------------
/**
 * Computes the remainder operation on two arguments as prescribed by the IEEE 754 standard.
 * The remainder value is mathematically equal to `this - other * n`, where `n` is the mathematical integer closest to the exact mathematical value of the quotient `this / other`.
 * If two mathematical integers are equally close to `this / other`, then `n` is the integer that is even.
 *
 * Special cases:
 * - If either operand is NaN, or this is infinite, or other is zero, the result is NaN.
 * - If this is finite and other is infinite, the result is this.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.IEEErem(other: Double): Double = Math.IEEEremainder(this, other)

/**
 * Computes the remainder operation on two arguments as prescribed by the IEEE 754 standard.
 * The remainder value is mathematically equal to `this - other * n`, where `n` is the mathematical integer closest to the exact mathematical value of the quotient `this / other`.
 * If two mathematical integers are equally close to `this / other`, then `n` is the integer that is even.
 *
 * Special cases:
 * - If either operand is NaN, or this is infinite, or other is zero, the result is NaN.
 * - If this is finite and other is infinite, the result is this.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.IEEErem(other: Float): Float = Math.IEEEremainder(this.toDouble(), other.toDouble()).toFloat()


//-----------------------------------------------
// next
//-----------------------------------------------

/**
 * Returns the floating-point value adjacent to `this` in the direction of the positive infinity.
 *
 * Special cases:
 * - If this value is `+Infinity`, returns `this` value.
 * - If this value is `NaN`, returns `this` value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.nextUp(): Double = Math.nextUp(this)

/**
 * Returns the floating-point value adjacent to `this` in the direction of the negative infinity.
 *
 * Special cases:
 * - If this value is `-Infinity`, returns `this` value.
 * - If this value is `NaN`, returns `this` value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.nextDown(): Double = Math.nextAfter(this, Double.NEGATIVE_INFINITY)

/**
 * Returns the floating-point value adjacent to `this` in the direction of the positive infinity.
 *
 * Special cases:
 * - If this value is `+Infinity`, returns `this` value.
 * - If this value is `NaN`, returns `this` value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.nextUp(): Float = Math.nextUp(this)

/**
 * Returns the floating-point value adjacent to `this` in the direction of the negative infinity.
 *
 * Special cases:
 * - If this value is `-Infinity`, returns `this` value.
 * - If this value is `NaN`, returns `this` value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.nextDown(): Float = Math.nextAfter(this, Double.NEGATIVE_INFINITY)

/**
 * Returns the floating-point value adjacent to `this` in the direction of `other`.
 *
 * Special cases:
 * - If either this value or other value is `NaN`, returns `this` value.
 * - If both values are numerically equal returns `this` value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.nextTowards(other: Float): Float = Math.nextAfter(this, other.toDouble())

/**
 * Returns the floating-point value adjacent to `this` in the direction of `other`.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.nextTowards(other: Double): Double = Math.nextAfter(this, other)

/**
 * The size of an ulp of this [Double] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Double.ulp: Double get() = Math.ulp(this)

/**
 * The size of an ulp of this [Float] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Float.ulp: Float get() = Math.ulp(this)


//-----------------------------------------------
// abs
//-----------------------------------------------

/**
 * Returns the absolute value of this value.
 *
 * This method returns positive zero for both zero and negative zero.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.abs(): Double = Math.abs(this)

/**
 * Returns the absolute value of this value.
 *
 * This method returns positive zero for both zero and negative zero.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.abs(): Float = Math.abs(this)

/**
 * Returns the absolute value of this value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Int.abs(): Int = Math.abs(this)

/**
 * Returns the absolute value of this value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Long.abs(): Long = Math.abs(this)

/**
 * The absolute value of this [Double] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Double.absoluteValue: Double get() = Math.abs(this)

/**
 * The absolute value of this [Float] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Float.absoluteValue: Float get() = Math.abs(this)

/**
 * The absolute value of this [Int] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Int.absoluteValue: Int get() = Math.abs(this)

/**
 * The absolute value of this [Long] value.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val Long.absoluteValue: Long get() = Math.abs(this)


//-----------------------------------------------
// truncate
//-----------------------------------------------

/**
 * Rounds this [Double] value to an integer towards zero.
 *
 * Returns `NaN` if this value is `NaN`, `+Infinity` if this value is `+Infinity`, `-Infinity` if this value is `-Infinity`.
 */
@SinceKotlin("1.2")
public fun Double.truncate(): Double {
    // NaN and the infinities are already their own truncation, so they are returned before floor
    // or ceil.
    if (this.isNaN() || this.isInfinite())
        return this

    // Positive values round down and others round up, so both move toward zero: 2.7 → 2.0 and -2.7
    // → -2.0. Zeros take the ceil path, which keeps -0.0 as -0.0.
    return if (this > 0.0) Math.floor(this) else Math.ceil(this)
}

/**
 * Rounds this [Float] value to an integer towards zero.
 *
 * Returns `NaN` if this value is `NaN`, `+Infinity` if this value is `+Infinity`, `-Infinity` if this value is `-Infinity`.
 */
@SinceKotlin("1.2")
public fun Float.truncate(): Float {
    // Same early return for NaN and the infinities as the Double version.
    if (this.isNaN() || this.isInfinite())
        return this

    // Widened to Double for floor or ceil, then narrowed back. Every Float is exact in Double, and
    // the integral result fits back into Float exactly.
    return (if (this > 0) Math.floor(this.toDouble()) else Math.ceil(this.toDouble())).toFloat()
}



//-----------------------------------------------
// ceil
//-----------------------------------------------

/**
 * Returns the smallest (closest to negative infinity) [Double] value that is greater than or equal to the argument and is equal
 * to a mathematical integer.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.ceil(): Double = Math.ceil(this)

/**
 * Returns the smallest (closest to negative infinity) [Float] value that is greater than or equal to the argument and is equal
 * to a mathematical integer.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.ceil(): Float = Math.ceil(this.toDouble()).toFloat()


//-----------------------------------------------
// floor
//-----------------------------------------------

/**
 * Returns the largest (closest to positive infinity) [Double] value that is less than or equal to the argument and is equal
 * to a mathematical integer.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.floor(): Double = Math.floor(this)

/**
 * Returns the largest (closest to positive infinity) [Float] value that is less than or equal to the argument and is equal
 * to a mathematical integer.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.floor(): Float = Math.floor(this.toDouble()).toFloat()


//-----------------------------------------------
// round
//-----------------------------------------------

/**
 * Rounds this [Double] value to the nearest [Int] value.
 * If this value falls exactly halfway between `Int` values, the result is the one closer to positive infinity.
 * If this value is `NaN` then a [java.lang.IllegalArgumentException] is thrown.
 * If this value is less than [Int.MIN_VALUE] then [Int.MIN_VALUE] is returned.
 * If this value is greater than [Int.MAX_VALUE] then [Int.MAX_VALUE] is returned.
 */
@SinceKotlin("1.2")
public fun Double.roundToInt(): Int {
    // NaN has no nearest integer, so it is rejected rather than letting Math.round map it to 0.
    if (this.isNaN())
        throw IllegalArgumentException("Cannot round NaN value.")

    // Math.round(Double) returns a Long, so clamping first keeps toInt from wrapping; without it,
    // 3.0e9 would become -1294967296. +Infinity also lands here and gives Int.MAX_VALUE.
    if (this > Int.MAX_VALUE) return Int.MAX_VALUE
    // Mirror clamp for values below Int.MIN_VALUE, including -Infinity.
    if (this < Int.MIN_VALUE) return Int.MIN_VALUE

    // The value is now within Int range. Halves round toward positive infinity, so 2.5 → 3 and
    // -2.5 → -2.
    return Math.round(this).toInt()
}

/**
 * Rounds this [Float] value to the nearest [Int] value.
 * If this value falls exactly halfway between `Int` values, the result is the one closer to positive infinity.
 * If this value is `NaN` then a [java.lang.IllegalArgumentException] is thrown.
 * If this value is `-Infinity` then [Int.MIN_VALUE] is returned.
 * If this value is `+Infinity` then [Int.MAX_VALUE] is returned.
 */
@SinceKotlin("1.2")
public fun Float.roundToInt(): Int {
    // Same NaN rejection as the Double version.
    if (this.isNaN())
        throw IllegalArgumentException("Cannot round NaN value.")

    // Math.round(Float) already returns an Int and saturates at Int.MIN_VALUE and Int.MAX_VALUE,
    // so no explicit clamp is needed.
    return Math.round(this)
}

/**
 * Rounds this [Double] value to the nearest [Long] value.
 * If this value falls exactly halfway between `Long` values, the result is the one closer to positive infinity.
 * If this value is `NaN` then a [java.lang.IllegalArgumentException] is thrown.
 * If this value is `-Infinity` then [Long.MIN_VALUE] is returned.
 * If this value is `+Infinity` then [Long.MAX_VALUE] is returned.
 */
@SinceKotlin("1.2")
public fun Double.roundToLong(): Long {
    // NaN rejection for Long rounding.
    if (this.isNaN())
        throw IllegalArgumentException("Cannot round NaN value.")

    // Math.round(Double) returns a Long and saturates at the Long bounds, which covers both
    // infinities.
    return Math.round(this)
}

/**
 * Rounds this [Float] value to the nearest [Long] value.
 * If this value falls exactly halfway between `Long` values, the result is the one closer to positive infinity.
 * If this value is `NaN` then a [java.lang.IllegalArgumentException] is thrown.
 * If this value is `-Infinity` then [Long.MIN_VALUE] is returned.
 * If this value is `+Infinity` then [Long.MAX_VALUE] is returned.
 */
@SinceKotlin("1.2")
public fun Float.roundToLong(): Long = this.toDouble().roundToLong()


//-----------------------------------------------
// rint
//-----------------------------------------------

/**
 * Returns the [Double] value that is closest in value to the argument
 * and is equal to a mathematical integer.
 *
 * If two values are equally close, the result is the even one.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.rint(): Double = Math.rint(this)

/**
 * Returns the [Float] value that is closest in value to the argument
 * and is equal to a mathematical integer.
 *
 * If two values are equally close, the result is the even one.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.rint(): Float = Math.rint(this.toDouble()).toFloat()


//-----------------------------------------------
// withSign
//-----------------------------------------------

/**
 * Returns a [Double] value with the magnitude of this [Double] and the sign of the [sign] Double.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.withSign(sign: Double): Double = Math.copySign(this, sign)

/**
 * Returns a [Double] value with the magnitude of this [Double] and the sign of the [sign] Int.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Double.withSign(sign: Int): Double = Math.copySign(this, sign.toDouble())

/**
 * Returns a [Float] value with the magnitude of this [Float] and the sign of the [sign] Float.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.withSign(sign: Float): Float = Math.copySign(this, sign)

/**
 * Returns a [Float] value with the magnitude of this [Float] and the sign of the [sign] Int.
 */
@SinceKotlin("1.2")
@InlineOnly
public inline fun Float.withSign(sign: Int): Float = Math.copySign(this, sign.toFloat())
