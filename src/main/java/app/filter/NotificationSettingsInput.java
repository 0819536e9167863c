/*
 * Carries four immutable boolean notification flags as an Apollo InputType, which marshaller
 * writes out under fixed field names. equals, hashCode and toString all use the same four fields,
 * so two inputs with identical flags compare equal and hash alike.
 */
package app.filter;

import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import java.io.IOException;
import com.apollographql.apollo.api.InputType;

public final class NotificationSettingsInput implements InputType {
   public final boolean created;
   public final boolean cancelled;
   public final boolean checkedIn;
   public final boolean checkedOut;

   public NotificationSettingsInput(boolean created, boolean cancelled, boolean checkedIn, boolean checkedOut) {
      this.created = created;
      this.cancelled = cancelled;
      this.checkedIn = checkedIn;
      this.checkedOut = checkedOut;
   }

   /**
    * Returns a new anonymous marshaller on each call. It reads the final fields only when marshal
    * runs, writing them in the fixed order created, cancelled, checkedIn, checkedOut, and any
    * IOException from the writer propagates to the caller.
    */
   public final InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
         public void marshal(InputFieldWriter writer) throws IOException {
            writer.writeBoolean("created", NotificationSettingsInput.this.created);
            writer.writeBoolean("cancelled", NotificationSettingsInput.this.cancelled);
            writer.writeBoolean("checkedIn", NotificationSettingsInput.this.checkedIn);
            writer.writeBoolean("checkedOut", NotificationSettingsInput.this.checkedOut);
         }
      };
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      // instanceof is false for null, so equals(null) returns false rather than throwing.
      if (!(other instanceof NotificationSettingsInput)) {
         return false;
      }
      NotificationSettingsInput that = (NotificationSettingsInput) other;
      if (this.created != that.created) {
         return false;
      }
      if (this.cancelled != that.cancelled) {
         return false;
      }
      if (this.checkedIn != that.checkedIn) {
         return false;
      }
      return this.checkedOut == that.checkedOut;
   }

   public final int hashCode() {
      // Folds the flags as base-31 digits, each 0 or 1. For example, true, false, true, false
      // gives 1, then 31, then 962, then 29822, so all sixteen combinations hash to distinct
      // values.
      int result = this.created ? 1 : 0;
      result = result * 31 + (this.cancelled ? 1 : 0);
      result = result * 31 + (this.checkedIn ? 1 : 0);
      return result * 31 + (this.checkedOut ? 1 : 0);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("LhUpdateNotificationSettingsDataInput(created=");
      builder.append(this.created);
      builder.append(", cancelled=");
      builder.append(this.cancelled);
      builder.append(", checkedIn=");
      builder.append(this.checkedIn);
      builder.append(", checkedOut=");
      builder.append(this.checkedOut);
      builder.append(")");
      return builder.toString();
   }
}
