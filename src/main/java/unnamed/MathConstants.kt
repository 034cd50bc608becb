package unnamed

/**
 * The bounds where MathKt's series and logarithmic forms are exact to double precision.
 */
object MathConstants {
    val LN2: Double = Math.log(2.0)
    val SMALL: Double = Math.sqrt(Math.ulp(1.0))
    val TINY: Double = Math.sqrt(SMALL)
    val MEDIUM: Double = 1 / TINY
    val LARGE: Double = 1 / SMALL
}
