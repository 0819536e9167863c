/*
 * Thin wrappers that each forward to one standard-library array extension: copyInto to copy a
 * range between primitive or object arrays, then fill, joinTo and sortWith. The functions keep no
 * state and never call each other. h and i choose, for each parameter, between the caller's value
 * and copyInto's own default by testing bits of defaultMask.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import dm.Element

@SinceKotlin("1.3")
fun a(source: CharArray, destination: CharArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun b(source: FloatArray, destination: FloatArray, endIndex: Int) {
    // Copies source[0, endIndex) to the start of destination, so endIndex 4 fills
    // destination[0..3].
    source.copyInto(destination, 0, 0, endIndex)
}

@SinceKotlin("1.3")
fun c(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun d(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun e(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun f(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

fun g(source: FloatArray, destination: FloatArray) {
    // Always copies source[0, 6), so both arrays need at least six elements or copyInto throws.
    source.copyInto(destination, endIndex = 6)
}

/**
 * Only bit 8 is tested: defaultMask 8 copies all of source from index 0, and any mask without that
 * bit copies source[0, endIndex).
 */
fun h(source: IntArray, destination: IntArray, endIndex: Int, defaultMask: Int) {
    // A set bit in defaultMask makes the matching copyInto parameter take its default value
    source.copyInto(destination, 0, 0, if (defaultMask and 8 != 0) source.size else endIndex)
}

/**
 * Bits 2, 4 and 8 stand for destinationOffset, startIndex and endIndex. defaultMask 12 with offset
 * 3 copies all of source into destination from index 3, and destination itself is returned.
 */
fun <T> i(
    source: Array<out T>, destination: Array<T>,
    destinationOffset: Int, startIndex: Int, endIndex: Int, defaultMask: Int
): Array<T> {
    // A set bit in defaultMask makes the matching copyInto parameter take its default value
    return source.copyInto(
        destination,
        if (defaultMask and 2 != 0) 0 else destinationOffset,
        if (defaultMask and 4 != 0) 0 else startIndex,
        if (defaultMask and 8 != 0) source.size else endIndex
    )
}

fun j(array: FloatArray) {
    array.fill(0f)
}

fun k(array: IntArray) {
    array.fill(-1)
}

fun l(array: Array<Any?>, element: Element) {
    array.fill(element)
}

fun <T> m(array: Array<out T>, builder: StringBuilder, transform: (T) -> CharSequence) {
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

fun <T> n(array: Array<out T>, comparator: Comparator<in T>, toIndex: Int) {
    array.sortWith(comparator, 0, toIndex)
}
