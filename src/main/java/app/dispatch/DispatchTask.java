/*
 * Runnable that, when run, passes its stored ProtoRequest to the HttpUploader's send method and
 * does nothing else.
 */
package app.dispatch;

import app.lifecycle.ProtoRequest;

public final class DispatchTask implements Runnable {
    public final HttpUploader sender;
    public final ProtoRequest batch;

    public DispatchTask(HttpUploader sender, ProtoRequest request) {
        this.sender = sender;
        this.batch = request;
    }

    public final void run() {
        this.sender.send(this.batch);
    }
}
