/*
 * Reports an integer position for a given alignment line.
 */
package compose.ui.layout;

public interface AlignmentAware {

    int getAlignmentLine(AlignmentLine line);
}
