/*
 * Listens to a ViewPager's page changes and records gesture flags in a TrackedState shared per
 * pager. A drag sets paused, settling sets pending, and a page selection that follows settling
 * turns pending into fresh. Each callback does nothing while ErrorReporter is disabled, and
 * reports any throwable other than ThreadDeath instead of letting it reach the pager.
 */
package app.dispatch;

import androidx.viewpager.widget.ViewPager;

import app.lifecycle.ErrorReporter;

import java.util.WeakHashMap;

public final class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
   public final PageListenerDelegate delegate;
   public final ViewPager viewPager;

   public ViewPagerPageListener(ViewPager viewPager, DefaultPageListenerDelegate delegate) {
      this.viewPager = viewPager;
      this.delegate = delegate;
      // Registers tracking state for the pager the first time it is seen.
      TrackedState state = new TrackedState();
      // Weak keys let the entry go once the pager is garbage collected; an existing entry is kept,
      // so listeners on the same pager share one state.
      WeakHashMap states = TrackedState.states;
      if(!states.containsKey(viewPager)) {
         states.put(viewPager, state);
      }
   }

   public void handleScrollState(int scrollState) {
      if(!ErrorReporter.disabled) {
         TrackedState state = TrackedState.forView(this.viewPager);
         switch(ScrollState.valueOf(scrollState)) {
         case DRAGGING:
            state.paused = true;
            break;
         case SETTLING:
            state.pending = true;
            break;
         default:
            break;
         }
      }
   }

   public void handlePageSelected() {
      if(!ErrorReporter.disabled) {
         TrackedState state = TrackedState.forView(this.viewPager);
         // A selection not preceded by SETTLING leaves the flags unchanged.
         if(state.pending) {
            state.pending = false;
            state.fresh = true;
         }
      }
   }

   @Override
   public void onPageScrollStateChanged(int scrollState) {
      try {
         this.handleScrollState(scrollState);
      } catch (ThreadDeath death) {
         throw death;
      } catch (Throwable error) {
         ErrorReporter.reportFatal(error);
      }
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      try {
         this.handlePageSelected();
      } catch (ThreadDeath death) {
         throw death;
      } catch (Throwable error) {
         ErrorReporter.reportFatal(error);
      }
   }
}
