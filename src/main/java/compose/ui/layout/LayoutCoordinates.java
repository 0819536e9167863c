/*
 * Describes a laid-out element's size, parent and attachment. It converts positions between its
 * local space, the window, the root and another element's coordinates.
 */
package compose.ui.layout;

public interface LayoutCoordinates {

  p1.t0_2 getParent();

  long getSize();

  boolean isAttached();

  long windowToLocal(long relativeToWindow);

  long localToWindow(long relativeToLocal);

  long localToRoot(long relativeToLocal);

  y0.d_2 localBoundingBoxOf(LayoutCoordinates sourceCoordinates, boolean clipBounds);

  long localPositionOf(LayoutCoordinates sourceCoordinates, long relativeToSource);
}
