/*
 * Carries a lifecycle or tracking event: a type fixed at construction and a payload that is null
 * until set.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class HeapEvent {

    public enum EventType {
      ACTIVITY_CREATED,
      ACTIVITY_STARTED,
      ACTIVITY_RESUMED,
      ACTIVITY_PAUSED,
      ACTIVITY_STOPPED,
      ACTIVITY_DESTROYED,
      CONFIGURATION_CHANGE_STARTED,
      INIT_COMPLETED,
      APP_FOREGROUNDED,
      APP_BACKGROUNDED,
      ACTIVITY_TRANSITION_STARTED,
      ACTIVITY_TRANSITION_COMPLETED,
      ALERT_DIALOG_NEG_BUTTON_SELECTED,
      ALERT_DIALOG_POS_BUTTON_SELECTED,
      FRAGMENT_TRANSITION_COMPLETED,
      TRACKING_ENABLED,
      TRACKING_DISABLED;

      /**
       * Each enum constant is a single shared instance, so this list is one process-wide registry
       * per event type, and adding the same subscriber twice keeps both entries.
       */
      public List<ReservationViewModel> subscribers = new ArrayList<ReservationViewModel>();

      public static void clearAllSubscribers() {
        for (final EventType type : values()) {
          type.clearSubscribers();
        }
      }

      private void clearSubscribers() {
        subscribers.clear();
      }

      public void addSubscriber(final ReservationViewModel listener) {
        subscribers.add(listener);
      }

      /**
       * Returns the list itself rather than a copy, so callers see later additions and clears and
       * can change it.
       */
      public List<ReservationViewModel> subscribers() {
        return subscribers;
      }
    }

    public final EventType type;
    /**
     * ActivityTracker casts this to Activity, so its events need an Activity or null here.
     */
    public Object payload = null;

    public HeapEvent(final EventType type) {
      this.type = type;
    }

}
