/*
 * Element that is told a layout size, given as a long.
 */
package compose.ui.layout;

public interface SizeListener extends u0.i_2.b_2 {

    void setSize(long layoutSize);
}
