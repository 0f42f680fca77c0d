/*
 * A builder for a ProtoPaint message. Each of its four request methods calls copyOnWrite before
 * forwarding the request to the message held in instance. That message must be a ProtoPaint, or
 * the cast fails.
 */
package unnamed;

public final class SessionControls extends GeneratedBuilder {

    public final void requestStart() {
        this.copyOnWrite();
        ProtoPaint message = (ProtoPaint) this.instance;
        message.requestStart();
    }

    public final void requestStop() {
        this.copyOnWrite();
        ProtoPaint message = (ProtoPaint) this.instance;
        message.requestStop();
    }

    public final void requestPause() {
        this.copyOnWrite();
        ProtoPaint message = (ProtoPaint) this.instance;
        message.requestPause();
    }

    public final void requestResume() {
        this.copyOnWrite();
        ProtoPaint message = (ProtoPaint) this.instance;
        message.requestResume();
    }

    public SessionControls(GeneratedMessage message) {
        super(message);
    }
}
