package unnamed;

import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.repository.RepositoryStore;
import com.tordatia.common.base.ContextHelper;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import okhttp3.internal.http2.ConnectionShutdownException;
import okhttp3.internal.http2.StreamResetException;
import org.json.JSONObject;

/**
 * Library roles R8 merged into AppRepositoryStore, moved here unchanged (stays out of the build):
 * phenotype flag overrides (constructors from FlagConfigBundle/FlagSnapshot), Play Billing product
 * details params, OkHttp exchange failure handling (getConnection/handleIoError/onIoFailure), and
 * NestedScrollingChildHelper (nested scroll methods, ViewGroup constructor), and resumeTasks (a
 * task-queue runner: RepoTask/TaskRunner/started/queue/busy/findRunner; no caller in the program).
 */
final class AppRepositoryStoreLib {
    // Merges the flag overrides of the snapshot into the flag list and exposes all values as one map
    public AppRepositoryStore(FlagConfigBundle bundle, ConfigContext context)
    {
        this.active = true;
        FlagList flags = bundle.flags;
        ConfigSnapshot snapshot = bundle.snapshot;
        if (flags.entries.isEmpty()) {
            ConfigSnapshot.getDefaultInstance().equals(snapshot);
        }
        this.pendingItems = snapshot.getSnapshotToken();
        this.repositoryTracker = snapshot.getConfigKey();
        Map overrides;
        if (snapshot.getOverrideCount() == 0) {
            overrides = null;
        } else {
            overrides = snapshot.getOverrides();
        }
        if (overrides != null) {
            Collection keys = overrides.keySet();
            if (!(keys instanceof FrozenSet) || keys instanceof SortedSet || ((FrozenSet) keys).isPartial()) {
                Object[] keyArray = keys.toArray();
                FrozenSet.construct(keyArray.length, keyArray);
            }
        } else {
            Object[] emptyArray = PackedSet.EMPTY_ARRAY;
        }
        int overrideCount = snapshot.getOverrideCount();
        FlagList merged = bundle.flags;
        if (overrideCount > 0) {
            Iterable values = snapshot.getOverrides().values();
            FrozenMap overrideValues;
            if (values == null) {
                overrideValues = FrozenMap.EMPTY;
            } else {
                FrozenMapBuilder builder = new FrozenMapBuilder(4);
                for (OverrideFlag flag : (Iterable<OverrideFlag>) values) {
                    int valueCase = flag.getValueCase();
                    int caseIndex = valueCase - 1;
                    if (valueCase == 0) {
                        // A flag with no value set makes this throw a NullPointerException, which
                        // aborts construction.
                        throw null;
                    }
                    if (caseIndex == 0) {
                        builder.put(flag.getName(), flag.getLongValue());
                    } else if (caseIndex == 1) {
                        builder.put(flag.getName(), flag.getBooleanValue());
                    } else if (caseIndex == 2) {
                        builder.put(flag.getName(), flag.getDoubleValue());
                    } else if (caseIndex == 3) {
                        builder.put(flag.getName(), flag.getStringValue());
                    } else if (caseIndex == 4) {
                        builder.put(flag.getName(), flag.getBytesValue().toByteArray());
                    } else {
                        // A value case beyond the five known ones fails here. The snapshot-only
                        // constructor skips such flags instead.
                        MultiTypeAdapter.throwWithMessage(
                                "Could not serialize Flag for override: ".concat(String.valueOf(flag.getName())));
                        throw null;
                    }
                }
                overrideValues = builder.build(false);
            }
            // If the override map comes out empty, the bundle's flag list is used as it is.
            if (!overrideValues.isEmpty()) {
                HashMap remaining = new HashMap<>(overrideValues);
                FrozenListBuilder listBuilder = new FrozenListBuilder();
                IndexCursor cursor = (IndexCursor) merged.entries.iterate();
                while (cursor.hasNext()) {
                    FlagEntry entry = (FlagEntry) cursor.next();
                    String key = entry.name;
                    long id = entry.id;
                    if (key == null) {
                        key = Long.toString(id);
                    }
                    // Each override is removed once it is applied, so whatever is left afterwards
                    // has no existing flag and is appended as a new entry. Existing flags are
                    // matched by name, or by their decimal id when they have no name.
                    Object value = remaining.remove(key);
                    if (value == null) {
                        listBuilder.add(entry);
                        continue;
                    }
                    if (value instanceof String) {
                        // The third FlagEntry argument is the value type: 4 string, 5 bytes, 2
                        // long, 3 double. Booleans put 0 or 1 there, so the type slot itself
                        // carries false or true.
                        listBuilder.add(new FlagEntry(entry.id, entry.name, 4, 0L, value));
                        continue;
                    }
                    if (value instanceof byte[]) {
                        listBuilder.add(new FlagEntry(entry.id, entry.name, 5, 0L, value));
                        continue;
                    }
                    if (value instanceof Boolean) {
                        int booleanValue = ((Boolean) value).booleanValue() ? 1 : 0;
                        listBuilder.add(new FlagEntry(entry.id, entry.name, booleanValue, 0L, null));
                        continue;
                    }
                    if (value instanceof Long) {
                        long longValue = (Long) value;
                        listBuilder.add(new FlagEntry(entry.id, entry.name, 2, longValue, null));
                        continue;
                    }
                    if (value instanceof Double) {
                        // Doubles are kept as their raw bit pattern in the long slot, so -0.0 and
                        // NaN payloads pass through unchanged.
                        long rawBits = Double.doubleToRawLongBits((Double) value);
                        listBuilder.add(new FlagEntry(entry.id, entry.name, 3, rawBits, null));
                        continue;
                    }
                    String flagName = entry.name;
                    if (flagName == null) {
                        flagName = Long.toString(id);
                    }
                    // An override value of any other type aborts the whole merge, even when other
                    // flags were already rewritten.
                    throw new IllegalStateException(
                            "Cannot serialize override for existing flag " + flagName + ": " + value.toString());
                }
                // Leftover overrides follow all existing entries, in HashMap iteration order,
                // which is unspecified.
                for (String key : (Set<String>) remaining.keySet()) {
                    Object value = remaining.get(key);
                    int length = key.length();
                    // A key made only of digits is a numeric flag id, any other key is kept as a name
                    long id;
                    // Turns a leftover override key into a flag id. The key must be 1 to 19
                    // characters long, start with a digit 1-9, hold only digits and stay within
                    // 0..2305843009213693951. Any other key, including "" and keys with a leading
                    // zero, gets id 0 and keeps its text as the name. Example: "123" gives id 123
                    // with a null name, while "0123" and "a1" give id 0 with names "0123" and
                    // "a1".
                    parse: {
                        invalid: {
                            if (length <= 19) {
                                if (length == 0) {
                                    id = 0L;
                                    break parse;
                                }
                                id = key.charAt(0) - 48;
                                if (id >= 1L) {
                                    if (id > 9L) {
                                        id = 0L;
                                        break parse;
                                    }
                                    for (int i = 1; i < length; i++) {
                                        int digit = key.charAt(i) - 48;
                                        if (digit < 0 || digit > 9) {
                                            break invalid;
                                        }
                                        id = id * 10L + digit;
                                    }
                                    // A 19-digit key can overflow the long. The wrapped value is
                                    // then negative or above the limit, so such a key still falls
                                    // back to id 0 with its text as the name.
                                    if (id >= 0L && id <= 2305843009213693951L) {
                                        break parse;
                                    }
                                }
                            }
                        }
                        id = 0L;
                    }
                    String name;
                    if (id == 0L) {
                        name = key;
                    } else {
                        name = null;
                    }
                    if (value instanceof String) {
                        listBuilder.add(new FlagEntry(id, name, 4, 0L, value));
                        continue;
                    }
                    if (value instanceof byte[]) {
                        listBuilder.add(new FlagEntry(id, name, 5, 0L, value));
                        continue;
                    }
                    if (value instanceof Boolean) {
                        int booleanValue = ((Boolean) value).booleanValue() ? 1 : 0;
                        listBuilder.add(new FlagEntry(id, name, booleanValue, 0L, null));
                        continue;
                    }
                    if (value instanceof Long) {
                        long longValue = (Long) value;
                        listBuilder.add(new FlagEntry(id, name, 2, longValue, null));
                        continue;
                    }
                    if (!(value instanceof Double)) {
                        throw new IllegalStateException(
                                "Cannot serialize override " + key + ": " + String.valueOf(value));
                    }
                    long rawBits = Double.doubleToRawLongBits((Double) value);
                    listBuilder.add(new FlagEntry(id, name, 3, rawBits, null));
                }
                merged = new FlagList(listBuilder.build());
            }
        }
        // Three extra slots for the reserved keys written after the flags. The cast requires the
        // merged list to be an ArrayFrozenList.
        int expectedSize = ((ArrayFrozenList) merged.entries).items.size() + 3;
        Checks.checkNonnegative(expectedSize, "expectedSize");
        FrozenMapBuilder values = new FrozenMapBuilder(expectedSize);
        IndexCursor cursor = (IndexCursor) merged.entries.iterate();
        while (cursor.hasNext()) {
            FlagEntry entry = (FlagEntry) cursor.next();
            String key = entry.name;
            if (key == null) {
                key = Long.toString(entry.id);
            }
            values.put(key, entry.getValue());
        }
        // The reserved keys go in after all flags.
        values.put("__phenotype_server_token", snapshot.getServerToken());
        values.put("__phenotype_snapshot_token", snapshot.getSnapshotToken());
        values.put("__phenotype_configuration_version", snapshot.getConfigurationVersion());
        this.database = values.build(false);
        this.holder = context;
    }

    /**
     * Every product id must be non-null and the list must not be empty. After a failed check is
     * reported, null is returned.
     */
    public static DbStorage buildProductDetailsParams(final ArrayList<String> productList)
    {
        ArrayList<ProductDetailParam> products = new ArrayList<>(productList.size());

        for (String productId : productList) {
            StringParcelWriter product = new StringParcelWriter();
            product.productId = productId;

            if (product.productId == null) {
                MultiTypeAdapter.throwIllegalArgumentMessage("Product id must be provided.");
                return null;
            }
            products.add(new ProductDetailParam(product));
        }


        AppState ret = new AppState(28);
        if (products.isEmpty()) {
            MultiTypeAdapter.throwIllegalArgumentMessage("Product list cannot be empty.");
            return null;
        }
        HashSet<String> productIdsSet = new HashSet<>();
        for (ProductDetailParam product : products) {
            productIdsSet.add("inapp");
        }
        if (productIdsSet.size() > 1) {
            MultiTypeAdapter.throwIllegalArgumentMessage("All products should be of the same product type.");
            return null;
        }
        ret.payload = ImmutableList2.copyOf(products);
        if (ret.payload == null) {
            MultiTypeAdapter.throwIllegalArgumentMessage("Product list must be set to a non empty list.");
            return null;
        }
        return new DbStorage(ret);
    }

    public ViewParent getParentView(int type)
    {
        // The touch parent (type 0) lives in repositoryTracker and the non-touch parent (type 1)
        // in database. Other types have no parent.
        if (type == 0)
            return (ViewParent) this.repositoryTracker;
        if (type == 1)
            return (ViewParent) this.database;
        return null;
    }

    public boolean hasParentView(int type) {
        return this.getParentView(type) != null;
    }

    /**
     * On IOException the failure is recorded before the exception is rethrown.
     */
    public StreamHandle getConnection(final boolean b) throws IOException {
        try {
            final StreamHandle streamController = ((ConnectionHolder) this.holder).acquire(b);
            if (streamController != null)
                streamController.owner = this;
            return streamController;
        }
        catch (IOException ex) {
            handleIoError(ex);
            throw ex;
        }
    }

    /**
     * Finds the nearest ancestor that accepts a nested scroll of this type and keeps it until
     * stopNestedScroll. Returns true at once when a parent is already recorded, and false while
     * active is unset.
     */
    public boolean startNestedScroll(int axes, int type) {
        final View child = (ViewGroup) this.holder;
        if (hasParentView(type)) {
            return true;
        }
        if (!this.active) {
            return false;
        }
        ViewParent parent = child.getParent();
        View current = child;
        for (; parent != null; parent = parent.getParent()) {
            // Plain ViewParent callbacks only handle touch scrolls (type 0). AbstractMethodError
            // is caught for parents built without these methods.
            boolean isParent2 = parent instanceof NestedScrollingParent2;
            boolean accepted;
            if (isParent2) {
                accepted = ((NestedScrollingParent2) parent).onStartNestedScroll(current, child, axes, type);
            } else if (type == 0) {
                try {
                    accepted = parent.onStartNestedScroll(current, child, axes);
                } catch (AbstractMethodError e) {
                    Log.e("ViewParentCompat",
                            "ViewParent " + parent + " does not implement interface method onStartNestedScroll", e);
                    accepted = false;
                }
            } else {
                accepted = false;
            }
            if (accepted) {
                if (type == 0) {
                    this.repositoryTracker = parent;
                } else if (type == 1) {
                    this.database = parent;
                }
                if (isParent2) {
                    ((NestedScrollingParent2) parent).onNestedScrollAccepted(current, child, axes, type);
                    return true;
                }
                if (type == 0) {
                    try {
                        parent.onNestedScrollAccepted(current, child, axes);
                    } catch (AbstractMethodError e) {
                        Log.e("ViewParentCompat",
                                "ViewParent " + parent + " does not implement interface method onNestedScrollAccepted", e);
                    }
                }
                return true;
            }
            // current stays the direct child of the next parent examined, which is what
            // onStartNestedScroll takes as its first argument.
            if (parent instanceof View) {
                current = (View) parent;
            }
        }
        return false;
    }

    public void stopNestedScroll(final int type) {
        final ViewParent parent = this.getParentView(type);
        if (parent != null) {
            final ViewGroup view = (ViewGroup) this.holder;
            if (parent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) parent).onStopNestedScroll(view, type);
            }
            else if (type == 0) {
                try {
                    parent.onStopNestedScroll(view);
                }
                catch (AbstractMethodError abstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onStopNestedScroll", abstractMethodError);
                }
            }
            // Forgetting the parent ends the scroll for this type, so the next start searches the
            // ancestors again.
            if (type == 0) {
                this.repositoryTracker = null;
            }
            else if (type == 1) {
                this.database = null;
            }
        }
    }

    /**
     * Records the failure, then decides under the connection's lock whether the connection may
     * take new exchanges.
     */
    public void handleIoError(final IOException ex) {
        this.active = true;

        ((ConnectionFinder) this.database).trackFailure(ex);

        final ConnectionState state = ((ConnectionHolder) this.holder).currentConnection();
        final ExchangeConfig config = (ExchangeConfig) this.repositoryTracker;
        synchronized (state) {
            if (ex instanceof StreamResetException) {
                // A reset with p 8 closes the connection only the second time it happens on it. p
                // 9 is ignored when the exchange was cancelled. Any other value closes the
                // connection.
                if (((StreamResetException) ex).p == 8) {
                    if (++state.refusedCount > 1) {
                        state.closed = true;
                        state.failureCount++;
                    }
                }
                else if (((StreamResetException) ex).p != 9 || !config.cancelled) {
                    state.closed = true;
                    state.failureCount++;
                }
            }
            else if (state.multiplexer == null || ex instanceof ConnectionShutdownException) {
                // A connection that is not multiplexed, or that was shut down, is closed. The
                // route failure is recorded only if the connection never had a successful
                // exchange.
                state.closed = true;
                if (state.successCount == 0) {
                    ConnectionState.recordFailure(config.client, state.route, ex);
                    state.failureCount++;
                }
            }
        }
    }

    /**
     * A null ex skips failure handling. The result always comes from the exchange config.
     */
    public IOException onIoFailure(final boolean requestSide, final boolean responseSide, final IOException ex) {
        final ExchangeConfig config = (ExchangeConfig) this.repositoryTracker;
        if (ex != null) {
            handleIoError(ex);
        }
        return config.onExchangeDone(this, responseSide, requestSide, ex);
    }

    /**
     * Flings are only offered to the touch parent.
     */
    public boolean onNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        if (this.active) {
            final ViewParent parent = this.getParentView(0);
            if (parent != null) {
                final ViewGroup view = (ViewGroup) this.holder;
                try {
                    return parent.onNestedFling(view, velocityX, velocityY, consumed);
                }
                catch (AbstractMethodError abstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedFling", abstractMethodError);
                    return false;
                }
            }
        }
        return false;
    }

    public boolean onNestedPreFling(final float velocityX, final float velocityY) {
        if (this.active) {
            final ViewParent parent = this.getParentView(0);
            if (parent != null) {
                final ViewGroup view = (ViewGroup) this.holder;
                try {
                    return parent.onNestedPreFling(view, velocityX, velocityY);
                }
                catch (AbstractMethodError abstractMethodError) {
                    Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreFling", abstractMethodError);
                    return false;
                }
            }
        }
        return false;
    }

    public boolean nestedPreScroll(final int dx, final int dy, final int type, final int[] consumed, final int[] offsetInWindow) {
        final View view = (ViewGroup) this.holder;
        final boolean enabled = this.active;

        boolean scrolled = false;
        if (enabled) {
            final ViewParent parent = this.getParentView(type);
            if (parent != null) {
                // A zero delta dispatches nothing. The offset is cleared only when an array was
                // passed.
                if (dx == 0 && dy == 0) {
                    if (offsetInWindow != null) {
                        offsetInWindow[0] = 0;
                        offsetInWindow[1] = 0;
                        return false;
                    }
                }
                else {
                    int startX;
                    int startY;
                    if (offsetInWindow != null) {
                        view.getLocationInWindow(offsetInWindow);
                        startX = offsetInWindow[0];
                        startY = offsetInWindow[1];
                    }
                    else {
                        startX = 0;
                        startY = 0;
                    }
                    // Without a caller array, the shared two-slot scratch in pendingItems is used.
                    // It is zeroed before the parent writes how much it consumed.
                    int[] used;
                    if (consumed == null) {
                        if ((int[]) this.pendingItems == null) {
                            this.pendingItems = new int[2];
                        }
                        used = (int[]) this.pendingItems;
                    }
                    else {
                        used = consumed;
                    }
                    used[0] = 0;
                    used[1] = 0;
                    if (parent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2) parent).onNestedPreScroll(view, dx, dy, used, type);
                    }
                    else if (type == 0) {
                        try {
                            parent.onNestedPreScroll(view, dx, dy, used);
                        }
                        catch (AbstractMethodError abstractMethodError) {
                            Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedPreScroll", abstractMethodError);
                        }
                    }
                    // offsetInWindow ends up as how far the view moved in the window while the
                    // parent handled the pre-scroll. Example: a top at y=300 before and y=280
                    // after gives offsetInWindow[1] = -20.
                    if (offsetInWindow != null) {
                        view.getLocationInWindow(offsetInWindow);
                        offsetInWindow[0] -= startX;
                        offsetInWindow[1] -= startY;
                    }
                    // True only when the parent consumed some distance on either axis.
                    if (used[0] != 0 || used[1] != 0) {
                        scrolled = true;
                    }
                }
            }
        }
        return scrolled;
    }

    public boolean nestedScroll(final int dxConsumed, final int dyConsumed, final int dxUnconsumed, final int dyUnconsumed,
                                final int[] offsetInWindow, final int type, final int[] consumed) {
        final View view = (ViewGroup) this.holder;
        if (this.active) {
            final ViewParent parent = this.getParentView(type);
            if (parent != null) {
                if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
                    int startX;
                    int startY;
                    if (offsetInWindow != null) {
                        view.getLocationInWindow(offsetInWindow);
                        startX = offsetInWindow[0];
                        startY = offsetInWindow[1];
                    }
                    else {
                        startX = 0;
                        startY = 0;
                    }
                    int[] used;
                    // A caller-supplied consumed array is not zeroed, so the parent adds to what
                    // it already holds.
                    if (consumed == null) {
                        if ((int[]) this.pendingItems == null) {
                            this.pendingItems = new int[2];
                        }
                        used = (int[]) this.pendingItems;
                        used[0] = 0;
                        used[1] = 0;
                    }
                    else {
                        used = consumed;
                    }
                    if (parent instanceof NestedScrollingParent3) {
                        ((NestedScrollingParent3) parent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, used);
                    }
                    else {
                        // Parents without the three-version callback cannot report consumption, so
                        // the whole unconsumed distance is counted as consumed by them.
                        used[0] += dxUnconsumed;
                        used[1] += dyUnconsumed;
                        if (parent instanceof NestedScrollingParent2) {
                            ((NestedScrollingParent2) parent).onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                        }
                        else if (type == 0) {
                            try {
                                parent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                            }
                            catch (AbstractMethodError abstractMethodError) {
                                Log.e("ViewParentCompat", "ViewParent " + parent + " does not implement interface method onNestedScroll", abstractMethodError);
                            }
                        }
                    }
                    if (offsetInWindow != null) {
                        view.getLocationInWindow(offsetInWindow);
                        offsetInWindow[0] -= startX;
                        offsetInWindow[1] -= startY;
                    }
                    // True whenever a non-zero scroll was dispatched, whatever the parent
                    // consumed.
                    return true;
                }
                if (offsetInWindow != null) {
                    offsetInWindow[0] = 0;
                    offsetInWindow[1] = 0;
                    return false;
                }
            }
        }
        return false;
    }

    // Builds the value map straight from the snapshot's own flags
    public AppRepositoryStore(FlagSnapshot snapshot, ConfigContext context)
    {
        this.active = false;
        FlagSnapshot.getDefaultInstance().equals(snapshot);
        this.pendingItems = snapshot.getSnapshotToken();
        this.repositoryTracker = snapshot.getConfigKey();
        int marker = FrozenSet.marker;
        Object[] emptyArray = PackedSet.EMPTY_ARRAY;
        // Flag count plus the three reserved keys written at the end.
        int expectedSize = snapshot.getFlagCount() + 3;
        Checks.checkNonnegative(expectedSize, "expectedSize");
        FrozenMapBuilder values = new FrozenMapBuilder(expectedSize);
        // Unlike the bundle constructor, no overrides are merged here, and flags with a value case
        // above five are skipped silently.
        for (SnapshotFlag flag : (Iterable<SnapshotFlag>) snapshot.getFlags()) {
            int valueCase = flag.getValueCase();
            int caseIndex = valueCase - 1;
            // A flag with no value set throws a NullPointerException here as well.
            if (valueCase == 0) {
                throw null;
            }
            if (caseIndex == 0) {
                values.put(flag.getName(), flag.getLongValue());
            } else if (caseIndex == 1) {
                values.put(flag.getName(), flag.getBooleanValue());
            } else if (caseIndex == 2) {
                values.put(flag.getName(), flag.getDoubleValue());
            } else if (caseIndex == 3) {
                values.put(flag.getName(), flag.getStringValue());
            } else if (caseIndex == 4) {
                values.put(flag.getName(), flag.getBytesValue().toByteArray());
            }
        }
        values.put("__phenotype_server_token", snapshot.getServerToken());
        values.put("__phenotype_snapshot_token", snapshot.getSnapshotToken());
        values.put("__phenotype_configuration_version", snapshot.getConfigurationVersion());
        this.database = values.build(false);
        this.holder = context;
    }

    /**
     * View-helper role. Nested-scroll calls stay disabled until active is set.
     */
    public AppRepositoryStore(ViewGroup view)
    {
        this.holder = view;
    }

    /**
     * Returns false only when the repository has not started. When it has, the first unfinished
     * task that has a runner is started and the store is marked busy.
     */
    public static boolean resumeTasks()
    {
        RepositoryStore repositoryStore = RepositoryStore.getInstance();
        synchronized (repositoryStore) {
            if (repositoryStore.started) {
                ArrayList queue = repositoryStore.queue;
                if (queue != null && queue.size() != 0) {
                    ArrayList tasks = repositoryStore.tasks;
                    int size = tasks.size();
                    for (int i = 0; i < size; i++) {
                        RepoTask task = (RepoTask) tasks.get(i);
                        if (!task.isDone()) {
                            TaskRunner runner = repositoryStore.findRunner(task);
                            if (runner != null) {
                                runner.start();
                                repositoryStore.busy = true;
                                return true;
                            }
                        }
                    }
                    return true;
                }
                return true;
            }
            return false;
        }
    }

}
