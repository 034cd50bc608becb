/*
 * Precomputes constants from the double ulp. ulp(1.0) is 2^-52, so TAYLOR_2_BOUND is 2^-26 (about
 * 1.49e-8) and TAYLOR_N_BOUND is 2^-13 (about 1.22e-4). The upper bounds are their reciprocals,
 * 8192 and 67108864.
 */
package unnamed

/**
 * The bounds where MathKt's series and logarithmic forms are exact to double precision.
 */
object MathConstants {
    val LN2: Double = Math.log(2.0)
    // Below this, the cubic term of the series no longer changes the result.
    val TAYLOR_2_BOUND: Double = Math.sqrt(Math.ulp(1.0))
    // Below this, the series up to the cubic term is exact.
    val TAYLOR_N_BOUND: Double = Math.sqrt(TAYLOR_2_BOUND)
    val UPPER_TAYLOR_N_BOUND: Double = 1 / TAYLOR_N_BOUND
    val UPPER_TAYLOR_2_BOUND: Double = 1 / TAYLOR_2_BOUND
}
