package app.dispatch;

import android.support.v4.view.ViewPager;

/**
 * Registers a TrackedState for the given ViewPager.
 *
 */
public final class PagerListenerRegistrar implements ViewPager.OnPageChangeListener {
  public PagerListenerRegistrar(ViewPager viewPager) {
    TrackedState state = new TrackedState();
    // An existing entry for this pager is kept and the new state discarded, so repeated
    // registration never replaces tracked state.
    if (!TrackedState.instances.containsKey(viewPager)) {
      TrackedState.instances.put(viewPager, state);
    }
  }

  // Page events are not handled here.
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
