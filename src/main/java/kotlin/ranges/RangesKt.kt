/*
 * Clamps values into bounds with coerceAtLeast, coerceAtMost and coerceIn, and builds or reverses
 * ranges, each through one stateless library call.
 */
@file:JvmName("RangesKt")
@file:JvmMultifileClass

package kotlin.ranges

import j2.ExtraCategory

import java.util.Date

import kotlin.SinceKotlin

fun a(value: Long): Long {
    // Negative inputs become zero, so -5 gives 0.
    return value.coerceAtLeast(minimumValue = 0L)
}

fun b(value: ExtraCategory, minimumValue: ExtraCategory): Comparable<ExtraCategory> {
    return value.coerceAtLeast(minimumValue)
}

fun c(value: Double): Double {
    return value.coerceAtMost(1.0)
}

fun d(value: Int, range: IntRange): Int {
    // An empty range throws IllegalArgumentException.
    return value.coerceIn(range)
}

fun e(value: Long, range: LongRange): Long {
    return value.coerceIn(range = range)
}

@SinceKotlin("1.1")
fun f(value: Float, range: ClosedFloatingPointRange<Float>): Comparable<Float> {
    return value.coerceIn(range = range)
}

@SinceKotlin("1.1")
fun g(endInclusive: Float): ClosedFloatingPointRange<Float> {
    return 0f.rangeTo(that = endInclusive)
}

fun h(start: Date, endInclusive: Date): ClosedRange<Date> {
    return start.rangeTo(that = endInclusive)
}

fun i(range: IntRange): IntProgression {
    // 1..4 becomes the progression 4, 3, 2, 1 with step -1.
    return range.reversed()
}
