/*
 * Thin wrappers that each forward to one standard-library collection extension. They cover
 * removing, filtering, sorting, set algebra, joining into text, converting to arrays or sets, and
 * picking minimum, maximum or random elements. They keep no state and do not call each other. p
 * and q choose, for each parameter, between the caller's value and the library default by testing
 * bits of defaultMask.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

import b2.ExtraCategory

import e4.Holder

import oe.entries.Entry

import java.io.Serializable
import java.util.EnumSet

import kotlin.ExperimentalStdlibApi
import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.WasExperimental
import kotlin.random.Random

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T> A(list: ArrayList<T>): T? {
    // Returns null instead of throwing when the list is empty.
    return list.removeFirstOrNull()
}

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T> B(list: ArrayList<T>) {
    list.removeLastOrNull()
}

fun <T : Enum<T>> C(set: EnumSet<T>, predicate: (T) -> Boolean) {
    set.retainAll(predicate)
}

fun <T> D(list: List<T>): List<T> {
    return list.reversed()
}

fun <T : Comparable<T>> E(set: LinkedHashSet<T>): List<T> {
    return set.sorted()
}

fun <T> F(set: Set<T>, list: ArrayList<T>): Set<T> {
    // The result keeps the elements of set that are absent from list.
    return set.subtract(list)
}

fun <T> G(list: List<T>): List<T> {
    // Lists shorter than three come back whole.
    return list.takeLast(3)
}

fun H(list: ArrayList<Boolean>) {
    list.toBooleanArray()
}

fun <T> I(list: ArrayList<T>): HashSet<T> {
    return list.toHashSet()
}

fun J(list: ArrayList<Int>): IntArray {
    return list.toIntArray()
}

fun <T> K(set: Set<T>): Set<T> {
    return set.toMutableSet()
}

fun <T> L(collection: Collection<T>, list: ArrayList<T>): Set<T> {
    return collection.union(list)
}

fun <T, R> M(list: List<T>, other: ArrayList<R>): List<Pair<T, R>> {
    return list.zip(other)
}

fun <T> a(list: ArrayList<in T>, elements: Array<out T>) {
    list.addAll(elements)
}

fun <T> b(collection: MutableCollection<in T>, elements: Iterable<T>) {
    collection.addAll(elements)
}

fun <T> c(collection: MutableCollection<in T>, elements: Sequence<T>) {
    collection.addAll(elements)
}

fun <T : Comparable<T>> d(list: List<T?>, element: T?): Int {
    // The list must already be sorted ascending with nulls first. A miss returns minus the
    // insertion point minus one, so searching for 3 in [1, 5] gives -2.
    return list.binarySearch(element)
}

@SinceKotlin("1.2")
fun <T> e(list: List<T>, size: Int): List<List<T>> {
    // The last chunk holds the remainder, so chunking five elements by 2 gives sizes 2, 2 and 1;
    // size must be positive.
    return list.chunked(size)
}

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@PublishedApi
internal fun f(iterable: Iterable<Any?>): Int {
    // Gives the element count when iterable is a Collection, otherwise 10.
    return iterable.collectionSizeOrDefault(10)
}

fun g(iterable: Iterable<Any?>, element: Serializable): Boolean {
    return iterable.contains(element)
}

fun <T> h(collection: Collection<T>): List<T> {
    return collection.distinct()
}

fun <T> i(list: List<T>, count: Int): List<T> {
    return list.drop(count)
}

fun <T> j(list: List<T>): List<T> {
    return list.dropLast(1)
}

fun k(list: List<*>): List<Entry> {
    return list.filterIsInstance(Entry::class.java)
}

fun <T> l(set: Set<T>): T {
    // Throws NoSuchElementException on an empty set.
    return set.first()
}

fun <T> m(collection: Collection<T>): T? {
    return collection.firstOrNull()
}

fun <T> n(collection: Collection<Iterable<T>>): List<T> {
    return collection.flatten()
}

fun <T> o(collection: Collection<T>, other: Collection<T>): Set<T> {
    return collection.intersect(other)
}

/**
 * defaultMask 126 sets every bit from 2 to 64. With that mask, [1, 2] is appended to builder as 1,
 * 2 with no prefix, postfix, limit or transform, and builder is returned.
 */
fun p(
    iterable: Iterable<Any?>, builder: StringBuilder, separator: String,
    transform: ExtraCategory, defaultMask: Int
): Appendable {
    // A set bit in defaultMask makes the matching joinTo parameter take its default value;
    // an unset bit passes null where joinTo needs a value
    return iterable.joinTo(
        builder,
        separator = if (defaultMask and 2 != 0) ", " else separator,
        prefix = if (defaultMask and 4 != 0) "" else throw NullPointerException(),
        postfix = if (defaultMask and 8 != 0) "" else throw NullPointerException(),
        limit = if (defaultMask and 16 != 0) -1 else throw NullPointerException(),
        truncated = if (defaultMask and 32 != 0) "..." else throw NullPointerException(),
        transform = if (defaultMask and 64 != 0) null else transform
    )
}

/**
 * Bits 1 to 32 stand for separator, prefix, postfix, limit, truncated and transform, so
 * defaultMask 63 turns [1, 2] into 1, 2.
 */
fun <T> q(
    iterable: Iterable<T>, separator: String, prefix: String, postfix: String,
    transform: (T) -> CharSequence, defaultMask: Int
): String {
    // A set bit in defaultMask makes the matching joinToString parameter take its default value;
    // an unset bit passes null where joinToString needs a value
    return iterable.joinToString(
        separator = if (defaultMask and 1 != 0) ", " else separator,
        prefix = if (defaultMask and 2 != 0) "" else prefix,
        postfix = if (defaultMask and 4 != 0) "" else postfix,
        limit = if (defaultMask and 8 != 0) -1 else throw NullPointerException(),
        truncated = if (defaultMask and 16 != 0) "..." else throw NullPointerException(),
        transform = if (defaultMask and 32 != 0) null else transform
    )
}

fun r(value: Float?): List<Float> {
    // Returns an empty list for null and a one-element list otherwise.
    return listOfNotNull(value)
}

@SinceKotlin("1.4")
fun <T : Comparable<T>> s(list: List<T>): T? {
    // Returns null on an empty list rather than throwing.
    return list.maxOrNull()
}

@SinceKotlin("1.4")
fun t(collection: Collection<Float>): Float? {
    return collection.maxOrNull()
}

@SinceKotlin("1.4")
fun <T : Comparable<T>> u(list: ArrayList<T>): T? {
    return list.minOrNull()
}

@SinceKotlin("1.4")
fun v(collection: Collection<Float>): Float? {
    return collection.minOrNull()
}

fun <T> w(list: List<T>, elements: Iterable<T>): List<T> {
    return list.plus(elements)
}

@SinceKotlin("1.3")
fun <T> x(list: List<T>, random: Random.Default): T {
    // Throws NoSuchElementException when the list is empty.
    return list.random(random)
}

fun y(collection: MutableCollection<Any?>, elements: Holder.Elements) {
    collection.removeAll(elements)
}

fun <T> z(list: MutableList<T>, predicate: (T) -> Boolean) {
    list.removeAll(predicate)
}
