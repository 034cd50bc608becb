/*
 * Closed range of comparable values whose empty instances all compare equal.
 */
package unnamed

open class Range<T : Comparable<T>>(override val start: T, override val endInclusive: T) : ClosedRange<T> {
    override fun equals(other: Any?): Boolean {
        // Any two empty ranges are equal, so Range(5, 1) equals Range(3, 2).
        return other is Range<*> && (isEmpty() && other.isEmpty() || start == other.start && endInclusive == other.endInclusive)
    }

    override fun hashCode(): Int {
        // Every empty range hashes to -1, matching equals.
        return if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    override fun toString(): String = "$start..$endInclusive"
}
