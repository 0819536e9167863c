/*
 * Element that is given a p1.t0_2 scope through attachTo.
 */
package compose.ui.layout;

public interface LayoutAware extends u0.i_2.b_2 {

  void attachTo(p1.t0_2 scope);
}
