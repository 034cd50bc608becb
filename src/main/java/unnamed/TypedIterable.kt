/*
 * Interface whose iterator operator lets implementers be used in for-loops.
 */
package unnamed

interface TypedIterable<T> {
    operator fun iterator(): Iterator<T>
}
