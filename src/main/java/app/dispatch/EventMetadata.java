/*
 * Builds the top-level event metadata map: fixed android source and device_type strings plus the
 * SDK, app and device maps, which are also kept as fields.
 */
package app.dispatch;

import java.util.HashMap;
import java.util.Map;

/**
 * Map of metadata about the event source
 *
 */
public final class EventMetadata extends HashMap<String, Object> {
  public final Map sdkMetadata;
  public final Map appMetadata;
  public final Map deviceMetadata;

  public EventMetadata(SdkMetadata sdkMetadata, AppMetadata appMetadata,
                       DeviceMetadata deviceMetadata) {
    super();
    this.sdkMetadata = sdkMetadata;
    this.appMetadata = appMetadata;
    this.deviceMetadata = deviceMetadata;

    put("source", "android");
    put("device_type", "android");
    // The nested maps go in by reference, so later edits to them show here too.
    put("sdk_metadata", sdkMetadata);
    put("app_metadata", appMetadata);
    put("device_metadata", deviceMetadata);
  }
}
