package com.torvino.service.adapter.exception;

import java.util.Objects;

import retrofit2.Response;

/**
 * Exception holding an HTTP response; its message is built from the status code and status message.
 */
public final class HttpException extends Exception {

  public final int statusCode;
  /**
   * Being transient, the response is not serialized: after deserialization it is null while
   * statusCode keeps its value.
   */
  public final transient Response<?> response;

  public HttpException(Response<?> response) {
    // requireNonNull runs inside the super call, so a null response fails with "response == null"
    // before any field is read. A 404 with message "Not Found" gives "HTTP 404 Not Found".
    super("HTTP " + Objects.requireNonNull(response, "response == null").raw().code() + " " + response.raw().message());

    okhttp3.Response raw = response.raw();
    statusCode = raw.code();
    String message = raw.message();
    this.response = response;
  }

}
