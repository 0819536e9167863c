/*
 * Generic interface typed by a request and a response message type, declaring no methods.
 */
package app.lifecycle;

import com.heapanalytics.__shaded__.com.google.protobuf.z_2;

public interface ProtoCallback<REQ extends z_2,
                                    RES extends z_2> {
}
