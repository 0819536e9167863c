/*
 * Measures one child under constraints within a measure scope. It also answers that child's
 * intrinsic sizes through a Density, each given the opposite dimension.
 */
package compose.ui.layout;

public interface MeasureProvider extends u0.i_2.b_2 {

    int maxIntrinsicHeight(Density density, IntrinsicMeasurable measurable, int width);

    int maxIntrinsicWidth(Density density, IntrinsicMeasurable measurable, int height);

    MeasureResult measure(MeasureScope scope, Measurable measurable, long constraints);

    int minIntrinsicHeight(Density density, IntrinsicMeasurable measurable, int width);

    int minIntrinsicWidth(Density density, IntrinsicMeasurable measurable, int height);
}
