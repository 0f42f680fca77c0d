/*
 * Uses one class for many named constants, each told apart by `index`. `getValue` switches on that
 * index to read one configuration flag, as an `Integer`, `Long`, `String` or `Boolean`. The same
 * type also offers three other operations: `get` builds a wrapped scheduled executor,
 * `compareVersions` scores two resource-identifier lookups, and the static `mergeMaps` combines
 * two `FieldMap`s. None of these depend on `index`.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class FlagProvider implements ValueSource, VersionSelector, Supplier2 {
    /**
     * Indexes 23, 27 and 28 have no constant. `getValue` has no case for 26 or 29, so those
     * constants reach its default branch.
     */
    public static final FlagProvider MAX_REALTIME_EVENTS_PER_DAY = new FlagProvider(0);
    public static final FlagProvider SGTM_UPLOAD_APPS_LIST = new FlagProvider(1);
    public static final FlagProvider SGTM_RETRY_MAX_WAIT = new FlagProvider(2);
    public static final FlagProvider SGTM_MAX_QUEUED_BATCHES = new FlagProvider(3);
    public static final FlagProvider SGTM_MIN_DELAY_AFTER_BACKGROUND = new FlagProvider(4);
    public static final FlagProvider UPLOAD_WINDOW_INTERVAL = new FlagProvider(5);
    public static final FlagProvider UPLOAD_MINIMUM_DELAY = new FlagProvider(6);
    public static final FlagProvider INITIAL_UPLOAD_DELAY_TIME = new FlagProvider(7);
    public static final FlagProvider MAX_QUEUE_TIME = new FlagProvider(8);
    public static final FlagProvider IDLE_DISCONNECT_MILLIS = new FlagProvider(9);
    public static final FlagProvider CONFIG_URL_AUTHORITY = new FlagProvider(10);
    public static final FlagProvider TEST_INT_FLAG = new FlagProvider(11);
    public static final FlagProvider MAX_EVENT_PARAMETER_VALUE_LENGTH = new FlagProvider(12);
    public static final FlagProvider APP_INSTANCE_ID_TTL = new FlagProvider(13);
    public static final FlagProvider ATTRIBUTION_URI_SCHEME = new FlagProvider(14);
    public static final FlagProvider ATTRIBUTION_APP_ALLOWLIST = new FlagProvider(15);
    public static final FlagProvider MAX_BATCH_SIZE = new FlagProvider(16);
    public static final FlagProvider MAX_TRIGGER_URIS_QUERIED_AT_ONCE = new FlagProvider(17);
    public static final FlagProvider NOTIFY_APP_DELAY_MILLIS = new FlagProvider(18);
    public static final FlagProvider FEATURE_FLAG_ENABLED = new FlagProvider(19);
    public static final FlagProvider MEASUREMENT_FLAG_ENABLED = new FlagProvider(20);
    public static final FlagProvider PROVIDER_FLAG_ENABLED = new FlagProvider(21);
    public static final FlagProvider UPLOAD_FLAG_ENABLED = new FlagProvider(22);
    public static final FlagProvider TRIGGER_URIS_HIGH_PRIORITY = new FlagProvider(24);
    public static final FlagProvider AD_ID_CACHE_TIME = new FlagProvider(25);
    public static final FlagProvider EXECUTOR_FACTORY = new FlagProvider(26);
    public static final FlagProvider MESSAGE_PLACEMENT_ENABLED = new FlagProvider(29);
    /**
     * The only per-instance state. It picks the branch in `getValue`.
     */
    public final int index;

    public FlagProvider(int index) {
        this.index = index;
    }

    /**
     * Returns the target after adding all entries from the source. An empty source returns the
     * target object unchanged. A non-mutable target is never modified: an empty one is replaced by
     * a fresh map, and a non-empty one is copied and the copy marked mutable. A mutable target is
     * changed in place and returned.
     */
    public static final FieldMap mergeMaps(Object obj, Object obj2) {
        FieldMap target = (FieldMap) obj;
        FieldMap source = (FieldMap) obj2;
        if (!source.isEmpty()) {
            // For example, an immutable target with 2 entries merged with a 1-entry source yields
            // a new mutable map with 3 entries, or fewer if keys overlap. The original target
            // keeps its 2 entries.
            if (!target.mutable) {
                if (target.isEmpty()) {
                    target = new FieldMap();
                } else {
                    target = new FieldMap(target);
                    target.mutable = true;
                }
            }
            // Both branches above leave the target mutable. This call also covers a target that
            // was already flagged mutable.
            target.ensureMutable();
            if (!source.isEmpty()) {
                target.putAll(source);
            }
        }
        return target;
    }

    /**
     * Each call builds a new single-thread scheduled executor whose threads come from
     * `ProcessThreadFactory.INSTANCE`. Callers get a distinct executor per call and are
     * responsible for shutting it down.
     */
    @Override
    public Object get() {
        Object lock = ServiceLocator.LOCK;
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor(ProcessThreadFactory.INSTANCE);
        // If the created service is already an `ExecutorShutdown`, it is returned as is. This
        // avoids wrapping it twice.
        if (service instanceof ExecutorShutdown) {
            return (ExecutorShutdown) service;
        }
        return new ExecutorShutdown(service);
    }

    /**
     * Every case makes a fresh call to the flag object's `get()`, so the value is read at call
     * time and not cached in this class. Cases with a `BottomCenterConfig` flag first call the
     * `ConfigFlagsHolder` singleton's `get()`, and the other holder-based cases do the same with
     * their own holder.
     */
    @Override
    public Object getValue() {
        switch (this.index) {
            case 0:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    // The flag is stored as a long and narrowed with an `int` cast. A stored value
                    // outside the int range wraps instead of failing, and the same applies to
                    // every `Integer` case below.
                    return Integer.valueOf((int) ((Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(74, 10L, "measurement.upload.max_realtime_events_per_day").get()).longValue());
                }
            case 1:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    // String flags are built with the name first. Long flags pass the name last.
                    return (String) BottomCenterConfig.BOTTOM_CENTER.stringFlag("measurement.sgtm.service_upload_apps_list", 44, "").get();
                }
            case 2:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(52, 21600000L, "measurement.sgtm.upload.retry_max_wait").get();
                }
            case 3:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return Integer.valueOf((int) ((Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(47, 5000L, "measurement.sgtm.upload.max_queued_batches").get()).longValue());
                }
            case 4:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(48, 600000L, "measurement.sgtm.upload.min_delay_after_background").get();
                }
            case 5:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(79, 3600000L, "measurement.upload.window_interval").get();
                }
            case 6:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(28, 500L, "measurement.upload.minimum_delay").get();
                }
            case 7:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(64, 15000L, "measurement.upload.initial_upload_delay_time").get();
                }
            case 8:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(73, 518400000L, "measurement.upload.max_queue_time").get();
                }
            case 9:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(36, 5000L, "measurement.service_client.idle_disconnect_millis").get();
                }
            case 10:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (String) BottomCenterConfig.BOTTOM_CENTER.stringFlag("measurement.config.url_authority", 7, "app-measurement.com").get();
                }
            case 11:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    TestFlagsHolder.INSTANCE.get();
                    // This is the only case that reads from `TestFlags.BUILDER`, after touching
                    // `TestFlagsHolder`, instead of the shared config.
                    return Integer.valueOf((int) ((Long) TestFlags.BUILDER.longFlag(3, -2L, "measurement.test.int_flag").get()).longValue());
                }
            case 12:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return Integer.valueOf((int) ((Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue());
                }
            case 13:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(62, 7200000L, "measurement.redaction.app_instance_id.ttl").get();
                }
            case 14:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (String) BottomCenterConfig.BOTTOM_CENTER.stringFlag("measurement.rb.attribution.uri_scheme", 60, "https").get();
                }
            case 15:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (String) BottomCenterConfig.BOTTOM_CENTER.stringFlag("measurement.rb.attribution.app_allowlist", 32, "").get();
                }
            case 16:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return Integer.valueOf((int) ((Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(75, 65536L, "measurement.upload.max_batch_size").get()).longValue());
                }
            case 17:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return Integer.valueOf((int) ((Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(25, 0L, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue());
                }
            case 18:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return Integer.valueOf((int) ((Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(30, 3000L, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue());
                }
            case 19:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    // Cases 19 to 22 cast a holder's nested delegate, but the result comes from
                    // each class's static `ENABLED` flag.
                    FeatureFlags flags = (FeatureFlags) FeatureFlagsHolder.INSTANCE.delegate.delegate;
                    return (Boolean) FeatureFlags.ENABLED.get();
                }
            case 20:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    MeasurementFlags2 flags = (MeasurementFlags2) MeasurementFlags2Holder.INSTANCE.delegate.delegate;
                    return (Boolean) MeasurementFlags2.ENABLED.get();
                }
            case 21:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ProviderFlags flags = (ProviderFlags) ProviderHolder.INSTANCE.delegate.delegate;
                    return (Boolean) ProviderFlags.ENABLED.get();
                }
            case 22:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    UploadFlags flags = (UploadFlags) UploadFlagsHolder.INSTANCE.delegate.delegate;
                    return (Boolean) UploadFlags.ENABLED.get();
                }
            case 24:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    AttributionFlagsHolder.INSTANCE.get();
                    // A boolean flag read from `SharedSchedulerHolder.SHARED` after touching
                    // `AttributionFlagsHolder`.
                    return (Boolean) SharedSchedulerHolder.SHARED.booleanFlag(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true).get();
                }
            case 25:
                {
                    List defaults = RetryConfig.DEFAULTS;
                    ConfigFlagsHolder.INSTANCE.get();
                    return (Long) BottomCenterConfig.BOTTOM_CENTER.longFlag(0, 10000L, "measurement.ad_id_cache_time").get();
                }
            // Reached by index 26, by index 29, and by any other index without a case.
            default:
                {
                    MessagePlacement messagePlacement = (MessagePlacement) MessagePlacementHolder.INSTANCE.delegate.delegate;
                    boolean enabled = (Boolean) MessagePlacement.placement.get();
                    return new Boolean(enabled);
                }
        }
    }

    /**
     * `successCount` holds the result of `getIdentifierOrZero`, and `failureCount` holds the
     * result of `getIdentifier` with `true`. `skippedCount` then holds the choice: 0 if both are
     * 0, -1 if the first is at least the second, and 1 otherwise. For example, 5 and 3 give -1, 0
     * and 7 give 1, and 4 and 4 give -1.
     */
    @Override
    public Counters compareVersions(Context context, String str, ResourceIdResolver resourceIdResolver) {
        Counters counters = new Counters();
        counters.successCount = resourceIdResolver.getIdentifierOrZero(context, str);
        counters.failureCount = resourceIdResolver.getIdentifier(context, str, true);
        int local = counters.successCount;
        int selection = 0;
        // This guard keeps the both-zero case at 0. Without it, 0 >= 0 would select -1.
        if (local != 0 || counters.failureCount != 0) {
            selection = local >= counters.failureCount ? -1 : 1;
        }
        counters.skippedCount = selection;
        return counters;
    }
}
