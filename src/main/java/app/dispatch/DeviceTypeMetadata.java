package app.dispatch;

import java.util.HashMap;

/**
 * Map of metadata about the android device type
 *
 */
public final class DeviceTypeMetadata extends HashMap<String, String> {
  /**
   * Both keys always hold "android"; nothing here varies by device.
   */
  public DeviceTypeMetadata() {
    super();

    put("source", "android");
    put("device_type", "android");
  }
}
