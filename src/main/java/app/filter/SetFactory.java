/*
 * Builds a b_2 from the d_2 set the container supplies and one c_2 instance shared through the
 * static field c_2.b; appendPair is a separate static helper that d does not call.
 */
package app.filter;

import java.util.Set;
import sd.b_2;
import sd.c_2;
import sd.d_2;
import xb.f_2;
import xb.w_2;
import z6.j_2;

public final class SetFactory implements f_2 {
   public static void appendPair(StringBuilder builder, j_2 first, String firstSuffix, j_2 second, String secondSuffix) {
      builder.append(first);
      builder.append(firstSuffix);
      builder.append(second);
      builder.append(secondSuffix);
   }

   public Object d(w_2 container) {
      Set set = container.d(d_2.class);
      // Lazily creates the shared registrar with double-checked locking.
      c_2 registrar = c_2.b;
      if (registrar == null) {
         synchronized (c_2.class) {
            // Re-read under the lock so a thread that waited here reuses the instance another
            // thread just stored instead of replacing it.
            registrar = c_2.b;
            if (registrar == null) {
               registrar = new c_2();
               c_2.b = registrar;
            }
         }
      }
      return new b_2(set, registrar);
   }
}
