/*
 * Base for handlers that process event requests; handle by default only requires a non-null
 * responder.
 */
package unnamed;

public abstract class AbstractEventHandler {
    public static final DefaultEventHandler DEFAULT = new DefaultEventHandler();

    public abstract void process(EventRequest request);

    public void handle(Event event, EventResponder responder) {
        responder.getClass();
    }
}
