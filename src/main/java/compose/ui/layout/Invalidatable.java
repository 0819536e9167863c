/*
 * Receives an invalidate call that takes no arguments.
 */
package compose.ui.layout;

public interface Invalidatable {

    void invalidate();
}
