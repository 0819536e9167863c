/*
 * Answers every configuration getter from one AppData message, parsed from the stream in the
 * constructor and held in data; nothing is read again after construction.
 */
package app.config;

import androidx.annotation.Nullable;

import com.heapanalytics.android.buildtime.BuildtimeDataProtos$AppData;

import java.io.IOException;
import java.io.InputStream;

/** Reads the app data generated at build time. */
public final class BuildtimeAppConfig extends AppConfig {
  /**
   * A parse failure surfaces as IOException, which getInstance passes on without caching an
   * instance; the caller, not this constructor, closes the stream.
   */
  public BuildtimeAppConfig(InputStream appData) throws IOException {
    data = BuildtimeDataProtos$AppData.E(appData);
  }

  @Override public final boolean isAutoCaptureEnabled() {
    return data.t();
  }

  @Override @Nullable public final String getOrganizationId() {
    return data.C() ? data.u().u() : null;
  }

  @Override @Nullable public final String getPackageName() {
    return data.v();
  }

  @Override public final boolean isCaptureEnabled() {
    return data.z();
  }

  @Override @Nullable public final String getLibraryVersion() {
    return data.A();
  }

  @Override public final boolean isTestMode() {
    return data.B();
  }

  @Override public final boolean isCaptureAdvertiserId() {
    return data.w();
  }

  /**
   * Returns UNSET when data.D() is false, so a missing setting stays distinct from an explicit
   * false.
   */
  @Override public final TriState getCaptureAndroidId() {
    return data.D()
        ? data.x().u() ? TriState.TRUE : TriState.FALSE
        : TriState.UNSET;
  }

  @Override public final boolean isTextCaptureDisabled() {
    return data.y();
  }


  public final BuildtimeDataProtos$AppData data;
}
