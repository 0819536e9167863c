/*
 * Wraps one value as a marker object whose text form reads Empty[value], with the value exposed as
 * a plain Java field.
 */
package app.concurrent.semaphore;

import kotlin.jvm.JvmField;

public final class EmptyMarker {
   @JvmField
   public final Object value;

   public EmptyMarker(Object value) {
      this.value = value;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Empty[");
      builder.append(this.value);
      builder.append(']');
      return builder.toString();
   }
}
