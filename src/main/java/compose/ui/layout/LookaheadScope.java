/*
 * MeasureProvider that can also run a lookahead measure for given constraints.
 */
package compose.ui.layout;

public interface LookaheadScope extends MeasureProvider {

  void measureLookahead(long constraints);
}
