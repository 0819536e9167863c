/*
 * Exposes parent data and the minimum and maximum intrinsic sizes, each computed for a given
 * opposite dimension.
 */
package compose.ui.layout;

public interface IntrinsicMeasurable {

    Object getParentData();

    int maxIntrinsicHeight(int width);

    int maxIntrinsicWidth(int height);

    int minIntrinsicHeight(int width);

    int minIntrinsicWidth(int height);
}
