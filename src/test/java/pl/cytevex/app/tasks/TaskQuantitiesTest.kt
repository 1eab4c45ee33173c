/*
 * Checks that quantityNumber accepts a comma or dot decimal with spaces around it, and gives null
 * for seven decimals, thirteen integer digits or text that is not a number. quantityLabel drops
 * trailing zeros and writes a comma. "2.500" is read as 2.5, not as a grouped 2500.
 */
package pl.cytevex.app.tasks

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class TaskQuantitiesTest {
    @Test
    fun quantitiesTakeCommaOrDotAndRefuseWhatDoubleCannotHold() {
        assertEquals(1.5, quantityNumber(" 1,5 ")!!, 0.0)
        assertEquals(2.5, quantityNumber("2.500")!!, 0.0)
        assertNull(quantityNumber("1.1234567"))
        assertNull(quantityNumber("1234567890123"))
        assertNull(quantityNumber("abc"))
        assertEquals("100", quantityLabel(100.0))
        assertEquals("2,5", quantityLabel(2.50))
    }
}
