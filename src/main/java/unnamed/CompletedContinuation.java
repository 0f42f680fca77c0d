/*
 * Immutable record of a finished continuation: its result, cancel handler, cancellation callback,
 * idempotent-resume token and cancellation cause. The flag constructor and copy use bit masks to
 * decide which fields to drop or carry over. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation
{

    public final Object result;
    public final CancelHandler cancelHandler;
    public final TripleFunction onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    public CompletedContinuation(Object obj, CancelHandler cancelhandler, TripleFunction onCancellation, CancellationException cancelcause, int i)
    {
        // Bits in i clear arguments: 0x2 drops the handler, 0x4 drops onCancellation and 0x10
        // drops the cause, while idempotentResume is always null here. For example, i = 0x16 keeps
        // only obj.
        this(obj, (i & 0x2) != 0 ? null : cancelhandler, (i & 0x4) != 0 ? null : onCancellation, null, (i & 0x10) != 0 ? null : cancelcause);
    }

    /**
     * Here the bits choose what to keep from the source: 0x2 reuses its handler instead of the
     * argument, and 0x10 reuses its cause. result, onCancellation and idempotentResume are always
     * copied. For example, copy(c, h, e, 0x10) swaps in h but keeps c's cause.
     */
    public static CompletedContinuation copy(CompletedContinuation continuation, CancelHandler handler, CancellationException cancelcause, int i)
    {
        if((i & 0x2) != 0)
            handler = continuation.cancelHandler;
        Object obj = continuation.result;
        TripleFunction onCancellation = continuation.onCancellation;
        Object obj1 = continuation.idempotentResume;
        Throwable cause = cancelcause;
        if((i & 0x10) != 0)
            cause = continuation.cancelCause;
        return new CompletedContinuation(obj, handler, onCancellation, obj1, cause);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(!(obj instanceof CompletedContinuation))
            return false;
        CompletedContinuation completedcontinuation = (CompletedContinuation)obj;
        if(!ErrorReporter.areEqual(result, completedcontinuation.result))
            return false;
        if(!ErrorReporter.areEqual(cancelHandler, completedcontinuation.cancelHandler))
            return false;
        if(!ErrorReporter.areEqual(onCancellation, completedcontinuation.onCancellation))
            return false;
        if(!ErrorReporter.areEqual(idempotentResume, completedcontinuation.idempotentResume))
            return false;
        return ErrorReporter.areEqual(cancelCause, completedcontinuation.cancelCause);
    }

    @Override
    public final int hashCode()
    {
        // A standard 31-multiplier chain over the five fields, with null counted as 0, so objects
        // that are equal under equals hash alike.
        int i = (result == null ? 0 : result.hashCode()) * 31;
        int j = (i + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        int k = (j + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        int l = (k + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        return l + (cancelCause == null ? 0 : cancelCause.hashCode());
    }

    @Override
    public final String toString()
    {
        return (new StringBuilder("CompletedContinuation(result=")).append(result).append(", cancelHandler=").append(cancelHandler).append(", onCancellation=").append(onCancellation).append(", idempotentResume=").append(idempotentResume).append(", cancelCause=").append(cancelCause).append(")").toString();
    }

    public CompletedContinuation(Object obj, CancelHandler cancelhandler, TripleFunction onCancellation, Object obj1, Throwable cancelcause)
    {
        result = obj;
        cancelHandler = cancelhandler;
        this.onCancellation = onCancellation;
        idempotentResume = obj1;
        cancelCause = cancelcause;
    }
}
