/*
 * Result of a measure, holding a size, alignment line positions and a call that places the
 * children.
 */
package compose.ui.layout;

import java.util.Map;

public interface MeasureResult {

    Map<AlignmentLine, Integer> getAlignmentLines();

    int getWidth();

    int getHeight();

    void placeChildren();
}
