/*
 * Fills a string map with fixed android source and platform_type values plus a native_sdk_version
 * string taken from the given object.
 */
package app.dispatch;

import com.heapanalytics.android.internal.c_2;

import java.util.HashMap;

/**
 * Map of metadata about the SDK
 *
 */
public final class SdkMetadata extends HashMap<String, String> {
  public SdkMetadata(c_2 heap) {
    super();

    put("source", "android");
    put("platform_type", "android");
    put("native_sdk_version", heap.z);
  }
}
