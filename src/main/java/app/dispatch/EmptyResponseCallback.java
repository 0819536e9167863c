/*
 * Response listener for Empty-typed replies that acts on no outcome: status code, URL, response
 * and exception are all discarded.
 */
package app.dispatch;

import com.heapanalytics.__shaded__.com.google.protobuf.Empty;
import com.heapanalytics.__shaded__.com.google.protobuf.z_2;

import app.lifecycle.ProtoRequest;

import java.io.IOException;
import java.net.URL;

public final class EmptyResponseCallback implements ProtoRequest.ResponseListener<Empty> {
    public final void onResponse(int i, URL url, z_2 response, IOException iOException) {
        Empty empty = (Empty) response;
    }
}
