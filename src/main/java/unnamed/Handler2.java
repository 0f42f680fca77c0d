/*
 * Callback contract: handle one request by writing into its response.
 */
package unnamed;

public interface Handler2 {
    void handle(HandlerRequest request, HandlerResponse response);
}
