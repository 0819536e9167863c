/*
 * Element that receives an Invalidatable through attachTo.
 */
package compose.ui.layout;

public interface InvalidationAware extends u0.i_2.b_2 {

    void attachTo(Invalidatable invalidationListener);
}
