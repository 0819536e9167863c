package app.lifecycle;

import parsing.CalendarViewModel;

import android.util.Log;

import com.heapanalytics.__shaded__.com.google.protobuf.GeneratedMessageLite;
import com.heapanalytics.__shaded__.com.google.protobuf.InvalidProtocolBufferException;
import com.heapanalytics.__shaded__.com.google.protobuf.z_2;

import java.io.IOException;
import java.net.URL;

/**
 * A request to an HTTP endpoint, with an optional {@link ResponseListener}.
 *
 * @param <REQ> Type of the request protobuf.
 * @param <RES> Type of the response protobuf.
 */
public final class ProtoRequest<REQ extends z_2,
                               RES extends z_2> {

  public final REQ request;
  public final ResponseListener<RES> listener;
  public final CalendarViewModel<RES> parser;

  public interface ResponseListener<RES extends z_2> {
    void onResponse(final int responseCode, final URL url, final z_2 response,
                    final IOException exception);
  }

  public ProtoRequest(final GeneratedMessageLite request, final ResponseListener<RES> listener,
                      final CalendarViewModel<RES> parseFrom) {
    // This cast is unchecked. A message of the wrong type fails only where REQ is used.
    this.request = (REQ) request;
    this.listener = listener;
    this.parser = parseFrom;
  }

  /**
   * When a listener is set, every path below calls it once before returning or rethrowing. With no
   * listener, nothing is parsed and nothing is reported.
   */
  public void handleResponse(final int responseCode, final URL url, final byte[] responseBytes,
                      final IOException exception) {
    if (listener != null) {
      RES response = null;
      // When a transport exception is present, nothing is parsed; the listener gets a null
      // response and that exception.
      if (exception == null) {
        InvalidProtocolBufferException parseFailure = null;
        try {
          try {
            // The parser may be null, in which case no response is parsed.
            if (parser != null && responseBytes != null) {
              response = parser.parseFrom(responseBytes);
            }
          } catch (final InvalidProtocolBufferException parseException) {
            parseFailure = parseException;
            Log.e("HeapProtobufRequest", "Failed to parse response for " + url + " (response code = "
                + responseCode + ").");
          }
        } catch (final Throwable throwable) {
          // Notify the listener without a response before passing the error on.
          listener.onResponse(responseCode, url, null, exception);
          throw throwable;
        }
        // On a parse failure, the listener gets a null response and the parse exception in place
        // of the transport exception.
        if (parseFailure != null) {
          // Pass the parse exception on as the "exception" parameter of the listener.
          listener.onResponse(responseCode, url, null, parseFailure);
          return;  // Return at this point to avoid clients from using null as a valid response
          // (because an exception is set anyway).
        }
      }

      listener.onResponse(responseCode, url, response, exception);
    }
  }

  // Not meant to be called.
  public ProtoRequest() {
    // This always throws a NullPointerException.
    throw null;
  }
}
