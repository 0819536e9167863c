/*
 * Keeps one shared configuration object for the process, which callers query through the abstract
 * getters below. getInstance builds it on first use: a bundled build-time data resource on the
 * classpath is parsed by BuildtimeAppConfig, and without one ResourceAppConfig reads Android
 * resources through the given context.
 */
package app.config;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;

public abstract class AppConfig {
  public static AppConfig instance;

  /**
   * Synchronized so concurrent first calls create a single instance; once it is set, later calls
   * return it and ignore appContext. If parsing throws, instance stays null and the next call
   * tries again.
   */
  public static synchronized AppConfig getInstance(Context appContext) throws IOException {
    if (instance == null) {
      // Build-time app data is used when bundled; otherwise the config is read from resources.
      try (final InputStream appDataStream =
          AppConfig.class.getResourceAsStream("/com/heapanalytics/android/config/heap_app_data.pbtxt")) {
        instance =
            appDataStream == null
                ? new ResourceAppConfig(appContext)
                : new BuildtimeAppConfig(appDataStream);
      }
    }
    return instance;
  }

  public abstract boolean isAutoCaptureEnabled();

  @Nullable
  public abstract String getOrganizationId();

  @Nullable
  public abstract String getPackageName();

  public abstract boolean isCaptureEnabled();

  @Nullable
  public abstract String getLibraryVersion();

  public abstract boolean isTestMode();

  public abstract boolean isCaptureAdvertiserId();

  public abstract TriState getCaptureAndroidId();

  public abstract boolean isTextCaptureDisabled();
}
