/*
 * Holds the Unspecified sentinel, built by passing NaN as both arguments of a2.d_2.d.
 */
package compose.ui.layout;

import kotlin.jvm.JvmInline;

@JvmInline
public final class UnspecifiedSize {
    public static final int DEFAULT_VALUE;
    public static final long Unspecified;

    static {
        DEFAULT_VALUE = 0;
        Unspecified = a2.d_2.d(Float.NaN, Float.NaN);
    }
}
