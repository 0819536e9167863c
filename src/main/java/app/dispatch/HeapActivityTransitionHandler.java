/*
 * Turns activity lifecycle messages from the bus into app-level foreground, background and
 * activity-transition events. It counts activities that have started and not yet stopped. A start
 * at count 0 reports foregrounding, a start above 0 opens a transition, and the stop that drops
 * the count back to 0 reports backgrounding. Flags for a configuration change in progress and for
 * a foreground already reported suppress events that would otherwise fire twice.
 */
package app.dispatch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.lifecycle.HeapEvent;
import app.lifecycle.HeapEventListener;

import messaging.MessageBus;

public final class HeapActivityTransitionHandler implements HeapEventListener {
   /**
    * Activities started and not yet stopped; the zero checks on start and stop choose which event
    * is published.
    */
   public int activityCount;
   /**
    * Local class name of the most recently created or started activity, sent as the payload of
    * foreground and transition-completed events.
    */
   public String activityName;
   /**
    * Set when a configuration change begins; it suppresses the background event and the next
    * start's event, and that start clears it.
    */
   public boolean configurationChanging;
   /**
    * Set when INIT_COMPLETED has already published a foreground, so the following start publishes
    * nothing.
    */
   public boolean foregroundPending;
   public final Handler mainHandler;
   /**
    * True from a start seen while another activity is running until the next stop that leaves the
    * count above 0.
    */
   public boolean transitionInProgress;

   public HeapActivityTransitionHandler() {
      this.activityCount = 0;
      this.activityName = null;
      this.transitionInProgress = false;
      this.foregroundPending = false;
      this.configurationChanging = false;
      this.mainHandler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void onMessage(HeapEvent message) {
      Log.d("HeapActivityTransitionHandler", "Received message: " + message.type.name());
      // Null when the payload is not an Activity; only the ACTIVITY_CREATED and ACTIVITY_STARTED
      // cases read it.
      Activity activity = message.payload instanceof Activity ? (Activity)message.payload : null;
      switch(message.type) {
      case INIT_COMPLETED:
         // With no activity name recorded yet there is nothing to report, so INIT_COMPLETED does
         // nothing.
         if(this.activityName != null) {
            this.foregroundPending = true;
            HeapEvent foregroundEvent = new HeapEvent(HeapEvent.EventType.APP_FOREGROUNDED);
            foregroundEvent.payload = this.activityName;
            MessageBus.publish(foregroundEvent);
            this.mainHandler.post(new ClearRunningFlagTask(this));
         }
         break;
      case ACTIVITY_CREATED:
         this.activityName = activity.getLocalClassName();
         break;
      case ACTIVITY_STARTED:
         this.activityName = activity.getLocalClassName();
         // A start caused by a configuration change or an already reported foreground is not a new transition.
         boolean alreadyHandled;
         if(!this.configurationChanging && !this.foregroundPending) {
            alreadyHandled = false;
         } else {
            alreadyHandled = true;
         }

         // A single start consumes both flags, whichever branch it takes.
         this.configurationChanging = false;
         this.foregroundPending = false;
         if(!alreadyHandled) {
            if(this.activityCount == 0) {
               HeapEvent foregroundEvent = new HeapEvent(HeapEvent.EventType.APP_FOREGROUNDED);
               foregroundEvent.payload = this.activityName;
               MessageBus.publish(foregroundEvent);
            } else {
               MessageBus.publish(new HeapEvent(HeapEvent.EventType.ACTIVITY_TRANSITION_STARTED));
               this.transitionInProgress = true;
            }
         }

         // Counted even when no event is published, so the matching stop keeps the count balanced.
         ++this.activityCount;
         break;
      case ACTIVITY_STOPPED:
         --this.activityCount;
         // Example: A starts (count 1, foregrounded), B starts (count 2, transition started), A
         // stops (count 1, transition completed with B's name), B stops (count 0, backgrounded).
         if(this.activityCount == 0) {
            if(!this.configurationChanging) {
               MessageBus.publish(new HeapEvent(HeapEvent.EventType.APP_BACKGROUNDED));
            }
         } else if(this.transitionInProgress) {
            HeapEvent completedEvent = new HeapEvent(HeapEvent.EventType.ACTIVITY_TRANSITION_COMPLETED);
            completedEvent.payload = this.activityName;
            MessageBus.publish(completedEvent);
            this.transitionInProgress = false;
         }
         break;
      case CONFIGURATION_CHANGE_STARTED:
         this.configurationChanging = true;
         break;
      default:
         Log.d("HeapActivityTransitionHandler", "Ignoring MessagePayload: " + message.type.name());
         break;
      }

   }
}
