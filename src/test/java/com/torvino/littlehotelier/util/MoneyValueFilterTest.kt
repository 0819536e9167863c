/*
 * Checks a money input filter by simulating one insertion into a field and reading back the text
 * the field would then hold. JUnit builds a new instance per test, so `setDigits` in one test does
 * not reach the others.
 */
package com.torvino.littlehotelier.util

import android.text.SpannableStringBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoneyValueFilterTest {

    private val filter = MoneyValueFilter()

    /** Types [typed] into [current] at [at] and returns the text the field then holds. */
    private fun type(current: String, typed: String, at: Int = current.length): String {
        val out = filter.filter(typed, 0, typed.length, SpannableStringBuilder(current), at, at)
        // A null result lets the typed text in unchanged and any other result replaces it. So "45"
        // typed after "12.3" comes back empty and the field stays "12.3".
        return current.substring(0, at) + (out ?: typed) + current.substring(at)
    }

    @Test
    fun amountsKeepAtMostTwoDecimals() {
        assertEquals("12.3", type("12", ".3"))
        assertEquals("12.34", type("12.3", "4"))
        assertEquals("12.34", type("12.34", "5"))
        assertEquals("12.3", type("12.3", "45"))
    }

    @Test
    fun aPointIsRefusedWhereItWouldLeaveThreeDecimals() {
        // At index 2 the point would give "12.345", three decimals, so it is refused. At index 3
        // it gives "123.45".
        assertEquals("12345", type("12345", ".", at = 2))
        assertEquals("123.45", type("12345", ".", at = 3))
    }

    @Test
    fun signsAndLettersAreDropped() {
        assertEquals("12", type("12", "-"))
        assertEquals("12", type("12", "a"))
    }

    @Test
    fun theLimitFollowsSetDigits() {
        filter.setDigits(3)
        assertEquals("1.234", type("1.23", "4"))
    }
}
