/*
 * Adds measuring under constraints, which yields a Placeable, to the intrinsic size queries.
 */
package compose.ui.layout;

public interface Measurable extends IntrinsicMeasurable {

    Placeable measure(long constraints);
}
