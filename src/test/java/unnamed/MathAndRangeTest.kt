/*
 * Checks the Double extensions asinh, acosh, atanh and log at inputs picked to reach each
 * computation path, with exact or tight tolerances, and checks that all empty Ranges are equal and
 * share one hash while non-empty ones compare by their bounds.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MathAndRangeTest {

    @Test
    fun hyperbolicInversesAndLogTakeEachBranch() {
        // ln(x) + ln 2 is ln(2x), the large-input form, and must match exactly.
        assertEquals(Math.log(1e300) + Math.log(2.0), 1.0e300.asinh(), 0.0)
        assertEquals(-1.0e300.asinh(), (-1.0e300).asinh(), 0.0)
        assertEquals(Math.log(2e5 + 1 / 2e5), 1e5.asinh(), 1e-12)
        assertEquals(0.881373587, 1.0.asinh(), 1e-9)
        assertEquals(1e-10, 1e-10.asinh(), 0.0)
        assertEquals(1.31696, 2.0.acosh(), 1e-5)
        assertTrue(0.5.acosh().isNaN())
        assertEquals(0.54931, 0.5.atanh(), 1e-5)
        assertEquals(3.0, 8.0.log(2.0), 1e-12)
        assertTrue(8.0.log(1.0).isNaN())
    }

    @Test
    fun emptyRangesAreEqualAndShareAHash() {
        assertEquals(Range(3, 0), Range(5, 1))
        assertEquals(Range(3, 0).hashCode(), Range(5, 1).hashCode())
        assertEquals(Range(1, 5), Range(1, 5))
        assertNotEquals(Range(1, 5), Range(1, 6))
        assertNotEquals(Range(1, 5), Range(5, 1))
    }
}
