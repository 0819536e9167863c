/*
 * Density that builds a MeasureResult from a width, a height, alignment lines and a placement
 * block.
 */
package compose.ui.layout;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MeasureScope extends Density {

  MeasureResult layout(int width, int height, Map<AlignmentLine, Integer> alignmentLines,
      Function1<? super Placeable.PlacementScope, Unit> placementBlock);
}
