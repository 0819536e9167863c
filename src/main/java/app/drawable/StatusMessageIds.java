/*
 * Exposes string resource ids from the app's R class as int constants with the same names. Each
 * field copies one R.string id when the class loads, and the class has no other state or
 * behaviour. Renaming a resource means renaming the matching field here too, or this file stops
 * compiling.
 */
package app.drawable;

import com.torvino.littlehotelier.R;

/**
 * The string resources that status messages and the what's-new pages show.
 */
public final class StatusMessageIds {
   /**
    * Each what's-new page has a title and a description; the lets_go page also has an action
    * label.
    */
   public static final int feature_whats_new_calendar_description = R.string.feature_whats_new_calendar_description;
   public static final int feature_whats_new_calendar_title = R.string.feature_whats_new_calendar_title;
   public static final int feature_whats_new_lets_go_action = R.string.feature_whats_new_lets_go_action;
   public static final int feature_whats_new_lets_go_description = R.string.feature_whats_new_lets_go_description;
   public static final int feature_whats_new_lets_go_title = R.string.feature_whats_new_lets_go_title;
   public static final int feature_whats_new_payments_description = R.string.feature_whats_new_payments_description;
   public static final int feature_whats_new_payments_title = R.string.feature_whats_new_payments_title;
   public static final int feature_whats_new_support_description = R.string.feature_whats_new_support_description;
   public static final int feature_whats_new_support_title = R.string.feature_whats_new_support_title;
   /**
    * Each status change has a plain id and a _success id, and the two are separate resources.
    */
   public static final int reservation_cancelled = R.string.reservation_cancelled;
   public static final int reservation_cancelled_success = R.string.reservation_cancelled_success;
   public static final int reservation_checked_in = R.string.reservation_checked_in;
   public static final int reservation_checked_in_success = R.string.reservation_checked_in_success;
   public static final int reservation_checked_out = R.string.reservation_checked_out;
   public static final int reservation_checked_out_success = R.string.reservation_checked_out_success;
   public static final int reservation_confirmed = R.string.reservation_confirmed;
   public static final int reservation_confirmed_success = R.string.reservation_confirmed_success;
}
