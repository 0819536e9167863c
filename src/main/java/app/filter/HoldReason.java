/*
 * Enumerates hold reasons as an Apollo EnumValue; getRawValue returns the string passed to each
 * constant's constructor, which here equals the constant's own name.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;

public enum HoldReason implements EnumValue {
   DROPPED_OFF("DROPPED_OFF"),
   NON_PAYMENT("NON_PAYMENT"),
   CUSTOMER_HOLD("CUSTOMER_HOLD"),
   UNKNOWN__("UNKNOWN__");

   public static final HoldReason.HoldReasonCompanion Companion = new HoldReason.HoldReasonCompanion();
   private final String rawValue;

   private HoldReason(String rawValue) {
      this.rawValue = rawValue;
   }

   public String getRawValue() {
      return this.rawValue;
   }

   public static final class HoldReasonCompanion {
   }
}
