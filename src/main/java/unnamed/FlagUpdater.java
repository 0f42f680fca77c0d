/*
 * Implements one Mapper whose behavior is chosen by kind and whose payload type depends on that
 * kind. Kind 0 logs a commit failure, kind 1 rewrites one string-list entry in a flag message, and
 * any other kind persists a flag snapshot to two storage URIs. apply casts both payload and input,
 * so a mismatched pair fails with a ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;

public final class FlagUpdater implements Mapper {
    /**
     * 0 logs, 1 rewrites a map entry, and any other value writes a snapshot.
     */
    public final int kind;
    public final Object payload;

    public FlagUpdater(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                // The input is expected to be the Throwable behind the failure, and nothing is
                // returned.
                Log.w("FlagStore", "Failed to commit to updated flags for "
                        + ((FlagConfigStore) this.payload).configName, (Throwable) input);
                return null;
            case 1: {
                DefaultMessage message = (DefaultMessage) input;
                FlagSchema schema = FlagSchemas.DEFAULT;
                String key = (String) this.payload;
                // A missing key starts from the default StringListMessage. Example: values [a]
                // become [a, ""] with active value "", while values that already hold "" get no
                // duplicate.
                GeneratedBuilder builder = (StringListMessageBuilder) message
                        .getOrDefault(key, StringListMessage.getDefaultInstance()).toBuilder();
                if (!Collections.unmodifiableList(((StringListMessage) builder.instance).getValuesList()).contains("")) {
                    builder.copyOnWrite();
                    ((StringListMessage) builder.instance).addValue("");
                }
                // The updated entry is written through a builder of the whole message, and the
                // built result is returned rather than message.
                GeneratedBuilder builder2 = (DefaultMessageBuilder) message.toBuilder();
                builder.copyOnWrite();
                ((StringListMessage) builder.instance).setActiveValue("");
                StringListMessage value = (StringListMessage) builder.build();
                builder2.copyOnWrite();
                ((DefaultMessage) builder2.instance).getMutableMap().put(key, value);
                return (DefaultMessage) builder2.build();
            }
            default: {
                FlagStorage storage = (FlagStorage) this.payload;
                FlagSnapshot snapshot = (FlagSnapshot) input;
                // One option node is shared as the sole child of both written nodes.
                HelperNode option = new HelperNode(11);
                StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                // disk writes are allowed while the snapshot is stored
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskWrites()
                        .build());
                try {
                    // Each write holds its own static lock, primary first and secondary second,
                    // and the two locks are never held together.
                    synchronized (FlagStorage.primaryLock) {
                        UriStorage uriStorage = (UriStorage) storage.storageSupplier.get();
                        Uri uri = storage.primaryUri;
                        PrimaryFlags primary = snapshot.getPrimary();
                        HelperNode node = new HelperNode(primary);
                        node.children = new HelperNode[]{option};
                        uriStorage.write(uri, node);
                        // The cached primary is refreshed only after its write returns, so a
                        // failed write leaves the old cache in place.
                        storage.cachedPrimary = snapshot.getPrimary();
                    }
                    synchronized (FlagStorage.secondaryLock) {
                        UriStorage uriStorage = (UriStorage) storage.storageSupplier.get();
                        Uri uri = storage.secondaryUri;
                        SecondaryFlags secondary = snapshot.getSecondary();
                        HelperNode node = new HelperNode(secondary);
                        node.children = new HelperNode[]{option};
                        uriStorage.write(uri, node);
                        snapshot.getSecondary();
                    }
                } catch (IOException e) {
                    // I/O failures surface unchecked, and the finally block still restores the
                    // caller's StrictMode policy.
                    throw new RuntimeException(e);
                } finally {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                return null;
            }
        }
    }
}
