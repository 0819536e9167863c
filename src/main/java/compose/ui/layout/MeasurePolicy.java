/*
 * Measures a list of children under constraints into a MeasureResult. It also answers intrinsic
 * size queries for those children, each given the opposite dimension.
 */
package compose.ui.layout;

import java.util.List;

public interface MeasurePolicy {

    MeasureResult measure(MeasureScope scope, List<? extends Measurable> measurables, long constraints);

    int maxIntrinsicHeight(p1.t0_2 scope, List measurables, int width);

    int maxIntrinsicWidth(p1.t0_2 scope, List measurables, int height);

    int minIntrinsicHeight(p1.t0_2 scope, List measurables, int width);

    int minIntrinsicWidth(p1.t0_2 scope, List measurables, int height);
}
