/*
 * Posts one gzip-compressed protobuf request per send call to a fixed URL and hands the status
 * code, response bytes and any IOException back to that request. The constructor fixes the URL,
 * the timeouts and an optional callback that may adjust each connection before the body is
 * written. send then opens, configures, writes, reads and disconnects in that order on the calling
 * thread, and calls the request's handler once on every path.
 */
package app.dispatch;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.heapanalytics.__shaded__.com.google.protobuf.z_2;
import com.heapanalytics.android.core.HeapException;
import com.heapanalytics.android.eventdef.a_2;

import app.lifecycle.DefaultHeapEvent;
import app.lifecycle.ProtoCallback;
import app.lifecycle.ProtoRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

/**
 * A class that handles uploading protos through HTTP.
 */
@SuppressWarnings({"checkstyle:classfanoutcomplexity", "checkstyle:abbreviationaswordinname",
    "checkstyle:classtypeparameternameregexp"})
public final class HttpUploader<REQ extends z_2,
                                RES extends z_2> {
  public final URL url;
  public final int connectTimeout;
  public final int readTimeout;
  public final DefaultHeapEvent monitor;
  public final ProtoCallback<REQ, RES> connectionConfigurer;

  /**
   * Try to send data to the Heap servers. The data will be gzip-compressed and sent, and the
   * HTTP response will be handed to the request.
   *
   * @param requestProto The data to send.
   */
  public final void send(ProtoRequest<REQ, RES> requestProto) {
    HttpURLConnection conn = null;
    int responseStatus = -1;
    byte[] rspBytes = null;
    try {
      conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
      conn.setConnectTimeout(this.connectTimeout);
      conn.setReadTimeout(this.readTimeout);
      conn.setInstanceFollowRedirects(true);
      conn.setRequestProperty("Content-Type", "application/x-protobuf");
      conn.setRequestProperty("Content-Encoding", "gzip");
      // The callback runs after the default headers are set, so it can override them or add to
      // them.
      if (connectionConfigurer != null) {
        ((a_2) connectionConfigurer).a(conn, requestProto);
      }
      conn.setDoOutput(true);
      // Closing the gzip stream here writes the gzip trailer before the response code is
      // requested.
      try (GZIPOutputStream gzipOut = new GZIPOutputStream(conn.getOutputStream())) {
        requestProto.request.b(gzipOut);
      }

      responseStatus = conn.getResponseCode();

      // For error statuses HttpURLConnection throws here, so the status is already recorded while
      // the response bytes stay null.
      try (InputStream rspIn = conn.getInputStream()) {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
          final byte[] buffer = new byte[4096];
          int n;
          while ((n = rspIn.read(buffer)) != -1) {
            bos.write(buffer, 0, n);
          }
          rspBytes = bos.toByteArray();
        }
      }
    } catch (IOException e) {
      // The handler still runs once on failure; a status of -1 means no response code was read
      // before the error.
      Log.w("Heap",
          "Error connecting to " + url + ": " + e);
      requestProto.handleResponse(responseStatus, url, rspBytes, e);
      if (conn != null) {
        conn.disconnect();
      }
      return;
    } catch (Throwable t) {
      requestProto.handleResponse(responseStatus, url, rspBytes, null);
      if (conn != null) {
        conn.disconnect();
      }
      throw t;
    }
    requestProto.handleResponse(responseStatus, url, rspBytes, null);
    conn.disconnect();
  }

  public HttpUploader(URL url, int connectTimeout, int readTimeout,
                      a_2 connectionConfigurer) throws HeapException {
    this.url = url;
    // A timeout of -1 selects the 120000 ms (two minute) default; any other value, including 0, is
    // kept as given.
    this.connectTimeout = connectTimeout == -1 ? 120000
        : connectTimeout;
    this.readTimeout = readTimeout == -1 ? 120000
        : readTimeout;
    this.connectionConfigurer = (ProtoCallback<REQ, RES>) connectionConfigurer;
    this.monitor = new DefaultHeapEvent();
  }
}
