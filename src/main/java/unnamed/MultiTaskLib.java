package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import com.google.firebase.FirebaseCommonRegistrar;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

/**
 * Library-only roles moved unchanged out of MultiTask (stays out of the build): Play Billing client internals (onPurchasesUpdated = Handler2/PurchasesUpdatedListener, onCompleted = product/purchase query listener, MultiTask(PurchaseListener, List) constructor), Firebase components (dispatchResult, apply2 LibraryVersion/Trace), datatransport event store (apply, execute). Removed from implements: Handler2, Converter, ResultDispatcher, ResultCallback, Task.
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class MultiTaskLib {
    /*
  /**
   * Kind 1: onCompleted hands this item list to the callback.
   * /
  public MultiTask(PurchaseListener callback, List items) {
    this.kind = 1;
    this.source = callback;
    this.target = items;
  }

  @Override
  public void dispatchResult(ValueSupplier value) {
    // Target receives the value before source.
    ResultDispatcher first = (ResultDispatcher) target;
    ResultDispatcher second = (ResultDispatcher) source;
    first.dispatchResult(value);
    second.dispatchResult(value);
  }

  @Override
  public Object apply(Object passedDatabase) {
    EventDatabase eventDatabase = (EventDatabase) target;
    EventList eventList = (EventList) source;
    SQLiteDatabase db = (SQLiteDatabase) passedDatabase;
    StoreConfig config = eventDatabase.config;
    int maxEvents = config.batchSize;
    ArrayList events = eventDatabase.queryEvents(db, eventList, maxEvents);
    for (Priority priority : Priority.values()) {
      if (priority == eventList.priority) {
        continue;
      }
      int remaining = maxEvents - events.size();
      if (remaining <= 0) {
        break;
      }
      EventList filteredList = eventList.byPriority(priority);
      ArrayList moreEvents = eventDatabase.queryEvents(db, filteredList, remaining);
      events.addAll(moreEvents);
    }
    HashMap metadataMap = new HashMap();
    // Ids are joined with commas; ids 3 and 7 give "event_id IN (3,7)".
    StringBuilder where = new StringBuilder("event_id IN (");
    for (int i = 0; i < events.size(); i++) {
      StoredEvent event = (StoredEvent) events.get(i);
      where.append(event.id);
      if (i < events.size() - 1) {
        where.append(',');
      }
    }
    where.append(')');
    Cursor cursor = db.query(
        "event_metadata", new String[]{"event_id", "name", "value"}, where.toString(), null, null, null, null);
    // The cursor is closed in finally even if reading a row throws.
    try {
      while (cursor.moveToNext()) {
        long eventId = cursor.getLong(0);
        Set metadataSet = (Set) metadataMap.get(eventId);
        if (metadataSet == null) {
          metadataSet = new HashSet();
          metadataMap.put(eventId, metadataSet);
        }
        metadataSet.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
      }
    } finally {
      cursor.close();
    }
    // Events that have metadata are replaced in place with a copy carrying it, so the order of
    // events is kept.
    ListIterator iterator = events.listIterator();
    while (iterator.hasNext()) {
      StoredEvent event = (StoredEvent) iterator.next();
      long eventId = event.id;
      if (!metadataMap.containsKey(eventId)) {
        continue;
      }
      PayloadBuilder builder = event.payload.toBuilder();
      for (MetadataEntry metadataItem : (Set<MetadataEntry>) metadataMap.get(eventId)) {
        builder.addMetadata(metadataItem.name, metadataItem.value);
      }
      EventList list = event.eventList;
      EventPayload interval = builder.build();
      StoredEvent updatedEvent = new StoredEvent(eventId, list, interval);
      iterator.set(updatedEvent);
    }
    return events;
  }

  @Override
  public void onPurchasesUpdated(Request result, Response billingResult) {
    AppRepositoryStore store = (AppRepositoryStore) target;
    PurchaseListener callback = (PurchaseListener) source;
    store.getClass();
    int responseCode = result.responseCode;
    if (responseCode == 0) {
      List purchases = (List) billingResult.target;
      BillingConnection billing = (BillingConnection) store.database;
      MultiTask task = new MultiTask(callback, purchases);
      billing.getClass();
      if (BillingConnection.runWithTimeout(new PurchaseQueryTask(billing, task, "inapp"), 30000L,
          new DeferredTask(17, billing, task), billing.getExecutor(), billing.getHandler()) == null) {
        Request request = billing.getTimeoutResult();
        billing.logBillingError(25, 9, request);
        ListConstants emptyList = ImmutableList2.EMPTY_ITERATOR;
        task.onCompleted(request, ImmutableObjectArray.EMPTY);
      }
    } else {
      store.pendingItems = result.debugMessage;
      callback.onResult(null);
    }
  }


  /**
   * Kind 1 forwards the stored list. Other kinds acknowledge and pass on the details on code 0;
   * otherwise they clear pending items and pass null.
   * /
  public void onCompleted(Request billingResult, List productDetails) {
    int kind = this.kind;
    Object source = this.source;
    Object target = this.target;
    switch (kind) {
      case 1:
        ((PurchaseListener) source).onResult((List) target);
        break;
      default:
        AppRepositoryStore storeTarget = (AppRepositoryStore) target;
        PurchaseListener storeSource = (PurchaseListener) source;
        storeTarget.getClass();
        int responseCode = billingResult.responseCode;
        if (responseCode == 0) {
          storeTarget.acknowledgePurchases(productDetails);
          storeSource.onComplete(productDetails);
          return;
        }
        storeTarget.pendingItems = null;
        storeSource.onComplete(null);
        break;
    }
  }


  @Override
  public Object execute() {
    int kind = this.kind;
    Object source = this.source;
    EventStore store = (EventStore) this.target;
    switch (kind) {
      case 8: {
        Iterable eventIds = (Iterable) source;
        EventDatabase database = (EventDatabase) store.database;
        database.getClass();
        if (eventIds.iterator().hasNext()) {
          String sql = "DELETE FROM events WHERE _id in ".concat(EventDatabase.toInClause(eventIds));
          database.getDatabase().compileStatement(sql).execute();
        }
        return null;
      }
      default: {
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) source).entrySet()) {
          EventDatabase database = (EventDatabase) store.metricsDatabase;
          long count = ((Integer) entry.getValue()).intValue();
          String tag = (String) entry.getKey();
          database.recordDroppedEvents(count, RetryReason.INVALID_PAYLOD, tag);
        }
        return null;
      }
    }
  }

  @Override
  public Object apply2(ApkImportFooter component) {
    int kind = this.kind;
    Object source = this.source;
    String preserve = (String) this.target;
    switch (kind) {
      case 3: {
        TracedComponent node = (TracedComponent) source;
        try {
          Trace.beginSection(preserve);
          return node.factory.apply2(component);
        } finally {
          Trace.endSection();
        }
      }
      default: {
        MultiTypeHandler info = (MultiTypeHandler) source;
        Context context = (Context) component.getService(Context.class);
        String result = "";
        // The result stays empty when the value is unavailable.
        switch (info.type) {
          case 10: {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
              result = String.valueOf(appInfo.targetSdkVersion);
            }
            break;
          }
          case 11: {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo != null) {
              int sdkVersion = Build.VERSION.SDK_INT;
              // minSdkVersion is read only on API 24 and later.
              if (sdkVersion >= 24) {
                result = String.valueOf(PlatformCompat.getMinSdkVersion(appInfo));
              }
            }
            break;
          }
          case 12: {
            PackageManager manager = context.getPackageManager();
            // Checks run in the order tv, watch, auto, then embedded on API 26 and later; the
            // first match wins.
            boolean isTV = manager.hasSystemFeature("android.hardware.type.television");
            if (isTV) {
              result = "tv";
            } else {
              boolean isWatch = manager.hasSystemFeature("android.hardware.type.watch");
              if (isWatch) {
                result = "watch";
              } else {
                boolean isAuto = manager.hasSystemFeature("android.hardware.type.automotive");
                if (isAuto) {
                  result = "auto";
                } else {
                  int sdkVersion = Build.VERSION.SDK_INT;
                  if (sdkVersion >= 26) {
                    boolean isEmbedded = manager.hasSystemFeature("android.hardware.type.embedded");
                    if (isEmbedded) {
                      result = "embedded";
                    }
                  }
                }
              }
            }
            break;
          }
          default: {
            PackageManager manager = context.getPackageManager();
            String installer = manager.getInstallerPackageName(context.getPackageName());
            if (installer != null) {
              result = FirebaseCommonRegistrar.a(installer);
            }
            break;
          }
        }
        return new LibraryVersion(preserve, result);
      }
    }
  }
    */
}
