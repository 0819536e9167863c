/*
 * Enumerates platforms as an Apollo EnumValue; getRawValue returns lowercase strings for IOS and
 * ANDROID but the name itself for UNKNOWN__, so raw values cannot be derived from name().
 */
package app.filter;

import com.apollographql.apollo.api.EnumValue;

public enum Platform implements EnumValue {
   IOS("ios"),
   ANDROID("android"),
   UNKNOWN__("UNKNOWN__");

   public static final Platform.PlatformCompanion Companion = new Platform.PlatformCompanion();
   private final String rawValue;

   private Platform(String rawValue) {
      this.rawValue = rawValue;
   }

   public String getRawValue() {
      return this.rawValue;
   }

   public static final class PlatformCompanion {
   }
}
