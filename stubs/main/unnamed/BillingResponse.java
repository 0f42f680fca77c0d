package unnamed;

/**
 * STAND-IN for the Play Billing result (BillingResult): its response code (0 OK, 3 billing
 * unavailable) and debug message.
 */
public class BillingResponse {
    public final int responseCode;
    public final String debugMessage;

    public BillingResponse(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
