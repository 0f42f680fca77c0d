/*
 * Builds logging payloads for billing events, plus a short text form of exceptions.
 * describeException yields a truncated string that can be passed as the exception argument of
 * buildLogEvent. buildLogEvent fills a ResultDetails builder from a Request and wraps it in a
 * LogEvent, while buildBroadcastLog makes a smaller BroadcastLog. Each method catches its own
 * failures, logs them under the BillingLogger tag and returns null, so callers must expect null.
 */
package unnamed;

/**
 * A collection of helper methods for logging events.
 */
public abstract class BillingLogHelper {
    public static final int RESULT_OK;

    static {
        RESULT_OK = 0;
        int level = BillingLogConfig.LEVEL;
    }

    /**
     * Returns null for a null exception. Otherwise it returns the simple class name, a colon and
     * the message (empty when null), cut to at most 40 characters. For example, an IOException
     * with message "Connection reset by peer" gives "IOException:Connection reset by peer", which
     * is 36 characters and is kept whole.
     */
    public static String describeException(Exception exception) {
        if (exception == null) {
            return null;
        }
        try {
            String name = exception.getClass().getSimpleName();
            String msg = exception.getMessage();
            String exceptionInfo = name + ":" + (msg == null ? "" : msg);
            int level = Log2.LEVEL;
            // Truncate to 40 characters
            return (exceptionInfo.length() > 40 ? exceptionInfo.substring(0, 40) : exceptionInfo);
        } catch (Throwable e) {
            Log2.i("BillingLogger", "Unable to get truncated exception info", e);
        }
        return null;
    }

    /**
     * Code, message and response code are always set. The optional fields are set only when they
     * carry a value: extraCode and subtype when non-zero, exception when non-null, and broadcast
     * action when not UNSPECIFIED. Each setter writes straight into the builder's message, so
     * ensureWritable is called before every one.
     */
    public static LogEvent buildLogEvent(int subtype, int billingResponseCode, Request request, String exception, BroadcastAction billingBroadcastAction) {
        try {
            ResultDetailsBuilder requestInfo = ResultDetails.newBuilder();
            requestInfo.ensureWritable();
            ResultDetails.setCode((ResultDetails) requestInfo.message, request.code);
            requestInfo.ensureWritable();
            ResultDetails.setMessage((ResultDetails) requestInfo.message, request.message);
            if (request.extraCode != 0) {
                requestInfo.ensureWritable();
                ResultDetails.setExtraCode((ResultDetails) requestInfo.message, request.extraCode);
            }

            if (subtype != 0) {
                requestInfo.ensureWritable();
                ResultDetails.setSubtype((ResultDetails) requestInfo.message, subtype);
            }
            if (exception != null) {
                requestInfo.ensureWritable();
                ResultDetails.setException((ResultDetails) requestInfo.message, exception);
            }

            LogEventBuilder billingEvent = LogEvent.newBuilder();
            billingEvent.setDetails(requestInfo);
            billingEvent.ensureWritable();
            LogEvent.setResponseCode((LogEvent) billingEvent.message, billingResponseCode);

            if (!billingBroadcastAction.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                billingEvent.ensureWritable();
                LogEvent.setBroadcastAction((LogEvent) billingEvent.message, billingBroadcastAction);
            }
            return (LogEvent) billingEvent.build();
        } catch (Throwable e) {
            // Any throwable raised while building, including one from a null request or action,
            // ends here and yields null.
            Log2.i("BillingLogger", "Unable to create logging payload", e);
        }
        return null;
    }


    public static BroadcastLog buildBroadcastLog(int type, BroadcastAction action) {
        try {
            ConfigBase builder = BroadcastLog.newBuilder();
            builder.ensureWritable();
            BroadcastLog.setType((BroadcastLog) builder.message, type);
            if (!action.equals(BroadcastAction.BROADCAST_ACTION_UNSPECIFIED)) {
                builder.ensureWritable();
                BroadcastLog.setBroadcastAction((BroadcastLog) builder.message, action);
            }
            return (BroadcastLog) builder.build();
        } catch (Exception e) {
            Log2.i("BillingLogger", "Unable to create logging payload", e);
        }
        return null;
    }
}
