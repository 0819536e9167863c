/*
 * Marker class hidden from Kotlin callers by a HIDDEN-level deprecation.
 */
package app.serialization;

import kotlin.DeprecationLevel;

@kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Inserted into generated code and should not be used directly")
public final class GeneratedCodeMarker {
}
