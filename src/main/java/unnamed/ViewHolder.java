/*
 * Holds four untyped slots whose meaning depends on the kind chosen by the constructor, and drives
 * two things: wait or popup dialogs, and the icon customization menus of a toolbar activity. For
 * kind 0 the static currentPack and currentGroup pick the target of an icon change, with both null
 * meaning every installed app. showIconPackMenu or buildIconMenu builds a TabList, and the popup
 * controller routes each tapped ActionItem back to accept2. accept2 opens the gallery fragment,
 * the image picker or the icon-pack submenu, resets icons, or starts the background auto-assign
 * task whose completion returns through onResponse.
 */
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

public final class ViewHolder implements ResultCallback2, ItemFilter, ChangeListener {
   /**
    * Target app for icon changes; shared by every instance, so it must be set before a menu is
    * opened and is read again when an item is chosen.
    */
   public static AppInfo currentPack;
   public static AppGroup currentGroup;
   /**
    * Chosen once by the constructor; it fixes how owner, primary, secondary and tertiary are cast
    * in showDialog and elsewhere.
    */
   public final int kind;
   public Object primary;
   public Object secondary;
   public Object tertiary;
   public Object owner;

   public void showDialog() {
      // Kind 4 builds a fresh wait dialog; every other kind shows the AlertDialog prebuilt into
      // primary by the kind-6 constructor.
      switch (this.kind) {
         case 4: {
            String message = (String) this.owner;
            Context context = (Context) this.secondary;
            AppHelper2 binding = AppHelper2.inflateDialogWait((LayoutInflater) context.getSystemService("layout_inflater"));
            LinearLayout root = (LinearLayout) binding.primary;
            DialogBuilder builder = new DialogBuilder(context);
            builder.setCancelable(false);
            TextView titleView = (TextView) binding.secondary;
            String title = (String) this.primary;
            // The three-argument constructor replaces a null title with the please-wait text, so
            // this branch only hides the title when the general constructor passed null.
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
            Dialog dialog = builder.create();
            // Stored in tertiary so dismiss() can close this wait dialog later.
            this.tertiary = dialog;
            try {
               dialog.show();
            } catch (Exception e) {
            }

            // Exceptions from show() are ignored, so width fitting still runs on the stored
            // dialog.
            AppDbDialogUtils.fitWindowWidth(((androidx.appcompat.app.AlertDialog) this.tertiary).getWindow(), root);
            return;
         }
         default: {
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.primary;
            dialog.show();
            AppDbDialogUtils.fitWindowWidth(dialog.getWindow(), (View) this.secondary);
            Context context = dialog.getContext();
            AppDbDialogUtils.applyDialogTheme(context, dialog);
            View titleView = dialog.findViewById(android.R.id.title);
            if (titleView instanceof TextView) {
               // The border colour is tried through ThemeAttrs first and then through the dialog's
               // own theme; if both give 0 the title keeps its default colour.
               int color = ThemeAttrs.resolveColor(R.attr.common_gui_border_color);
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

   @Override
   public boolean accept2(ActionItem item) {
      int id = item.id;
      // Ids from 700 up to 700 plus the number of listed packs select a pack; any other id, such
      // as 20, 21, 22, 42 or 48, is a fixed menu action handled here.
      if (id < 700 || id - 700 >= ((ArrayList) AppHelper2.getAltInstance().secondary).size()) {
         int itemId = item.id;
         if (itemId != 42) {
            if (itemId == 48) {
               StoreRegistry.INSTANCE.openSearch((ToolbarActivity) this.owner);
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
                        // The reset goes to the group if one is set, otherwise to the single app,
                        // and only with no target to every package known to the app monitor.
                        group.resetIcon();
                     } else {
                        AppInfo app = currentPack;
                        if (app != null) {
                           app.setCustomIcon(null);
                           AppManagerHelper.postGroupIds(currentPack);
                        } else {
                           for (Object pkg : ((AppMonitor) AppPrefs.getInstance().appMonitor).getAllPackages()) {
                              ((AppItem2) pkg).setCustomIcon(null);
                           }
                           ContextHelper.eventBus.post(new IconsChangedEvent(0));
                        }
                     }
                     // Posted after any of the three resets; a failure instead shows an error
                     // dialog, and the item still counts as handled.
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
            // With no target this applies a pack to all apps, which free users are steered to buy
            // instead.
            if (currentPack == null && currentGroup == null && !LicenseManager.getInstance().isPremium()) {
               AppDbDialogUtils.showBuyNowDialog((ToolbarActivity) this.owner, "ApplyIconPack");
               return false;
            }
            Context context = (ToolbarActivity) this.owner;
            AppHelper2 helper = AppHelper2.getAltInstance();
            try {
               // Re-queries installed launcher themes and drops the cached pack list in tertiary,
               // so loadInstalledApps below rebuilds it from the fresh query.
               helper.queryLauncherThemes();
               helper.tertiary = null;
               System.gc();
            } catch (Exception e) {
            }

            if (((ArrayList) AppHelper2.getAltInstance().secondary).size() > 0) {
               TabList menu = new TabList();
               ((ActionItem) this.tertiary).setSubMenu(menu);
               menu.title = ContextHelper.getAppContext().getString(R.string.icon_packs);
               ArrayList packs = AppHelper2.getAltInstance().loadInstalledApps();
               for (int index = 0; index < packs.size(); index++) {
                  IconPack pack = (IconPack) packs.get(index);
                  String appName = pack.appName;
                  Drawable icon = pack.defaultIcon;
                  // Ids are offset by 700 so the range check at the top maps them back, e.g. the
                  // third pack gets id 702 and later index 2.
                  menu.add(new ActionItem(index + 700, appName, icon));
               }
               if (Config.IS_SEARCH_STORE_ALLOWED) {
                  // Id 48 is routed back to accept2, which opens the store search.
                  ActionItem moreItem = new ActionItem(48, R.string.get_more, "//svg/common_icon_set/search.svg");
                  moreItem.groupId = 1;
                  menu.add(moreItem);
               }
            } else {
               String text = context.getString(R.string.no_installed_packages);
               ConfirmDialogFragment2 dialog = ConfirmDialogFragment2.newInstance(0, 0, 0, context.getString(R.string.icon_packs), text);
               // Handles the buttons of the no-packages dialog; when store search is allowed they
               // read install and cancel.
               dialog.listener = new AdapterListener(3, this);
               if (Config.IS_SEARCH_STORE_ALLOWED) {
                  dialog.getArguments().putInt("pos_btn", R.string.install);
                  dialog.getArguments().putInt("neg_btn", R.string.cancel);
               }
               androidx.fragment.app.FragmentManager manager = (androidx.fragment.app.FragmentManager) this.primary;
               dialog.show(manager.beginTransaction(), Integer.toString(5));
            }
         }
         return false;
      }

      AppHelper2 helper = AppHelper2.getAltInstance();
      // Example: item id 703 gives index 3, the fourth pack in the cached list, which is loaded
      // first if tertiary is still null.
      int index = item.id - 700;
      if ((ArrayList) helper.tertiary == null) {
         helper.loadInstalledApps();
      }
      IconPack pack = (IconPack) ((ArrayList) helper.tertiary).get(index);
      // With a single app or group as target, the user picks the icon from the chosen pack in the
      // gallery fragment rather than applying it automatically.
      if (currentPack != null || currentGroup != null) {
         this.showPackDialog(pack.packageName, false);
         return true;
      }
      // Auto-assign for all apps starts only if no task with this tag is already active; otherwise
      // the tap is just consumed.
      if (!TipManager.getInstance().isActive("auto_assign_icons")) {
         Context context = (ToolbarActivity) this.owner;
         ImportConfigTask task = new ImportConfigTask();
         task.listener = new ArrayList<>();
         task.tag = "auto_assign_icons";
         // The chosen pack is the task's request, so the background work knows which pack to apply
         // to every app.
         task.request = pack;
         task.wakeLockEnabled = true;
         task.setMessageFromResource(R.string.please_wait);
         // The success text is "Completed (<message>)", as for AutoGroupTask.
         String completedText = new StringBuilder()
                 .append(ContextHelper.instance.application.getString(R.string.completed)).append(" (").append(task.message).append(")").toString();
         task.successState.message = completedText;
         ServiceModalOperation.start(context.getString(R.string.app_name), context.getString(R.string.icon_pack_for_all_apps));
         // Success and error both use state 3.
         task.successState.state = 3;
         task.errorState.state = 3;
         task.start();
         // The subscription is kept until onResponse clears it.
         this.secondary = LoadingController.subscribe("auto_assign_icons", null, this, false, false);
         return true;
      }
      return true;
   }

   @Override
   public void dismiss() {
      // Only the kind-4 path stores a dialog in tertiary; when it is null nothing happens.
      androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) this.tertiary;
      if (dialog != null) {
         dialog.dismiss();
      }
   }

   /**
    * Builds the full change-icon menu used when a single app or group is the target; ids 20, 42,
    * 21 and 22 are the ones accept2 dispatches.
    */
   public TabList buildIconMenu() {
      TabList menu = new TabList();
      menu.title = ContextHelper.getAppContext().getString(R.string.group_change_icon);
      menu.add(new ActionItem(20, R.string.default_icons, 0, "//svg/common_icon_set/home.svg"));
      ActionItem packsItem = new ActionItem(42, R.string.icon_packs, 0, "//svg/themed_icon_set/biz-sbag.svg");
      // Remembered so accept2 can attach the icon-pack submenu to this item.
      this.tertiary = packsItem;
      packsItem.checked = true;
      menu.add(packsItem);
      menu.add(new ActionItem(21, R.string.image_gallery, 0, "//svg/themed_icon_set/cam-gallery.svg"));
      menu.add(new ActionItem(22, R.string.reset_icon, 0, "//svg/gui_icon_set/reset.svg"));
      return menu;
   }

   @Override
   public void onResponse(String key, BackgroundTask2 state, ChangeListener listener) {
      // Only the auto-assign task is handled: clearing secondary ends the kept subscription, and
      // the event makes icon views refresh.
      if (key.equals("auto_assign_icons")) {
         this.secondary = null;
         ContextHelper.eventBus.post(new IconsChangedEvent(0));
      }
   }

   /**
    * Shows the exception message in a confirm dialog on the activity's fragment manager saved in
    * primary.
    */
   public void showError(Exception e) {
      e.printStackTrace();
      ConfirmDialogFragment2.newInstance(0, 0, 0, ((ToolbarActivity) this.owner).getString(R.string.error), e.getMessage())
              .show((androidx.fragment.app.FragmentManager) this.primary, "error");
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

      // The picker only runs with an activity, since the result is delivered to it with request
      // code 104.
      if (activity != null) {
         String[] columns = CustomFileProvider.COLUMNS;
         ArrayList intents = new ArrayList<>();
         Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
         captureIntent.putExtra("return-data", true);
         // The images directory is created before the capture file is chosen so the camera app can
         // write into it.
         FileReader2.getImagesDir(activity).mkdirs();
         File file = ImagePickerUtils.captureFile(activity);
         // The URI goes through the app's FileProvider; a file outside every configured root
         // throws IllegalArgumentException.
         captureIntent.putExtra("output", androidx.core.content.FileProvider.getUriForFile(activity, "com.tordatia.appmanager.free.FileProvider", file));
         // Each intent is added only when some app can resolve it, so intents may hold zero, one
         // or two entries.
         FileReader2.addResolvableIntent(activity, intents, pickIntent);
         FileReader2.addResolvableIntent(activity, intents, captureIntent);
         if (intents.size() > 0) {
            // The last resolvable intent becomes the chooser target and the rest are offered as
            // initial intents; with both present, capture is the target and pick the extra entry.
            chooser = Intent.createChooser((Intent) intents.remove(intents.size() - 1), "Please select photo");
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intents.toArray(new Parcelable[0]));
            activity.startActivityForResult(chooser, 104);
         }
      }
   }

   public void showIconPackMenu() {
      TabList menu;
      // With no target the menu offers only applying a pack to all apps and resetting all icons;
      // otherwise the full per-target menu is used.
      if (currentPack == null && currentGroup == null) {
         menu = new TabList();
         menu.title = ContextHelper.getAppContext().getString(R.string.customize_icons);
         ActionItem applyItem = new ActionItem(42, R.string.apply_icon_pack, 0, "//svg/gui_icon_set/tick.svg");
         // Kept for accept2, which attaches the icon-pack submenu to it.
         this.tertiary = applyItem;
         applyItem.checked = true;
         menu.add(applyItem);
         menu.add(new ActionItem(22, R.string.reset_icons, 0, "//svg/gui_icon_set/reset.svg"));
      } else {
         menu = this.buildIconMenu();
      }

      new PopupMenuController((ToolbarActivity) this.owner, menu, this).openMenu(false);
   }

   /**
    * defaultIcons true opens the gallery on default icons with packName null; false passes the
    * chosen pack's package name.
    */
   public void showPackDialog(String packName, boolean defaultIcons) {
      Bundle args = new Bundle();
      args.putBoolean("def_icons", defaultIcons);
      args.putString("pack_name", packName);
      AppGroup group = currentGroup;
      if (group != null) {
         args.putInt("group_id", group.groupId);
      } else {
         args.putBoolean("show_filtered", true);
         AppInfo app = currentPack;
         // Anything other than an AppItem2 is treated as an ActivityEntry, identified by its
         // owner's package plus the activity name.
         if (app instanceof AppItem2) {
            args.putString("pkg_name", app.packageName);
         } else {
            args.putString("pkg_name", ((ActivityEntry) app).owner.packageName);
            args.putString("act_name", currentPack.name);
         }
      }

      GalleryFragment fragment = new GalleryFragment();
      fragment.setArguments(args);
      // The fragment reports back to this instance through a dispatcher of kind 4.
      fragment.taskDispatcher = new TaskDispatcher(4, this);
      fragment.show((androidx.fragment.app.FragmentManager) this.primary, Integer.toString(4));
   }

   public ViewHolder(Object owner, Object primary, Object secondary, Object tertiary, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   /**
    * Kind 4 wait dialog: context in secondary, message in owner, title in primary, filled with the
    * please-wait text when null.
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
    * Kind 6 popup dialog: the dialog is built now into primary and the scroll content kept in
    * secondary for width fitting when showDialog runs.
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
      // Cancelling the dialog is reported through a listener tied to this instance.
      builder.setOnCancelListener(new CancelListener(this));
      this.primary = builder.create();
   }

   /**
    * Only the kind is set; every slot stays null until assigned later.
    */
   public ViewHolder(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * Kind 3 keeps the button, combo box, edit text and image view; root and layout are accepted
    * but not stored.
    */
   public ViewHolder(ScrollView root, Button button, ComboBoxView comboBox, EditText editText, ImageView imageView, LinearLayout layout) {
      this.kind = 3;
      this.owner = button;
      this.primary = comboBox;
      this.secondary = editText;
      this.tertiary = imageView;
   }

   /**
    * Kind 11 keeps the image view, content layout and the two text views; the other layouts and
    * scroll view are not stored.
    */
   public ViewHolder(LinearLayout root, ImageView imageView, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
           LinearLayout layout4, ScrollView scrollView, LinearLayout contentLayout, TextView titleView, TextView textView) {
      this.kind = 11;
      this.owner = imageView;
      this.primary = contentLayout;
      this.secondary = titleView;
      this.tertiary = textView;
   }

   /**
    * Kind 0 icon controller: the activity is the owner, its fragment manager goes in primary for
    * dialogs and fragments.
    */
   public ViewHolder(ToolbarActivity activity) {
      this.kind = 0;
      this.primary = activity.getSupportFragmentManager();
      this.owner = activity;
      // Subscribing at construction lets an auto-assign task that is already running still report
      // its completion to onResponse.
      this.secondary = LoadingController.subscribe("auto_assign_icons", null, this, false, false);
   }
}
