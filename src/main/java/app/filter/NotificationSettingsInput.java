package app.filter;

import b7.d_2;
import b7.e_2;
import java.io.IOException;
import z6.k_2;

public final class NotificationSettingsInput implements k_2 {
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
    * The marshaller writes all four flags under fixed keys. Those strings, not the Java field
    * names, are what the output carries.
    */
   public final d_2 writer() {
      int marshallerTag = d_2.a;
      return new d_2() {
         public void a(e_2 writer) throws IOException {
            writer.h("created", NotificationSettingsInput.this.created);
            writer.h("cancelled", NotificationSettingsInput.this.cancelled);
            writer.h("checkedIn", NotificationSettingsInput.this.checkedIn);
            writer.h("checkedOut", NotificationSettingsInput.this.checkedOut);
         }
      };
   }

   /**
    * Equality covers every flag. Keep hashCode in step when a field is added.
    */
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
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
      // Each flag contributes 0 or 1 before the next multiply by 31. For example, only checkedOut
      // true gives 1, and only created true gives 29791 (31^3).
      int result = this.created ? 1 : 0;
      result = result * 31 + (this.cancelled ? 1 : 0);
      result = result * 31 + (this.checkedIn ? 1 : 0);
      return result * 31 + (this.checkedOut ? 1 : 0);
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // The printed type name is this fixed text, not the class name, so renaming the class leaves
      // the output unchanged.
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
