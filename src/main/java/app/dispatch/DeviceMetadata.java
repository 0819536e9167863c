/*
 * Fills a string map with os_version and device_model entries taken from the given object when it
 * is constructed.
 */
package app.dispatch;

import com.heapanalytics.android.internal.c_2;

import java.util.HashMap;

/**
 * Map of metadata about the device
 *
 */
public final class DeviceMetadata extends HashMap<String, String> {
  public DeviceMetadata(c_2 heap) {
    super();

    put("os_version", heap.v.L());
    put("device_model", heap.v.K());
  }
}
