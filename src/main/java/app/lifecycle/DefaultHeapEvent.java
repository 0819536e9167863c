/*
 * Declares a final subclass of ResultPredicate that adds no members.
 */
package app.lifecycle;

public final class DefaultHeapEvent extends ResultPredicate {
}
