/*
 * Enumerates price types as an Apollo EnumValue whose getRawValue returns the constructor string;
 * every raw value here equals the constant's name, and the PriceTypeCompanion singleton has no
 * members.
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;

public enum PriceType implements EnumValue {
   PER_BOOKING("PER_BOOKING"),
   PER_PERSON_PER_NIGHT("PER_PERSON_PER_NIGHT"),
   PER_ROOM("PER_ROOM"),
   PER_ROOM_PER_NIGHT("PER_ROOM_PER_NIGHT"),
   PER_PERSON("PER_PERSON"),
   UNKNOWN__("UNKNOWN__");

   public static final PriceType.PriceTypeCompanion Companion = new PriceType.PriceTypeCompanion();
   private final String rawValue;

   private PriceType(String rawValue) {
      this.rawValue = rawValue;
   }

   public String getRawValue() {
      return this.rawValue;
   }

   public static final class PriceTypeCompanion {
   }
}
