/*
 * MeasureScope that composes content under a slot id and returns the measurables it produces.
 */
package compose.ui.layout;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface SubcomposeScope extends MeasureScope {
    List<Measurable> subcompose(Object slotId, Function2<? super j0.h_2, ? super Integer, Unit> content);
}
