package unnamed;

/**
 * AndroidSVG renderer role R8 merged into AppUtils (text-container visitor of the carried-in SVG
 * copy); nothing calls it. Moved here unchanged; stays out of the build.
 */
public abstract class AppUtilsLib {
    public boolean accepts(final SvgTextContainer svgTextContainer) {
        return true;
    }

    // ---- Moved unchanged from AppUtils (library roles merged by R8; no program caller): kotlinx-coroutines
    // (awaitTask = Play services Tasks.await, mergeContext, combineWithDefault, toTaskResult, findAndSetValue),
    // Guava (computeHash, mixHash), Material theme overlay (wrapWithTheme*), JS/protobuf values (toElement,
    // convertEntity), metadata checkNotNull, a component lock (awaitLock, lock), the SVG renderer reportError.
    // The imports they need are those of AppUtils.java.
    public static volatile ConfigSnapshot cachedConfig;
    public static volatile ConfigSnapshot cachedBackup;
    public static final Object lock;
    public static final int[] themeAttrs;
    public static final int[] overlayAttrs;

    public abstract void reportError(final String message);

    /**
     * A completed task is answered at once: its exception is thrown first, then cancellation
     * becomes a CancellationException, and only then is the result returned. Otherwise a listener
     * is registered to resume the continuation, and the call suspends.
     */
    public static final Object awaitTask(final SettingsTask task, final ResumableContinuation continuation) {
        try {
            if (task.isCompleted()) {
                final Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.cancelled) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            final CancellableContinuation cancellable = new CancellableContinuation(1, AppDbDialogUtils.wrapInCancellableContext(continuation));
            cancellable.initCancellation();
            final DispatchHolder executor = DispatchHolder.executor;
            final ResumeHandler handler = new ResumeHandler(2, cancellable);
            final OnCompleteRunnable listener = new OnCompleteRunnable((Executor) executor, (ResultCallback) handler);
            task.listeners.addListener(listener);
            task.notifyListeners();
            return cancellable.awaitResult();
        } catch (Throwable t) {
            // rethrow passes checked exceptions through unchanged instead of wrapping them.
            throw rethrow(t);
        }
    }

    /**
     * If neither context's fold yields true, the contexts are just combined with plus. Otherwise
     * the first is always refolded onto DefaultContext.INSTANCE, and the second only when its own
     * fold was true.
     */
    public static final CoroutineContext mergeContext(final CoroutineContext coroutineContext, final CoroutineContext coroutineContext2, final boolean b) {
        final boolean firstFolded = (Boolean) coroutineContext.fold(Boolean.FALSE, new FoldAction(2));
        final boolean secondFolded = (Boolean) coroutineContext2.fold(Boolean.FALSE, new FoldAction(2));
        if (!firstFolded && !secondFolded) {
            return coroutineContext.plus(coroutineContext2);
        }
        final FoldAction foldAction = new FoldAction(3);
        final DefaultContext instance = DefaultContext.INSTANCE;
        final CoroutineContext coroutineContext3 = (CoroutineContext) coroutineContext.fold(instance, foldAction);
        CoroutineContext other;
        if (secondFolded) {
            other = (CoroutineContext) coroutineContext2.fold(instance, new FoldAction(4));
        }
        else {
            other = coroutineContext2;
        }
        return coroutineContext3.plus(other);
    }

    // Adds the default dispatcher when the merged context has no interceptor of its own.
    public static final CoroutineContext combineWithDefault(final ScopeHandle scope, final CoroutineContext context) {
        final CoroutineContext combined = mergeContext(scope.getContext(), context, true);
        final SchedulerDispatcher defaultDispatcher = DispatcherDefaults.DEFAULT;
        // The identity check keeps the default dispatcher from being added to a result that
        // already is that dispatcher.
        return combined != defaultDispatcher && combined.get(ContextKeys.INTERCEPTOR) == null ? combined.plus(defaultDispatcher) : combined;
    }

    static {
        // Order matters: wrapWithThemeOverlay reads index 0 first and falls back to index 1 only
        // when index 0 is unset.
        themeAttrs = new int[] { android.R.attr.theme, R.attr.theme };
        overlayAttrs = new int[] { R.attr.materialThemeOverlay };
        lock = new Object();
    }

    /**
     * Mixes the source name and array hash with the name and source of every iterated item, using
     * 31 as the multiplier. Null names or sources count as 0, and overflow wraps. With no items,
     * both per-item hashes stay 1, giving (hash * 31 + 1) * 31 + 1.
     */
    public static final int computeHash(final ItemSource itemSource, final ItemSource[] array) {
        final int hash = itemSource.getName().hashCode() * 31 + Arrays.hashCode(array);
        final ItemSourceIterator iterator = new ItemSourceIterator(itemSource);
        int sourceHash = 1;
        int nameHash = 1;
        while (iterator.hasNext()) {
            final String name = ((ItemSource) iterator.next()).getName();
            nameHash = nameHash * 31 + (name != null ? name.hashCode() : 0);
        }
        final ItemSourceIterator iterator2 = new ItemSourceIterator(itemSource);
        while (iterator2.hasNext()) {
            final SourceKind source = ((ItemSource) iterator2.next()).getSource();
            sourceHash = sourceHash * 31 + (source != null ? source.hashCode() : 0);
        }
        return (hash * 31 + nameHash) * 31 + sourceHash;
    }

    /**
     * A cached continuation is reused only while it is active. Otherwise a new one is built with
     * mode 2 for CachedContinuation and mode 1 for anything else.
     */
    public static final CancellableContinuation toTaskResult(final ValueContext valueContext) {
        if (valueContext instanceof CachedContinuation) {
            final CancellableContinuation cachedContinuation = ((CachedContinuation)valueContext).getCachedContinuation();
            if (cachedContinuation != null) {
                CancellableContinuation reusable;
                if (!cachedContinuation.isActive()) {
                    reusable = null;
                }
                else {
                    reusable = cachedContinuation;
                }
                if (reusable != null) {
                    return reusable;
                }
            }
            return new CancellableContinuation(2, (ValueContext)valueContext);
        }
        return new CancellableContinuation(1, (ValueContext)valueContext);
    }

    // Murmur3-style scrambling of a single int.
    public static int mixHash(int value) {
        // The long products are truncated to int, so this matches wrapping int multiplication.
        // mixHash(0) is 0.
        return (int) (Integer.rotateLeft((int) (value * -862048943L), 15) * 461845907L);
    }

    public static Context wrapWithTheme(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes) {
        return wrapWithThemeOverlay(context, set, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * Returns the context unchanged when no materialThemeOverlay is set, or when it is already
     * wrapped with that same overlay, so overlays are never stacked.
     */
    public static Context wrapWithThemeOverlay(final Context context, final AttributeSet set, final int defStyleAttr, final int defStyleRes, final int[] array) {
        final int[] overlayIds = new int[1];
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, AppUtils.overlayAttrs, defStyleAttr, defStyleRes);
        overlayIds[0] = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        final int overlayId = overlayIds[0];
        final boolean alreadyApplied = context instanceof androidx.appcompat.view.ContextThemeWrapper
                && ((androidx.appcompat.view.ContextThemeWrapper) context).getThemeResId() == overlayId;
        if (overlayId != 0 && !alreadyApplied) {
            final androidx.appcompat.view.ContextThemeWrapper themed = new androidx.appcompat.view.ContextThemeWrapper(context, overlayId);
            final int length = array.length;
            final int[] styleIds = new int[length];
            if (array.length > 0) {
                final TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(set, array, defStyleAttr, defStyleRes);
                for (int j = 0; j < array.length; ++j) {
                    styleIds[j] = obtainStyledAttributes2.getResourceId(j, 0);
                }
                obtainStyledAttributes2.recycle();
            }
            // Styles from the extra attributes are applied in array order, and zero ids are
            // skipped. The view's own theme is applied afterwards with force set, so its values
            // win.
            for (int k = 0; k < length; ++k) {
                if (styleIds[k] != 0) {
                    themed.getTheme().applyStyle(styleIds[k], true);
                }
            }
            final TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(set, AppUtils.themeAttrs);
            int resourceId = obtainStyledAttributes3.getResourceId(0, 0);
            final int resourceId2 = obtainStyledAttributes3.getResourceId(1, 0);
            obtainStyledAttributes3.recycle();
            if (resourceId == 0) {
                resourceId = resourceId2;
            }
            if (resourceId != 0) {
                themed.getTheme().applyStyle(resourceId, true);
            }
            return themed;
        }
        return context;
    }

    /**
     * Null maps to nil, and Integer and Long widen to double, so longs beyond 2^53 lose precision.
     * Map entries with null keys are dropped, though their values are still converted first. Other
     * keys are stored under toString. List order is kept by appending at size().
     */
    public static ScriptValue toElement(final Object obj) {
        if (obj == null) {
            return ScriptValue.nil;
        }
        if (obj instanceof String) {
            return new PackageName((String)obj);
        }
        if (obj instanceof Double) {
            return new NumberValue((Double)obj);
        }
        if (obj instanceof Long) {
            return new NumberValue(((Long)obj).doubleValue());
        }
        if (obj instanceof Integer) {
            return new NumberValue(((Integer)obj).doubleValue());
        }
        if (obj instanceof Boolean) {
            return new BooleanValue((Boolean)obj);
        }
        if (obj instanceof Map) {
            final JsObject jsObject = new JsObject();
            final Map map = (Map) obj;
            for (Object next : map.keySet()) {
                final ScriptValue element = toElement(map.get(next));
                if (next != null) {
                    if (!(next instanceof String)) {
                        next = next.toString();
                    }
                    jsObject.set((String)next, element);
                }
            }
            return (ScriptValue)jsObject;
        }
        if (obj instanceof List) {
            final JsArray array = new JsArray();
            for (final Object item : (List) obj) {
                final ScriptValue element2 = toElement(item);
                array.insert(array.size(), element2);
            }
            return (ScriptValue)array;
        }
        MultiTypeAdapter.throwIllegalArgumentMessage("Invalid value type");
        return null;
    }

    public static void checkNotNull(Object o, final String str) {
        if (o != null) {
            return;
        }
        MultiTypeHandler.throwNullPointer(str.concat(" must not be null"));
    }

    /**
     * Null maps to undefined. The switch uses kind - 1, so kinds 2 to 5 are string, number,
     * boolean and named array, and every other kind, including 1, goes to the default. An absent
     * value yields EMPTY_STRING or a wrapper holding null. Children are converted recursively.
     */
    public static ScriptValue convertEntity(final ProtoEntity protoEntity) {
        if (protoEntity == null) {
            return ScriptValue.undefined;
        }
        final int kind = protoEntity.getKind();

        switch (kind - 1) {
            case 1: {
                if (protoEntity.hasStringValue()) {
                    return new PackageName(protoEntity.getStringValue());
                }
                return ScriptValue.EMPTY_STRING;
            }
            case 2: {
                if (protoEntity.hasNumberValue()) {
                    return new NumberValue(protoEntity.getNumberValue());
                }
                return new NumberValue(null);
            }
            case 3: {
                if (protoEntity.hasBoolValue()) {
                    return new BooleanValue(protoEntity.getBoolValue());
                }
                return new BooleanValue(null);
            }
            case 4: {
                final List childrenList = protoEntity.getChildrenList();
                final ArrayList list = new ArrayList();
                for (final ProtoEntity protoEntity2 : (List<ProtoEntity>) childrenList) {
                    list.add(convertEntity(protoEntity2));
                }
                final String name = protoEntity.getName();
                return new NamedArray(name, list);
            }
            default: {
                MultiTypeAdapter.throwIllegalArgumentMessage("Unknown type found. Cannot convert entity");
                return null;
            }
        }
    }

    /**
     * Only acts when the coroutine context holds ThreadContextKeyHolder.KEY. The search starts at
     * the node's parent, so the node itself is never checked. It stops at the first
     * ThreadContextElement, at a null parent, or at a ScopeMarker, and returns null if nothing is
     * found.
     */
    public static final ThreadContextElement findAndSetValue(final ValueContext valueContext, final CoroutineContext coroutineContext, final Object o) {
        ThreadContextElement threadContextElement = null;
        if (valueContext instanceof ContextNode && coroutineContext.get(ThreadContextKeyHolder.KEY) != null) {
            ContextNode parent = (ContextNode)valueContext;
            while (!(parent instanceof ScopeMarker)) {
                parent = parent.getParent();
                if (parent == null) {
                    break;
                }
                if (parent instanceof ThreadContextElement) {
                    threadContextElement = (ThreadContextElement)parent;
                    break;
                }
            }
            if (threadContextElement != null) {
                threadContextElement.updateContext(coroutineContext, o);
            }
            return threadContextElement;
        }
        return threadContextElement;
    }

    // Blocks until no other thread holds the lock.
    public static void awaitLock() {
        synchronized (lock) {
            return;
        }
    }

    /**
     * The generic cast is erased, so no runtime check happens and the throwable propagates as is.
     * The RuntimeException return type lets callers write throw rethrow(t).
     */
    private static final <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
