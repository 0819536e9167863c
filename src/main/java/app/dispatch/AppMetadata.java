/*
 * Fills a string map with app_identifier, version_code, version_string and build_type entries read
 * from the given object, storing the numeric version as a decimal string.
 */
package app.dispatch;

import com.heapanalytics.android.internal.c_2;

import java.util.HashMap;

/**
 * Map of metadata about the app identity and versioning
 *
 */
public final class AppMetadata extends HashMap<String, String> {
  public AppMetadata(c_2 heap) {
    super();

    put("app_identifier", heap.x.B());
    put("version_code", String.valueOf(heap.x.F()));
    put("version_string", heap.x.G());
    put("build_type", heap.x.C());
    put("build_type", String.valueOf(heap.x.E().w()));
  }
}
