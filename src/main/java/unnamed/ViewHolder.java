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
 * One class serves many roles picked by kind; owner, primary, secondary and tertiary hold
 * different objects per kind, so each method only works for instances built for its role.
 */
public final class ViewHolder implements ResultCallback2, ItemFilter, ChangeListener, AsyncCallable {
   public static AppInfo currentPack;
   public static AppGroup currentGroup;
   public static ViewHolder instance;
   public final int kind;
   public Object primary;
   public Object secondary;
   public Object tertiary;
   public Object owner;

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

   @Override
   public void showDialog() {
      switch (this.kind) {
         case 4: {
            String message = (String) this.owner;
            Context context = (Context) this.secondary;
            // Dialog wait view: a null title hides the title view, and a null or empty message
            // hides the message view.
            AppHelper2 binding = AppHelper2.inflateDialogWait((LayoutInflater) context.getSystemService("layout_inflater"));
            LinearLayout root = (LinearLayout) binding.primary;
            DialogBuilder builder = new DialogBuilder(context);
            builder.setCancelable(false);
            TextView titleView = (TextView) binding.secondary;
            String title = (String) this.primary;
            if (title == null) {
               titleView.setVisibility(8);
            } else {
               titleView.setText(title);
            }

            TextView messageView = (TextView) binding.tertiary;
            if (message != null && message.length() > 0) {
               messageView.setText(message);
            } else {
               messageView.setVisibility(8);
            }

            builder.setView(root);
            Dialog dialog = builder.build();
            // Stored before show so dismiss() can close it; errors from show are ignored.
            this.tertiary = dialog;
            try {
               dialog.show();
            } catch (Exception e) {
            }

            // Width is fitted after show, once the dialog has a window.
            AppDbDialogUtils.fitWindowWidth(((androidx.appcompat.app.AlertDialog) this.tertiary).getWindow(), root);
            return;
         }
         default: {
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.primary;
            dialog.show();
            // Show first so the window exists for fitting and theming.
            AppDbDialogUtils.fitWindowWidth(dialog.getWindow(), (View) this.secondary);
            Context context = dialog.getContext();
            AppDbDialogUtils.applyDialogTheme(context, dialog);
            View titleView = dialog.findViewById(android.R.id.title);
            if (titleView instanceof TextView) {
               int color = ThemeAttrs.resolveColor(R.attr.common_gui_border_color);
               // A colour of 0 means unresolved; the theme attribute is tried next, and if that
               // also fails the title keeps its colour.
               if (color == 0) {
                  TypedValue value = new TypedValue();
                  if (context.getTheme().resolveAttribute(R.attr.common_gui_border_color, value, true)) {
                     color = context.getResources().getColor(value.resourceId);
                  }
               }

               if (color != 0) {
                  ((TextView) titleView).setTextColor(color);
               }
            }

            dialog.setOnDismissListener(new DismissListener(2, this));
            return;
         }
      }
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

   @Override
   public boolean accept(PopupMenuItem item) {
      int id = item.id;
      // Ids from 700 on stand for installed icon packs, id minus 700 being the list index, e.g.
      // 702 selects the third pack. Ids outside that range fall through to the fixed menu items.
      if (id < 700 || id - 700 >= ((ArrayList) AppHelper2.getAltInstance().secondary).size()) {
         int itemId = item.id;
         if (itemId != 42) {
            if (itemId == 48) {
               StoreHelper.INSTANCE.openSearch((ToolbarActivity) this.owner);
               return true;
            }
            switch (itemId) {
               case 20:
                  this.showPackDialog(null, true);
                  return true;
               case 21:
                  this.pickImage();
                  return true;
               case 22:
                  try {
                     AppGroup group = currentGroup;
                     if (group != null) {
                        group.resetIcons();
                     } else {
                        AppInfo app = currentPack;
                        if (app != null) {
                           app.setCustomIcon(null);
                           AppManagerHelper.saveApp(currentPack);
                        } else {
                           ResultCallback callback = ResultCallback.getInstance();
                           synchronized (callback) {
                              ((IconStore) callback.store).resetAllIcons();
                           }
                           ContextHelper.eventBus.post(new IconsChangedEvent(0));
                        }
                     }
                     ContextHelper.eventBus.post(new IconsResetEvent());
                     return true;
                  } catch (Exception e) {
                     this.showError(e);
                     return true;
                  }
               default:
                  break;
            }
         } else {
            // Applying a pack to all apps needs premium; with no current app or group a
            // non-premium user gets the upgrade dialog instead.
            if (currentPack == null && currentGroup == null && !LicenseManager.getInstance().isPremium()) {
               AppDbDialogUtils.showUpgradeDialog((ToolbarActivity) this.owner, "ApplyIconPack");
               return false;
            }
            Context context = (ToolbarActivity) this.owner;
            AppHelper2 helper = AppHelper2.getAltInstance();
            try {
               helper.refreshInstalledIconPacks();
               // Clearing the cached pack list makes loadInstalledApps build it again; refresh
               // failures are ignored and the stale list is kept.
               helper.tertiary = null;
               System.gc();
            } catch (Exception e) {
            }

            if (((ArrayList) AppHelper2.getAltInstance().secondary).size() > 0) {
               TabList menu = new TabList();
               ((PopupMenuItem) this.tertiary).setSubmenu(menu);
               menu.name = R.string.icon_packs;
               ArrayList packs = AppHelper2.getAltInstance().loadInstalledApps();
               for (int index = 0; index < packs.size(); index++) {
                  IconPack pack = (IconPack) packs.get(index);
                  String appName = pack.appName;
                  Drawable icon = pack.defaultIcon;
                  menu.add(new PopupMenuItem(index + 700, appName, icon));
               }
               if (Config.IS_SEARCH_STORE_ALLOWED) {
                  PopupMenuItem moreItem = new PopupMenuItem(48, R.string.get_more, "//svg/common_icon_set/search.svg");
                  moreItem.sortIndex = 1;
                  menu.add(moreItem);
               }
            } else {
               String text = context.getString(R.string.no_installed_packages);
               ConfirmDialogFragment2 dialog = ConfirmDialogFragment2.newInstance(0, 0, 0, context.getString(R.string.icon_packs), text);
               dialog.resultListener = new AdapterListener(3, this);
               if (Config.IS_SEARCH_STORE_ALLOWED) {
                  dialog.getArguments().putInt("pos_btn", R.string.install);
                  dialog.getArguments().putInt("neg_btn", R.string.cancel);
               }
               androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) this.primary;
               dialog.show(manager.beginTransaction(), Integer.toString(5));
            }
         }
         // Returns false for the packs item and any unknown id.
         return false;
      }

      AppHelper2 helper = AppHelper2.getAltInstance();
      int index = item.id - 700;
      // The cached list may have been cleared; loadInstalledApps fills it before the index is
      // used.
      if ((ArrayList) helper.tertiary == null) {
         helper.loadInstalledApps();
      }
      IconPack pack = (IconPack) ((ArrayList) helper.tertiary).get(index);
      // With a current app or group the pack is applied there through the gallery dialog;
      // otherwise it goes to all apps.
      if (currentPack != null || currentGroup != null) {
         this.showPackDialog(pack.packageName, false);
         return true;
      }
      // The task starts only while no tip is active under this key; either way the selection
      // counts as handled.
      if (!TipManager.getInstance().isActive("auto_assign_icons")) {
         Context context = (ToolbarActivity) this.owner;
         ImportConfigTask task = new ImportConfigTask();
         task.results = new ArrayList<>();
         task.operationKey = "auto_assign_icons";
         task.iconPack = pack;
         task.showProgress = true;
         task.setTitle(R.string.please_wait);
         // Reads the task total when the text is built, giving e.g. "Completed (0)" if the total
         // is still 0.
         String completedText = new StringBuilder()
                 .append(ContextHelper.instance.application.getString(R.string.completed)).append(" (").append(task.total).append(")").toString();
         task.notification.completedText = completedText;
         ServiceModalOperation.start(context.getString(R.string.app_name), context.getString(R.string.icon_pack_for_all_apps));
         task.modal = true;
         task.notifyOnFinish = true;
         task.start();
         // The subscription is kept until onOperationFinished clears it.
         this.secondary = LoadingController.subscribe("auto_assign_icons", null, this, false, false);
         return true;
      }
      return true;
   }

   @Override
   public void dismiss() {
      androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.tertiary;
      if (dialog != null) {
         dialog.dismiss();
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

   public TabList buildIconMenu() {
      TabList menu = new TabList();
      menu.name = R.string.group_change_icon;
      menu.add(new PopupMenuItem(20, R.string.default_icons, 0, "//svg/common_icon_set/home.svg"));
      PopupMenuItem packsItem = new PopupMenuItem(42, R.string.icon_packs, 0, "//svg/themed_icon_set/biz-sbag.svg");
      this.tertiary = packsItem;
      packsItem.checked = true;
      menu.add(packsItem);
      menu.add(new PopupMenuItem(21, R.string.image_gallery, 0, "//svg/themed_icon_set/cam-gallery.svg"));
      menu.add(new PopupMenuItem(22, R.string.reset_icon, 0, "//svg/gui_icon_set/reset.svg"));
      return menu;
   }

   @Override
   public void onOperationFinished(String key, OperationState state, ChangeListener listener) {
      // Only the apply-to-all task clears the subscription and tells views that icons changed.
      if (key.equals("auto_assign_icons")) {
         this.secondary = null;
         ContextHelper.eventBus.post(new IconsChangedEvent(0));
      }
   }

   public boolean isCurrent(SnackbarCallback callback) {
      SnackbarRecord record = (SnackbarRecord) this.secondary;
      return record != null && callback != null && record.callback.get() == callback;
   }

   public void showError(Exception e) {
      e.printStackTrace();
      ConfirmDialogFragment2.newInstance(0, 0, 0, ((ToolbarActivity) this.owner).getString(R.string.error), e.getMessage())
              .show((androidx.fragment.app.FragmentManager) this.primary, "error");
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

   public void pickImage() {
      Activity activity = (ToolbarActivity) this.owner;
      Intent chooser = null;
      if (activity == null) {
         if (activity != null) {
            Context baseContext = activity.getBaseContext();
            if (baseContext instanceof Activity) {
               activity = (Activity) baseContext;
            } else {
               activity = null;
            }
         } else {
            activity = null;
         }
      }

      // Nothing happens when the owner activity is null.
      if (activity != null) {
         String[] columns = CustomFileProvider.COLUMNS;
         ArrayList intents = new ArrayList<>();
         Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
         captureIntent.putExtra("return-data", true);
         FileReader2.getImagesDir(activity).mkdirs();
         File file = FileReader2.getImagesDir(activity);
         // The URI goes through the app's FileProvider; a folder outside every configured root
         // throws IllegalArgumentException.
         captureIntent.putExtra("output", androidx.core.content.FileProvider.getUriForFile(activity, "com.tordatia.appmanager.free.FileProvider", file));
         FileReader2.addResolvableIntent(activity, intents, pickIntent);
         FileReader2.addResolvableIntent(activity, intents, captureIntent);
         if (intents.size() > 0) {
            // The last resolvable intent is the chooser's main intent; the rest are offered as
            // initial intents. Result code 104 identifies the reply.
            chooser = Intent.createChooser((Intent) intents.remove(intents.size() - 1), "Please select photo");
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intents.toArray(new Parcelable[0]));
         }
         activity.startActivityForResult(chooser, 104);
      }
   }

   /**
    * With no current app or group the menu acts on all apps; else the per-item icon menu is used.
    * The packs item is kept in tertiary for accept.
    */
   public void showIconPackMenu() {
      TabList menu;
      if (currentPack == null && currentGroup == null) {
         menu = new TabList();
         menu.name = R.string.customize_icons;
         PopupMenuItem applyItem = new PopupMenuItem(42, R.string.apply_icon_pack, 0, "//svg/gui_icon_set/tick.svg");
         this.tertiary = applyItem;
         applyItem.checked = true;
         menu.add(applyItem);
         menu.add(new PopupMenuItem(22, R.string.reset_icons, 0, "//svg/gui_icon_set/reset.svg"));
      } else {
         menu = this.buildIconMenu();
      }

      new PopupMenuController((ToolbarActivity) this.owner, menu, this).show(false);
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
    * With no group set, currentPack must be set: a package gives only pkg_name, an activity gives
    * its parent package and its own name.
    */
   public void showPackDialog(String packName, boolean defaultIcons) {
      Bundle args = new Bundle();
      args.putBoolean("def_icons", defaultIcons);
      args.putString("pack_name", packName);
      AppGroup group = currentGroup;
      if (group != null) {
         args.putInt("group_id", group.id);
      } else {
         args.putBoolean("show_filtered", true);
         AppInfo app = currentPack;
         if (app instanceof PackageEntry) {
            args.putString("pkg_name", app.name);
         } else {
            args.putString("pkg_name", ((ActivityEntry) app).parentApp.name);
            args.putString("act_name", currentPack.name);
         }
      }

      GalleryFragment fragment = new GalleryFragment();
      fragment.setArguments(args);
      fragment.resultListener = new TaskDispatcher(4, this);
      fragment.show((androidx.fragment.app.FragmentManager) this.primary, Integer.toString(4));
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

   public ViewHolder(Object owner, Object primary, Object secondary, Object tertiary, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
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

   /**
    * A null title becomes the "please wait" string.
    */
   public ViewHolder(Context context, String message, String title) {
      this.kind = 4;
      this.secondary = context;
      this.owner = message;
      this.primary = title;
      if (title == null) {
         this.primary = context.getString(R.string.please_wait);
      }
   }

   /**
    * The dialog is built once here and is cancelable; showDialog reuses it.
    */
   public ViewHolder(Context context, PopupMenuController controller, String title, ScrollView content) {
      this.kind = 6;
      this.owner = controller;
      this.secondary = content;
      DialogBuilder builder = new DialogBuilder(context);
      AppCompatTextView titleView = AppDbDialogUtils.createTitleView(context, title);
      builder.setCustomTitle(titleView);
      builder.setCancelable(true);
      builder.setView(content);
      builder.setOnCancelListener(new CancelListener(this));
      this.primary = builder.build();
   }

   public ViewHolder(int kind, boolean unused) {
      this.kind = kind;
   }

   public ViewHolder(ScrollView root, Button button, ComboBoxView comboBox, EditText editText, ImageView imageView, LinearLayout layout) {
      this.kind = 3;
      this.owner = button;
      this.primary = comboBox;
      this.secondary = editText;
      this.tertiary = imageView;
   }

   public ViewHolder(LinearLayout root, ImageView imageView, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
           LinearLayout layout4, ScrollView scrollView, LinearLayout contentLayout, TextView titleView, TextView textView) {
      this.kind = 11;
      this.owner = imageView;
      this.primary = contentLayout;
      this.secondary = titleView;
      this.tertiary = textView;
   }

   /**
    * Subscribes on creation so a running apply-to-all task reports back here.
    */
   public ViewHolder(ToolbarActivity activity) {
      this.kind = 0;
      this.primary = activity.getSupportFragmentManager();
      this.owner = activity;
      this.secondary = LoadingController.subscribe("auto_assign_icons", null, this, false, false);
   }
}
