/*
 * Holds a finished measurement's size, alignment lines and placement block, and runs that block
 * when the children are placed. placeChildren temporarily overwrites shared static fields of
 * Placeable.PlacementScope with this result's width and the scope's layout direction. Because
 * those fields are static, placements must not run concurrently, while nested ones each see their
 * own values.
 */
package compose.ui.layout;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasureResultImpl implements MeasureResult {
  /**
   * Set from the same width argument as width; placeChildren writes this value to parentWidth.
   */
  public final int placementWidth;
  public final int width;
  public final int height;
  public final MeasureScope scope;
  public final Map<AlignmentLine, Integer> alignmentLines;
  public final Function1<Placeable.PlacementScope, Unit> placementBlock;

  public MeasureResultImpl(int width, int height, MeasureScope scope, Map alignmentLines, Function1 placementBlock) {
    this.placementWidth = width;
    this.scope = scope;
    this.placementBlock = placementBlock;
    this.width = width;
    this.height = height;
    this.alignmentLines = alignmentLines;
  }

  // Runs the placement block with the placement scope set up for this result, then restores it.
  @Override
  public final void placeChildren() {
    Placeable.PlacementScope.Companion companion = Placeable.PlacementScope.Companion;
    int placementWidth = this.placementWidth;
    j2.k_2 layoutDirection = this.scope.getLayoutDirection();
    MeasureScope scope = this.scope;
    p1.l0_2 lookaheadDelegate;
    // Only a p1.l0_2 scope has its A flag written back after the block; for any other scope, null
    // is passed on.
    if (scope instanceof p1.l0_2) {
      lookaheadDelegate = (p1.l0_2) scope;
    } else {
      lookaheadDelegate = null;
    }
    Function1<Placeable.PlacementScope, Unit> placementBlock = this.placementBlock;
    // All three static values are captured first so they can be put back after the block, leaving
    // an enclosing placement's values intact.
    LayoutCoordinates previousCoordinates = Placeable.PlacementScope.coordinates;
    int previousParentWidth = Placeable.PlacementScope.parentWidth;
    j2.k_2 previousLayoutDirection = Placeable.PlacementScope.parentLayoutDirection;
    Placeable.PlacementScope.parentWidth = placementWidth;
    Placeable.PlacementScope.parentLayoutDirection = layoutDirection;
    boolean previousPlacingForAlignment =
        Placeable.PlacementScope.Companion.configureForPlacingForAlignment(companion, lookaheadDelegate);
    placementBlock.invoke(companion);
    if (lookaheadDelegate != null) {
      lookaheadDelegate.A = previousPlacingForAlignment;
    }
    Placeable.PlacementScope.parentWidth = previousParentWidth;
    Placeable.PlacementScope.parentLayoutDirection = previousLayoutDirection;
    // coordinates is restored too, although placeChildren does not assign it before the block.
    Placeable.PlacementScope.coordinates = previousCoordinates;
  }

  @Override
  public final Map<AlignmentLine, Integer> getAlignmentLines() {
    return alignmentLines;
  }

  @Override
  public final int getHeight() {
    return height;
  }

  @Override
  public final int getWidth() {
    return width;
  }
}
