/*
 * Reads configuration once, in the constructor, from string and bool resources in the app's own
 * package, and keeps the results in fields that the getters return. A missing resource gives null
 * for strings, false for bools and UNSET for the Android ID setting. Auto capture, capture and
 * test mode always report false, and the organization ID is always null.
 */
package app.config;

import android.content.Context;

import androidx.annotation.Nullable;

/** Config read from Android resources, used when no build-time app data is bundled. */
public final class ResourceAppConfig extends AppConfig {
  public ResourceAppConfig(Context appContext) {
    // getIdentifier returns 0 when no resource of that name and type exists, and every lookup in
    // this constructor relies on that check.
    int resId = appContext.getResources().getIdentifier(
        "com.heapanalytics.android.buildConfigPkgName", "string", appContext.getPackageName());
    packageName = resId == 0 ? null : appContext.getResources().getString(resId);

    captureAdvertiserId = getBooleanResource(appContext,
        "com.heapanalytics.android.captureAdvertiserId");

    resId = appContext.getResources().getIdentifier(
        "com.heapanalytics.android.captureAndroidId", "bool", appContext.getPackageName());
    // Looked up directly rather than through getBooleanResource, so an absent resource becomes
    // UNSET instead of false.
    captureAndroidId = resId == 0
        ? TriState.UNSET
        : appContext.getResources().getBoolean(resId) ? TriState.TRUE : TriState.FALSE;

    resId = appContext.getResources().getIdentifier("com.heapanalytics.android.libraryVersion",
        "string", appContext.getPackageName());
    libraryVersion = resId != 0 ? appContext.getResources().getString(resId) : null;

    disableTextCapture = getBooleanResource(appContext,
        "com.heapanalytics.android.disableTextCapture");
  }

  @Override public final boolean isAutoCaptureEnabled() {
    return false;
  }

  @Override @Nullable public final String getOrganizationId() {
    return null;
  }

  @Override @Nullable public final String getPackageName() {
    return packageName;
  }

  @Override public final boolean isCaptureEnabled() {
    return false;
  }

  @Override @Nullable public final String getLibraryVersion() {
    return libraryVersion;
  }

  @Override public final boolean isTestMode() {
    return false;
  }

  @Override public final boolean isCaptureAdvertiserId() {
    return captureAdvertiserId;
  }

  @Override public final TriState getCaptureAndroidId() {
    return captureAndroidId;
  }

  @Override public final boolean isTextCaptureDisabled() {
    return disableTextCapture;
  }


  /**
   * The && stops at resId 0, so getBoolean is called only for a resource that exists, and an
   * absent one reads as false.
   */
  public static boolean getBooleanResource(Context ctx, String name) {
    int resId = ctx.getResources().getIdentifier(name, "bool", ctx.getPackageName());
    return resId != 0 && ctx.getResources().getBoolean(resId);
  }

  public String packageName;
  public boolean captureAdvertiserId;
  public TriState captureAndroidId;
  public String libraryVersion;
  public boolean disableTextCapture;
}
