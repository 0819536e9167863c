/*
 * Refreshes device info on the shared object and, when the current user id differs from the one
 * saved under lastUserIdWithInitProps, builds a UserProperties message from identity, user, app
 * and device info and uploads it on a new thread. The id is saved right after that thread starts,
 * so a later run for the same user skips building a message however the upload ends.
 */
package app.dispatch;

import android.content.SharedPreferences;

import com.heapanalytics.__shaded__.com.google.protobuf.GeneratedMessageLite;
import com.heapanalytics.android.internal.CommonProtos$ApplicationInfo;
import com.heapanalytics.android.internal.CommonProtos$DeviceInfo;
import com.heapanalytics.android.internal.CommonProtos$UserInfo;
import com.heapanalytics.android.internal.UserPropertiesProtos$UserProperties;
import com.heapanalytics.android.internal.c_2;
import com.heapanalytics.android.internal.d0_2;

import app.lifecycle.ProtoRequest;
import app.lifecycle.TracingThreadFactory.TracingRunnable;

import java.util.Arrays;

/**
 * Sends the initial set of userProperties, once per user.
 *
 */
public final class UserPropertiesUpdater implements Runnable {
  public final c_2 heap;
  public final HttpUploader uploader;
  public final d0_2 eventSink;
  public final CommonProtos$UserInfo userInfo;

  @Override
  public final void run() {
    heap.w.a(true);
    heap.v = heap.w.b();
    // A missing preference reads as -1, so any user id other than -1 triggers the first upload; if
    // 42 is stored and the current id is 42, nothing is sent.
    if (heap.J.getLong("lastUserIdWithInitProps", -1) !=
        userInfo.w().v()) {
      GeneratedMessageLite.Builder properties = UserPropertiesProtos$UserProperties.x();
      String identity;
      synchronized (heap) {
        identity = heap.y;
      }
      // Each write into the builder's message w is preceded by g(), and the same order is kept for
      // every field set below.
      properties.g();
      UserPropertiesProtos$UserProperties.t(
          (UserPropertiesProtos$UserProperties) properties.w, identity);
      GeneratedMessageLite.Builder user = heap.g();
      user.g();
      CommonProtos$UserInfo.v((CommonProtos$UserInfo) user.w);
      properties.g();
      UserPropertiesProtos$UserProperties.v(
          (UserPropertiesProtos$UserProperties) properties.w, (CommonProtos$UserInfo) user.e());
      CommonProtos$ApplicationInfo appInfo = heap.b();
      properties.g();
      UserPropertiesProtos$UserProperties.u(
          (UserPropertiesProtos$UserProperties) properties.w, appInfo);
      CommonProtos$DeviceInfo deviceInfo = heap.v;
      properties.g();
      UserPropertiesProtos$UserProperties.w(
          (UserPropertiesProtos$UserProperties) properties.w, deviceInfo);
      UserPropertiesProtos$UserProperties message =
          (UserPropertiesProtos$UserProperties) properties.e();

      ProtoRequest request = new ProtoRequest<>(message, new UserPropertiesResponseHandler(), null);
      UploadTask task = new UploadTask(uploader, request);
      // Upload on a new thread, passing along the current stack trace.
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      // The first stack frame is dropped before the trace is handed to the new thread along with
      // the task.
      StackTraceElement[] callerTrace = Arrays.copyOfRange(stackTrace, 1, stackTrace.length);
      new Thread(new TracingRunnable(task, callerTrace)).start();

      // apply writes the preference asynchronously, so the id may not yet be on disk when run
      // returns.
      heap.J.edit().putLong(
          "lastUserIdWithInitProps", userInfo.w().v()).apply();
    }
  }

  public UserPropertiesUpdater(c_2 heap,
                        CommonProtos$UserInfo userInfo,
                        d0_2 eventSink,
                        HttpUploader uploader) {
    this.heap = heap;
    this.userInfo = userInfo;
    this.eventSink = eventSink;
    this.uploader = uploader;
  }
}
