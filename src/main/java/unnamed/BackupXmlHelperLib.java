package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.SparseIntArray;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.helpers.CustomFileProvider;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.tools.data.DataProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Library roles R8 merged into BackupXmlHelper (Guava AbstractFuture.AtomicHelper, coroutines ThreadContext and
 * resume dispatch, okhttp StatusLine, kotlin Duration/ranges, Guava checkNotNullElements), moved here unchanged
 * (stays out of the build).
 */
public abstract class BackupXmlHelperLib {
    public abstract void unparkWaiter(NodeLink nodeLink, Thread thread);

    public abstract boolean casNext(QueueNode queueNode, NodeRef nodeRef, NodeRef nodeRef2);

    public abstract boolean casPrev(ObjectHolder objectHolder, NodeLink nodeLink, NodeLink nodeLink2);

    public abstract boolean casState(ObjectHolder objectHolder, Object expectedState, Object newState);

    public abstract void linkNodes(NodeLink nodeLink, NodeLink nodeLink2);

    public abstract NodeLink findNode(QueueNode queue);

    public abstract NodeRef createEntry(QueueNode queue);

    /**
     * These sentinels are compared by identity. NO_THREAD_ELEMENTS_STATE marks that no thread
     * context was set.
     */
    public static final ClosedMarker UNDEFINED_STATE = new ClosedMarker("UNDEFINED", 2);

    public static final ClosedMarker REUSABLE_CLAIMED_STATE = new ClosedMarker("REUSABLE_CLAIMED", 2);

    public static final ClosedMarker NO_THREAD_ELEMENTS_STATE = new ClosedMarker("NO_THREAD_ELEMENTS", 2);

    public static final ContextMarker KEY_ZERO = new ContextMarker(6);

    public static final ContextMarker KEY_ONE = new ContextMarker(7);

    public static final ContextMarker KEY_TWO = new ContextMarker(8);

    /**
     * Checks only the first i elements; i must not exceed objArr.length.
     */
    public static void checkNotNullElements(int i, Object[] objArr) {
        int i2 = 0;
        while (i2 < i) {
            if (objArr[i2] == null) {
                throw new NullPointerException("at index " + i2);
            }
            i2++;
        }
    }

    public static final long rawDurationOverflow(long value) {
        int none = ThreadLocalPool.NONE;
        int shift = DurationUnits.SHIFT;
        // The low bit tags the unit: 1 marks a millisecond value and 0 (rawDurationNanos) a
        // nanosecond value. For example, 5 ms becomes 11 and 5 ns becomes 10.
        return (value << 1) + 1;
    }

    public static final long rawDurationNanos(long value) {
        int none = ThreadLocalPool.NONE;
        int shift = DurationUnits.SHIFT;
        return value << 1;
    }

    public static final CompletionHandle attachCancellationHandler(TaskJob job, boolean z, JobBoundCoroutine jobBoundCoroutine) {
        if (job instanceof TaskJobImpl) {
            return ((TaskJobImpl) job).invokeOnCompletion(z, jobBoundCoroutine);
        }
        boolean currentFailure = jobBoundCoroutine.isCompleted();

        HandlerReference functionReference = new HandlerReference(1, jobBoundCoroutine, JobBoundCoroutine.class, "invoke",
                "invoke(Ljava/lang/Throwable;)V", 0, 0);

        return job.invokeOnCompletion(z, currentFailure ? new ImmediateForwarder(functionReference) : new FailureForwarder(functionReference));
    }

    /**
     * Parses "HTTP/1.x CODE MESSAGE" or "ICY CODE MESSAGE". "HTTP/1.1 200 OK" gives HTTP_1_1, 200
     * and "OK". "ICY 200 OK" gives HTTP_1_0, with the code read from offset 4. The message may be
     * absent ("HTTP/1.0 404" gives ""), but if present it must follow a space.
     */
    public static HttpStatusLine parseStatusLine(String statusLine) throws ProtocolException {
        boolean hasStandardVersion = statusLine.startsWith("HTTP/1.");
        HttpProtocol protocol = HttpProtocol.HTTP_1_0;
        int codeOffset;
        if (hasStandardVersion) {
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // 48 is '0', so this is the minor version digit; only 0 and 1 are accepted.
            int minorVersionCode = statusLine.charAt(7) - 48;
            if (minorVersionCode == 0) {
                protocol = HttpProtocol.HTTP_1_0;
            } else if (minorVersionCode == 1) {
                protocol = HttpProtocol.HTTP_1_1;
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            codeOffset = 9;
        } else if (statusLine.startsWith("ICY ")) {
            codeOffset = 4;
        } else {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        if (statusLine.length() < codeOffset + 3) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int statusCode;
        try {
            statusCode = Integer.parseInt(statusLine.substring(codeOffset, codeOffset + 3));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String message = "";
        if (statusLine.length() > codeOffset + 3) {
            if (statusLine.charAt(codeOffset + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeOffset + 4);
        }
        return new HttpStatusLine(protocol, statusCode, message);
    }

    public static final void releaseClaim(TaskContext coroutineContext, Object threadElements) {
        // NO_THREAD_ELEMENTS_STATE means updateThreadContext set nothing, so there is nothing to
        // release.
        if (threadElements != NO_THREAD_ELEMENTS_STATE) {
            if (!(threadElements instanceof SlotHolder)) {
                coroutineContext.fold(null, KEY_ONE);
                ResponseHandler.unexpected();
                return;
            }
            ElementEntry[] elementStack = ((SlotHolder) threadElements).entries;
            int lastIndex = elementStack.length - 1;
            if (lastIndex >= 0) {
                ElementEntry currentSlot = elementStack[lastIndex];
                throw null;
            }
        }
    }

    public static final void dispatchResumeWith(ValueContext valueContext, Object blResult) {
        Object finalResult;
        if (valueContext instanceof DispatchedResume) {
            DispatchedResume dispatchedContinuation = (DispatchedResume) valueContext;
            TaskDispatcher dispatcher = dispatchedContinuation.dispatcher;
            DelegateTask actualDelegate = dispatchedContinuation.continuation;
            Throwable completedException = NullChecker.extractError(blResult);
            if (completedException == null) {
                finalResult = blResult;
            } else {
                finalResult = new FailedResult(completedException, false);
            }
            // When dispatch is needed, the result and resume mode are stored on the continuation
            // before it is handed to the dispatcher, so the continuation carries its own result.
            if (dispatcher.isDispatchNeeded(actualDelegate.getContext())) {
                dispatchedContinuation.result = finalResult;
                dispatchedContinuation.resumeMode = 1;
                dispatcher.dispatch(actualDelegate.getContext(), dispatchedContinuation);
                return;
            }
            CountedDispatcher eventLoop = ThreadEventHolder.getCurrent();
            // Nested resumes on this thread are queued instead of run recursively
            if (eventLoop.refCount >= 0x100000000L) {
                dispatchedContinuation.result = finalResult;
                dispatchedContinuation.resumeMode = 1;
                ResumeQueue taskQueue = eventLoop.taskQueue;
                // The queue is created on first use.
                if (taskQueue == null) {
                    taskQueue = new ResumeQueue();
                    eventLoop.taskQueue = taskQueue;
                }
                taskQueue.addLast(dispatchedContinuation);
            } else {
                // The count is raised before running and lowered on every exit, including when
                // resumeWithException itself throws, so it stays balanced.
                eventLoop.incrementCount(true);
                try {
                    TaskJob jobContext = (TaskJob) actualDelegate.getContext().get(ContextKeys.JOB_KEY);
                    // A missing job counts as active. An inactive job resumes the continuation
                    // with its cancellation exception instead of the result.
                    if (jobContext == null || jobContext.isActive()) {
                        Object threadContextElements = dispatchedContinuation.countOrElement;
                        TaskContext blContext = actualDelegate.getContext();
                        Object threadState = updateThreadContext(blContext, threadContextElements);
                        ThreadContextHolder accessor = null;
                        if (threadState != NO_THREAD_ELEMENTS_STATE) {
                            accessor = AppUtils.findAndSetValue(actualDelegate, blContext, threadState);
                        }
                        try {
                            actualDelegate.resumeWith(blResult);
                        } finally {
                            // Thread context is released only when no accessor was set up or the
                            // accessor reports that cleanup is still needed.
                            if (accessor == null || accessor.isCleanupNeeded()) {
                                releaseClaim(blContext, threadState);
                            }
                        }
                    } else {
                        CancellationException cancellationException = ((TaskJobImpl) jobContext).getCancellationException();
                        dispatchedContinuation.resumeWith(new Failure2(cancellationException));
                    }
                    // Runs the continuations queued by nested resumes on this thread before the
                    // count is lowered.
                    while (eventLoop.runNextTask()) {
                    }
                } catch (Throwable runtimeError) {
                    try {
                        dispatchedContinuation.resumeWithException(runtimeError);
                    } catch (Throwable fatalError) {
                        eventLoop.decrementCount(true);
                        throw fatalError;
                    }
                }
                eventLoop.decrementCount(true);
            }
        } else {
            valueContext.resumeWith(blResult);
        }
    }

    /**
     * Keeps the range's ends and replaces the step size, carrying over the range's direction. For
     * 1..10 a step of 3 stays 3, while a downward range from 10 to 1 gets -3. Zero or negative
     * steps throw.
     */
    public static SteppedIntSpan progressionWithStep(IntSpan range, int stepArg) {
        boolean isPositive = stepArg > 0;
        Integer failedArg = Integer.valueOf(stepArg);
        if (isPositive) {
            int rangeStart = range.first;
            int rangeEnd = range.last;
            int rangeStep = range.step > 0 ? stepArg : -stepArg;
            return new SteppedIntSpan(rangeStart, rangeEnd, rangeStep);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + failedArg + ".");
    }

    /**
     * Folds the context starting from 0; updateThreadContext treats the result as a count.
     */
    public static final Object getThreadContextElements(TaskContext coroutineContext) {
        Object syncFactor = coroutineContext.fold(0, KEY_ZERO);
        return syncFactor;
    }

    public static final long durationOfUnitInt(int value, TimeScale unit) {
        // Units at or below SECONDS skip the range check because an int times at most 10^9 ns
        // stays under about 2.15 × 10^18, inside the nanosecond bound. Coarser units take the long
        // path.
        if (unit.compareTo(TimeScale.SECONDS) <= 0) {
            return rawDurationNanos(TimeUnit.NANOSECONDS.convert(value, unit.timeUnit));
        }
        return durationOfUnitLong(value, unit);
    }

    public static final long durationOfUnitLong(long value, TimeScale unit) {
        long maxRep = unit.timeUnit.convert(4611686018426999999L, TimeUnit.NANOSECONDS);
        // Values inside the nanosecond-representable range are stored exactly as nanoseconds. For
        // SECONDS the bound converts, truncating, to 4611686018 s. So 4611686018 s stays in
        // nanoseconds, while 4611686019 s falls through to the millisecond form.
        if (-maxRep <= value && value <= maxRep) {
            return rawDurationNanos(TimeUnit.NANOSECONDS.convert(value, unit.timeUnit));
        }
        // Out of nanosecond range: stored as clamped milliseconds
        long rawMs = TimeUnit.MILLISECONDS.convert(value, unit.timeUnit);
        // Milliseconds are clamped to ±4611686018427387903 (2^62 − 1) so that the shift in
        // rawDurationOverflow cannot overflow: (2^62 − 1) × 2 + 1 equals Long.MAX_VALUE.
        long overflowBound = 4611686018427387903L;
        if (rawMs >= -overflowBound) {
            overflowBound = 4611686018427387903L;
            if (rawMs <= overflowBound) {
                overflowBound = rawMs;
            }
        } else {
            overflowBound = -overflowBound;
        }
        return rawDurationOverflow(overflowBound);
    }

    /**
     * Turns the exclusive end into an inclusive one, so (0, 5) gives 0..4. An end of
     * Integer.MIN_VALUE returns EMPTY because subtracting 1 would wrap to Integer.MAX_VALUE.
     */
    public static IntSpan emptyRangeTo(int start, int nextParam) {
        if (nextParam <= Integer.MIN_VALUE) {
            IntSpan emptyRange = IntSpan.EMPTY;
            return IntSpan.EMPTY;
        }
        return new IntSpan(start, nextParam - 1, 1);
    }

    public static final Object updateThreadContext(TaskContext coroutineContext, Object threadElements) {
        Object elementList = threadElements;
        // A null argument means the count has not been computed yet, so it is taken from the
        // context.
        if (elementList == null) {
            elementList = getThreadContextElements(coroutineContext);
        }
        // The identity comparison holds because Integer.valueOf caches small values, so every
        // autoboxed 0 is the same object.
        if (elementList == Integer.valueOf(0)) {
            return NO_THREAD_ELEMENTS_STATE;
        }
        // A nonzero count gets a SlotHolder of that size, filled by folding the context. Any
        // non-Integer value goes to ResponseHandler.unexpected.
        if (elementList instanceof Integer) {
            return coroutineContext.fold(new SlotHolder(((Number) elementList).intValue(), coroutineContext), KEY_TWO);
        }
        ResponseHandler.unexpected();
        return null;
    }

    // Program code, not a library role: nothing calls it, and ShareConstants (PACKAGE_MARKERS, buildApkName) is
    // unknown; moved here unchanged from BackupXmlHelper (task last-e).
    /**
     * Builds a chooser that lists every activity handling baseIntent as an explicit component, or
     * returns null when there is none.
     */
    public static Intent createShareChooser(Intent baseIntent, String title, ProviderAdapter model, AppHelper2 shareInfo) {
        Context context = ContextHelper.instance.application;
        ArrayList<Intent> intents = new ArrayList<>();
        ArrayList<HashMap<String, String>> appEntries = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveList = packageManager.queryIntentActivities(baseIntent, 0);
        if (!resolveList.isEmpty()) {
            for (ResolveInfo resolveInfo : resolveList) {
                if (resolveInfo.activityInfo != null) {
                    HashMap<String, String> appMap = new HashMap<>();
                    appMap.put("packageName", resolveInfo.activityInfo.packageName);
                    appMap.put("className", resolveInfo.activityInfo.name);
                    appMap.put("simpleName", String.valueOf(resolveInfo.activityInfo.loadLabel(context.getPackageManager())));
                    appEntries.add(appMap);
                }
            }
        }
        if (appEntries.isEmpty()) {
            return null;
        }
        Collections.sort(appEntries, new SortComparator(13));
        for (HashMap<String, String> appEntry : appEntries) {
            Intent appIntent = baseIntent;
            String pkgName = appEntry.get("packageName");
            String[] packageMarkers = ShareConstants.PACKAGE_MARKERS;
            int i = 0;
            // Only the first two PACKAGE_MARKERS are checked, and the first match stops the scan.
            // Other targets get baseIntent unchanged.
            while (true) {
                if (i >= 2) {
                    break;
                }
                String marker = packageMarkers[i];
                // Matching targets receive the APK file itself as a stream
                if (pkgName.toLowerCase().contains(marker)) {
                    appIntent = (Intent) baseIntent.clone();
                    appIntent.putExtra("android.intent.extra.SUBJECT", (String) shareInfo.secondary);
                    ApplicationMain app = ContextHelper.instance.application;
                    String apkName = ShareConstants.buildApkName((String) shareInfo.secondary, (String) shareInfo.tertiary) + ".apk";
                    Uri contentUri = CustomFileProvider.buildShareUri(apkName, (String) shareInfo.primary);
                    appIntent.putExtra("android.intent.extra.STREAM", contentUri);
                    appIntent.setData(contentUri);
                    appIntent.setFlags(1);
                    appIntent.setType("file/*");
                    // The same value 1 is used for the intent flags and for the grant mode on the
                    // content URI.
                    app.grantUriPermission(pkgName, contentUri, 1);
                    break;
                }
                i++;
            }
            Intent componentIntent = (Intent) appIntent.clone();
            componentIntent.setPackage(appEntry.get("packageName"));
            componentIntent.setClassName(appEntry.get("packageName"), appEntry.get("className"));
            intents.add(componentIntent);
        }
        // The list cannot be empty here because appEntries was not. The last sorted target becomes
        // the chooser's main intent, and the rest go in as initial intents.
        Intent lastIntent = intents.remove(intents.size() - 1);
        Intent chooser = Intent.createChooser(lastIntent, title);
        chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intents.toArray(new Parcelable[0]));
        return chooser;
    }
}
