package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.appmanager.core.helpers.CustomFileProvider;
import com.tordatia.appmanager.core.services.ServiceModalOperation;
import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Library roles R8 merged into ViewHolder that the program never calls, moved here unchanged
 * (stays out of the build; members keep their ViewHolder form):
 * - Material SnackbarManager (kind 9: instance/getInstance, sendDelayedMessage, isCurrent,
 *   pauseMessage, resumeMessage, scheduleMessage, resumeTask = showNextSnackbar).
 * - okhttp Dispatcher (default kind of ViewHolder(int): getExecutor, removeFromQueue,
 *   onCallFinished, promoteAndRun, pendingCount).
 * - Guava AsyncCallable chain (call()).
 * - GMS measurement script runtime (kind 13/14 scopes: isDefined, define, setLocal, resolve,
 *   evalAll, evalNode, evalList, createChild) and its stored-bundle preference (kind 15:
 *   loadBundle, saveBundle).
 */
public abstract class ViewHolderLib {
   public static ViewHolder instance;

   public ViewHolder(int kind) {
      this.kind = kind;
      switch (kind) {
         case 9:
            // snackbar queue: lock object, main-thread handler
            this.owner = new Object();
            this.primary = new Handler(Looper.getMainLooper(), new HandlerCallback(0, this));
            return;
         case 13: {
            // script runtime: evaluator, root scope and module registry
            ToastUtils evaluator = new ToastUtils(26);
            this.owner = evaluator;
            ViewHolder rootScope = new ViewHolder(null, evaluator);
            this.secondary = rootScope;
            // Builtins live in the root scope; the working scope is a child, so names defined
            // there do not enter the root unless the root already has them.
            this.primary = rootScope.createChild();
            ModuleRegistry registry = new ModuleRegistry();
            this.tertiary = registry;
            rootScope.define("require", new RequireFunction(registry));
            PlatformModule platform = PlatformModule.INSTANCE;
            ((HashMap) registry.modules).put("internal.platform", platform);
            rootScope.define("runtime.counter", new NumberValue(0.0));
            return;
         }
         default:
            // ready async, running async and running sync calls
            this.primary = new ArrayDeque<>();
            this.secondary = new ArrayDeque<>();
            this.tertiary = new ArrayDeque<>();
            return;
      }
   }

   /**
    * The first call creates the kind 9 instance; later calls return the same one.
    */
   public static ViewHolder getInstance() {
      if (instance == null) {
         instance = new ViewHolder(9);
      }

      return instance;
   }

   public boolean isDefined(String name) {
      if (((HashMap) this.secondary).containsKey(name)) {
         return true;
      }
      ViewHolder parent = (ViewHolder) this.owner;
      if (parent != null) {
         return parent.isDefined(name);
      }
      return false;
   }

   /**
    * Assigns to the nearest scope that already has the name, else to this scope. A name present in
    * the tertiary map is never overwritten or removed; the call returns silently. A null value
    * removes the name.
    */
   public void define(String name, ScriptValue value) {
      HashMap values = (HashMap) this.secondary;
      if (!values.containsKey(name)) {
         ViewHolder parent = (ViewHolder) this.owner;
         if (parent != null && parent.isDefined(name)) {
            parent.define(name, value);
            return;
         }
      }
      if (((HashMap) this.tertiary).containsKey(name)) {
         return;
      }
      if (value == null) {
         values.remove(name);
         return;
      }
      values.put(name, value);
   }

   /**
    * Always writes to this scope, even when an ancestor has the same name, so it can shadow outer
    * values.
    */
   public void setLocal(String name, ScriptValue value) {
      if (((HashMap) this.tertiary).containsKey(name)) {
         return;
      }
      HashMap values = (HashMap) this.secondary;
      if (value == null) {
         values.remove(name);
         return;
      }
      values.put(name, value);
   }

   /**
    * Looks up the scope chain; throws IllegalArgumentException when no scope has the name.
    */
   public ScriptValue resolve(String name) {
      HashMap values = (HashMap) this.secondary;
      if (values.containsKey(name)) {
         return (ScriptValue) values.get(name);
      }
      ViewHolder parent = (ViewHolder) this.owner;
      if (parent == null) {
         throw new IllegalArgumentException(name + " is not defined");
      }
      return parent.resolve(name);
   }

   /**
    * Cancels the record's pending timeout before posting the event; returns false when
    * callback.get() gives null.
    */
   public boolean sendDelayedMessage(SnackbarRecord record, int event) {
      SnackbarCallback callback = (SnackbarCallback) record.callback.get();
      if (callback != null) {
         ((Handler) this.primary).removeCallbacksAndMessages(record);
         Handler handler = TransientBar.handler;
         handler.sendMessage(handler.obtainMessage(1, event, 0, callback.bar));
         return true;
      }
      return false;
   }

   public synchronized ExecutorService getExecutor() {
      if ((ThreadPoolExecutor) this.owner == null) {
         TimeUnit unit = TimeUnit.SECONDS;
         SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
         String name = HttpUtil.clientName + " Dispatcher";
         NamedThreadFactory factory = new NamedThreadFactory(name, false);
         // Zero core threads, no thread limit, idle threads end after 60 seconds. A
         // SynchronousQueue holds nothing, so each task goes to an idle thread or a new one is
         // made.
         this.owner = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, factory);
      }
      return (ThreadPoolExecutor) this.owner;
   }

   @Override
   public ListenableFuture call() {
      DirectExecutor executor = DirectExecutor.INSTANCE;
      switch (this.kind) {
         case 16: {
            TaskContext context = (TaskContext) this.owner;
            ContextFunction function = new ContextFunction(context, 0);
            ChainedFuture first = FuturesHelper.chain((ListenableFuture) this.primary, function, executor);
            ChainedFuture second = FuturesHelper.chain(first, (AsyncFunction) this.secondary, (Executor) this.tertiary);
            return FuturesHelper.chain(second, AsyncFunctions.wrap(new ChainStep(context, first, second, 0)), executor);
         }
         default: {
            AsyncFunction function = AsyncFunctions.wrap(new ChainStep((TaskChain) this.owner, (AsyncFunction) this.secondary, (Executor) this.tertiary, 1));
            return FuturesHelper.chain((BaseFuture) this.primary, function, executor);
         }
      }
   }

   /**
    * Throws AssertionError when the call was not queued. Promotion runs outside the lock, because
    * starting calls must not happen while holding it.
    */
   public void removeFromQueue(ArrayDeque queue, Object call) {
      synchronized (this) {
         if (!queue.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
         }
      }
      this.promoteAndRun();
   }

   public void onCallFinished(AsyncCall call) {
      // The per-host count is lowered before promotion so a waiting call to the same host can take
      // the freed slot.
      call.callsPerHost.decrementAndGet();
      this.removeFromQueue((ArrayDeque) this.secondary, call);
   }

   public boolean isCurrent(SnackbarCallback callback) {
      SnackbarRecord record = (SnackbarRecord) this.secondary;
      return record != null && callback != null && record.callback.get() == callback;
   }

   /**
    * Only the current record can be paused; pausing cancels its timeout.
    */
   public void pauseMessage(SnackbarCallback callback) {
      synchronized (this.owner) {
         if (this.isCurrent(callback)) {
            SnackbarRecord record = (SnackbarRecord) this.secondary;
            if (!record.paused) {
               record.paused = true;
               ((Handler) this.primary).removeCallbacksAndMessages(record);
            }
         }
      }
   }

   /**
    * Moves ready calls to running while holding the lock, then starts them after releasing it. At
    * most 64 async calls run in total and at most 5 per host; a call whose host is at 5 stays
    * queued while later calls for other hosts may still start.
    */
   public void promoteAndRun() {
      ArrayList executable = new ArrayList<>();
      synchronized (this) {
         Iterator iterator = ((ArrayDeque) this.primary).iterator();
         while (iterator.hasNext()) {
            AsyncCall call = (AsyncCall) iterator.next();
            // The limit is checked before anything is removed, so calls left over keep their queue
            // order.
            if (((ArrayDeque) this.secondary).size() >= 64) {
               break;
            }
            if (call.callsPerHost.get() < 5) {
               iterator.remove();
               call.callsPerHost.incrementAndGet();
               executable.add(call);
               ((ArrayDeque) this.secondary).add(call);
            }
         }
         this.pendingCount();
      }

      int size = executable.size();
      for (int index = 0; index < size; index++) {
         AsyncCall asyncCall = (AsyncCall) executable.get(index);
         ExecutorService service = this.getExecutor();
         RealCall call = asyncCall.call;
         boolean started = false;
         try {
            ((ThreadPoolExecutor) service).execute(asyncCall);
            started = true;
         } catch (RejectedExecutionException e) {
            InterruptedIOException failure = new InterruptedIOException("executor rejected");
            failure.initCause(e);
            call.failWith(failure);
            asyncCall.callback.onFailure(failure);
         } finally {
            if (!started) {
               call.client.dispatcher.onCallFinished(asyncCall);
            }
         }
      }
   }

   /**
    * Resuming schedules a new full duration, not the time left at pause.
    */
   public void resumeMessage(SnackbarCallback callback) {
      synchronized (this.owner) {
         if (this.isCurrent(callback)) {
            SnackbarRecord record = (SnackbarRecord) this.secondary;
            if (record.paused) {
               record.paused = false;
               this.scheduleMessage(record);
            }
         }
      }
   }

   public synchronized int pendingCount() {
      return ((ArrayDeque) this.secondary).size() + ((ArrayDeque) this.tertiary).size();
   }

   /**
    * Duration -2 is never scheduled. -1 becomes 1500 ms, any other value of zero or below becomes
    * 2750 ms, and a positive value is used as milliseconds, e.g. 4000 gives 4000 ms. Earlier
    * messages for the record are removed so only one timeout is pending.
    */
   public void scheduleMessage(SnackbarRecord record) {
      Handler handler = (Handler) this.primary;
      int duration = record.duration;
      if (duration == -2) {
         return;
      }
      if (duration <= 0) {
         if (duration == -1) {
            duration = 1500;
         } else {
            duration = 2750;
         }
      }
      handler.removeCallbacksAndMessages(record);
      handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
   }

   /**
    * Makes the waiting record current. If its callback is already gone, current is cleared and
    * nothing is shown.
    */
   public void resumeTask() {
      SnackbarRecord next = (SnackbarRecord) this.tertiary;
      if (next != null) {
         this.secondary = next;
         this.tertiary = null;
         SnackbarCallback callback = (SnackbarCallback) next.callback.get();
         if (callback != null) {
            Handler handler = TransientBar.handler;
            handler.sendMessage(handler.obtainMessage(0, callback.bar));
            return;
         }
         this.secondary = null;
      }
   }

   /**
    * Stored form is a JSON array of objects with n (name), t (type: d, l, s, ia, la) and v (value
    * as text). A bad entry is dropped alone; unparsable JSON drops all entries. Without stored
    * data the default bundle is used. The result is cached and a copy is returned, so callers
    * cannot change the cache.
    */
   public Bundle loadBundle() {
      PreferencesStore store = (PreferencesStore) this.tertiary;
      if ((Bundle) this.secondary == null) {
         String key = (String) this.owner;
         SharedPreferences preferences = store.getPreferences();
         ServiceContext service = (ServiceContext) store.service;
         String json = preferences.getString(key, null);
         if (json != null) {
            try {
               Bundle bundle = new Bundle();
               JSONArray array = new JSONArray(json);
               for (int index = 0; index < array.length(); index++) {
                  try {
                     JSONObject object = array.getJSONObject(index);
                     String name = object.getString("n");
                     String type = object.getString("t");
                     switch (type) {
                        case "d":
                           bundle.putDouble(name, Double.parseDouble(object.getString("v")));
                           break;
                        case "l":
                           bundle.putLong(name, Long.parseLong(object.getString("v")));
                           break;
                        case "s":
                           bundle.putString(name, object.getString("v"));
                           break;
                        case "ia":
                           FlagInitializer.init();
                           // Arrays are read only while the array flag is on; otherwise they are
                           // skipped.
                           if (service.config.isEnabled(null, RetryConfig.ARRAY_VALUES)) {
                              // Arrays are written by Arrays.toString, e.g. "[1, 2, 3]", which is
                              // also a valid JSON array and parses back to 1, 2, 3.
                              JSONArray values = new JSONArray(object.getString("v"));
                              int length = values.length();
                              int[] ints = new int[length];
                              for (int i = 0; i < length; i++) {
                                 ints[i] = values.optInt(i);
                              }
                              bundle.putIntArray(name, ints);
                           }
                           break;
                        case "la":
                           FlagInitializer.init();
                           if (service.config.isEnabled(null, RetryConfig.ARRAY_VALUES)) {
                              JSONArray values = new JSONArray(object.getString("v"));
                              int length = values.length();
                              long[] longs = new long[length];
                              for (int i = 0; i < length; i++) {
                                 longs[i] = values.optLong(i);
                              }
                              bundle.putLongArray(name, longs);
                           }
                           break;
                        default: {
                           Logger logger = service.logger;
                           ServiceContext.checkInitialized(logger);
                           logger.warning.logValue(type, "Unrecognized persisted bundle type. Type");
                           break;
                        }
                     }
                  } catch (JSONException | NumberFormatException e) {
                     Logger logger = service.logger;
                     ServiceContext.checkInitialized(logger);
                     logger.warning.log("Error reading value from SharedPreferences. Value dropped");
                  }
               }
               this.secondary = bundle;
            } catch (JSONException e) {
               Logger logger = service.logger;
               ServiceContext.checkInitialized(logger);
               logger.warning.log("Error loading bundle from SharedPreferences. Values will be lost");
            }
         }

         if ((Bundle) this.secondary == null) {
            this.secondary = (Bundle) this.primary;
         }
      }

      Bundle bundle = (Bundle) this.secondary;
      DrawableUtils.checkNotNull(bundle);
      return new Bundle(bundle);
   }

   /**
    * Returns the value of the last node, or UNDEFINED when there are no nodes. Lazy and pending
    * values are evaluated in the given scope.
    */
   public ScriptValue evalAll(ViewHolder scope, ScriptNode... nodes) {
      ScriptValue value = ScriptValue.UNDEFINED;
      for (ScriptNode node : nodes) {
         value = AppUtils.convertEntity(node);
         AppPrefs.checkScope((ViewHolder) this.secondary);
         if (value instanceof LazyValue || value instanceof PendingValue) {
            value = ((ToastUtils) this.owner).evaluate(scope, value);
         }
      }
      return value;
   }

   public ScriptValue evalNode(ScriptValue value) {
      return ((ToastUtils) this.primary).evaluate(this, value);
   }

   /**
    * Stops at the first ControlValue and returns it, so control flow results reach the caller; an
    * empty list gives UNDEFINED.
    */
   public ScriptValue evalList(StatementList statements) {
      ScriptValue value = ScriptValue.UNDEFINED;
      Iterator iterator = statements.indexIterator();
      while (iterator.hasNext()) {
         int index = (Integer) iterator.next();
         value = ((ToastUtils) this.primary).evaluate(this, statements.get(index));
         if (value instanceof ControlValue) {
            break;
         }
      }
      return value;
   }

   /**
    * Null is saved as an empty bundle, and an empty bundle removes the key. Without the array flag
    * only String, Long and Double are kept; other types are logged and skipped. The cache is
    * replaced even for skipped values, and apply() writes in the background.
    */
   public void saveBundle(Bundle bundle) {
      PreferencesStore store = (PreferencesStore) this.tertiary;
      Bundle copy;
      if (bundle == null) {
         copy = new Bundle();
      } else {
         copy = new Bundle(bundle);
      }

      SharedPreferences preferences = store.getPreferences();
      ServiceContext service = (ServiceContext) store.service;
      SharedPreferences.Editor editor = preferences.edit();
      int size = copy.size();
      String key = (String) this.owner;
      if (size == 0) {
         editor.remove(key);
      } else {
         JSONArray array = new JSONArray();
         for (String name : copy.keySet()) {
            Object value = copy.get(name);
            if (value != null) {
               try {
                  JSONObject object = new JSONObject();
                  object.put("n", name);
                  FlagInitializer.init();
                  if (service.config.isEnabled(null, RetryConfig.ARRAY_VALUES)) {
                     if (value instanceof String) {
                        object.put("v", value.toString());
                        object.put("t", "s");
                     } else if (value instanceof Long) {
                        object.put("v", value.toString());
                        object.put("t", "l");
                     } else if (value instanceof int[]) {
                        object.put("v", Arrays.toString((int[]) value));
                        object.put("t", "ia");
                     } else if (value instanceof long[]) {
                        object.put("v", Arrays.toString((long[]) value));
                        object.put("t", "la");
                     } else {
                        if (!(value instanceof Double)) {
                           Logger logger = service.logger;
                           ServiceContext.checkInitialized(logger);
                           logger.warning.logValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                           continue;
                        }
                        object.put("v", value.toString());
                        object.put("t", "d");
                     }
                  } else {
                     object.put("v", value.toString());
                     if (value instanceof String) {
                        object.put("t", "s");
                     } else if (value instanceof Long) {
                        object.put("t", "l");
                     } else {
                        if (!(value instanceof Double)) {
                           Logger logger = service.logger;
                           ServiceContext.checkInitialized(logger);
                           logger.warning.logValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                           continue;
                        }
                        object.put("t", "d");
                     }
                  }
                  array.put(object);
               } catch (JSONException e) {
                  Logger logger = service.logger;
                  ServiceContext.checkInitialized(logger);
                  logger.warning.logValue(e, "Cannot serialize bundle value to SharedPreferences");
               }
            }
         }
         editor.putString(key, array.toString());
      }

      editor.apply();
      this.secondary = copy;
   }

   /**
    * The child shares this scope's evaluator and has this scope as parent.
    */
   public ViewHolder createChild() {
      return new ViewHolder(this, (ToastUtils) this.primary);
   }

   /**
    * Scope: secondary holds values, tertiary holds names that define and setLocal refuse to
    * change, owner is the parent, or null at the root.
    */
   public ViewHolder(ViewHolder parent, ToastUtils evaluator) {
      this.kind = 14;
      this.secondary = new HashMap<>();
      this.tertiary = new HashMap<>();
      this.owner = parent;
      this.primary = evaluator;
   }

   /**
    * The key must not be empty; an empty bundle is the default when nothing is stored.
    */
   public ViewHolder(PreferencesStore store, String key) {
      this.kind = 15;
      this.tertiary = store;
      DrawableUtils.checkNotEmpty(key);
      this.owner = key;
      this.primary = new Bundle();
   }
}
