/*
 * One holder reused for four unrelated roles, chosen by the constructor, with owner, cachedValue,
 * storageSlot and enabled meaning different things in each. Each role has matching methods, and
 * calling a method that belongs to another role fails on a cast. The roles are: a disk-cache
 * editor for one CacheEntry (commit, newOutputStream); a key/value batch flushed by a dispatched
 * task (putPair); a list of callbacks toggled together (setEnabled); and a string cached from
 * SharedPreferences (getString2, setString).
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class CacheSlot {
    public Object owner; // DiskCache | MetadataStore | PreferenceHost | ArrayList<androidx.activity.r>
    public Object cachedValue;
    public Object storageSlot; // CacheEntry | AtomicMarkableReference | String | CopyOnWriteArrayList
    public boolean enabled;

    public CacheSlot(DiskCache owner, CacheEntry storageSlot) {
        this.owner = owner;
        this.storageSlot = storageSlot;
        // The written-flags array is only needed when the entry is not yet readable, and has one
        // slot per cache value.
        this.cachedValue = storageSlot.readable ? null : new boolean[owner.valueCount];
    }

    public CacheSlot(MetadataStore owner, boolean enabled) {
        this.owner = owner;
        this.cachedValue = new AtomicReference<>(null);
        this.enabled = enabled;
        // The map starts with room for 8192 entries when enabled, otherwise 1024.
        KeyValueMap map = new KeyValueMap(enabled ? 8192 : 1 << 10);
        this.storageSlot = new AtomicMarkableReference(map, false);
    }

    public CacheSlot(androidx.fragment.app.f0 fragmentHost) {
        this.cachedValue = fragmentHost;
        this.owner = new ArrayList<androidx.activity.r>();
        this.enabled = false;
        storageSlot = new CopyOnWriteArrayList<>();
    }

    public CacheSlot(PreferenceHost owner, String key) {
        this.owner = owner;
        DrawableUtils.validate(key);
        this.storageSlot = key;
    }

    public CacheSlot() {

    }

    public void commit() throws IOException {
        DiskCache.completeEdit((DiskCache)owner, this, false);
    }

    /**
     * Runs under the owning cache's lock and throws IllegalStateException if this editor no longer
     * owns the entry. It opens the dirty file for value 0, marking it written for new entries. If
     * opening fails, it creates the cache directory and tries once more; a second failure returns
     * the cache's NULL_OUTPUT stream instead of throwing.
     */
    public OutputStream newOutputStream() {
        CacheSlot editor = this;
        synchronized ((DiskCache)editor.owner) {
            CacheEntry entry = (CacheEntry) editor.storageSlot;
            if (entry.currentEditor != editor) {
                throw new IllegalStateException();
            } else {
                if (!entry.readable) {
                    ((boolean[]) editor.cachedValue)[0] = true;
                }

                File dirtyFile = entry.getDirtyFile(0);
                FileOutputStream outputStream = null;

                try {
                    outputStream = new FileOutputStream(dirtyFile);
                } catch (FileNotFoundException e) {
                    ((DiskCache)editor.owner).directory.mkdirs();

                    try {
                        outputStream = new FileOutputStream(dirtyFile);
                    } catch (FileNotFoundException e2) {
                        return DiskCache.NULL_OUTPUT;
                    }
                }

                return new FlagSettingOutputStream(editor, outputStream);
            }
        }
    }

    /**
     * Each callback's effective state is its own e flag AND the new value; only callbacks whose
     * state changes are updated and have their listener's b() called.
     */
    public void setEnabled(boolean newValue) {
        enabled = newValue;
        androidx.navigationevent.e current = null;
        for(androidx.activity.r callback : (ArrayList<androidx.activity.r>)owner) {
            boolean newEnabled = callback.e && newValue;
            if (callback.b == newEnabled) continue;
            callback.b = newEnabled;
            androidx.appcompat.view.d c = callback.c;
            if (c != null && (current = (androidx.navigationevent.e) c.s) != null) {
                current.b();
            }
        }
    }

    /**
     * Returns false, scheduling nothing, when the map rejects the pair; otherwise the reference is
     * marked changed. At most one dispatch task is pending at a time: only the writer that swaps
     * null for its task submits it, and others return once they see a task already pending. The
     * loop retries if the slot was cleared between the failed swap and the check.
     */
    public boolean putPair(String key, String value) {
        synchronized (this) {
            if (!((KeyValueMap)((AtomicMarkableReference)storageSlot).getReference()).put(key, value)) {
                return false;
            }
            ((AtomicMarkableReference)storageSlot).set(((KeyValueMap)((AtomicMarkableReference)storageSlot).getReference()), true);
        }
        DispatchRunnable task = new DispatchRunnable(25, this);
        AtomicReference<DispatchRunnable> reference = (AtomicReference<DispatchRunnable>)cachedValue;
        do {
            if (reference.compareAndSet(null, task)) {
                AppHelper2 helper = (AppHelper2) ((MetadataStore)owner).workers;
                ReportPolicy scheduler = (ReportPolicy) helper.secondary;
                scheduler.submit(task);
                return true;
            }
        } while (reference.get() == null);
        return true;
    }

    public String getString2() {
        // enabled serves as a loaded flag here, so preferences are read only on the first call,
        // and a missing key is cached as null.
        if (!enabled) {
            enabled = true;
            PreferenceHost prefs = (PreferenceHost)owner;
            cachedValue = prefs.getPreferences().getString((String) storageSlot, null);
        }
        return (String) cachedValue;
    }

    /**
     * apply() writes in the background, so the cached value is updated directly to return the new
     * string at once.
     */
    public void setString(String value) {
        SharedPreferences.Editor editor = ((PreferenceHost)owner).getPreferences().edit();
        editor.putString((String) storageSlot, value);
        editor.apply();
        cachedValue = value;
    }
}
