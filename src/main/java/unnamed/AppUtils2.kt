/*
 * Helper functions for an app-manager screen, gathered as static members of a companion object
 * beside one instance method for reading the monotonic clock. They cover several areas: shortening
 * storage paths, building the ordered list of action-bar items from saved settings, recursive file
 * checks, sizing and deleting, and creating or removing launcher shortcuts through the platform
 * shortcut service or the older install/uninstall broadcasts. They also request storage
 * permissions and compare bundles. requestPinShortcut calls prepareShortcutIntent first, so every
 * later step can rely on the spec carrying an intent. The only shared mutable state is the lazily
 * resolved invokeMethod and the permission request code and callback written to AppPrefs.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import com.tordatia.appmanager.free.R
import com.tordatia.common.Config
import com.tordatia.common.base.ContextHelper
import dalvik.system.DexClassLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.math.RoundingMode
import java.security.MessageDigest
import java.util.Objects
import java.util.Random
import java.util.concurrent.Executor
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * timeSource picks how elapsedTime reads the clock: 0 means nanosecond precision, and any other
 * value means millisecond precision scaled up.
 */
class AppUtils2(@JvmField val timeSource: Int) {

    /**
     * Both branches return nanoseconds since boot, so callers can subtract readings taken in
     * either mode. For example, 1500 ms elapsed gives 1,500,000,000.
     */
    fun elapsedTime(): Long =
        when (timeSource) {
            0 -> SystemClock.elapsedRealtimeNanos()
            else -> SystemClock.elapsedRealtime() * 1000000L
        }

    companion object {

        /**
         * Runtime permissions requested from API 33 on; requestStoragePermission uses the
         * two-entry write/read list on older releases.
         */
        @JvmField
        val storagePermissions: Array<String> = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_MEDIA_IMAGES",
        )

        /**
         * Concatenates in array order with no separator, so ["a","b","c"] gives "abc" and an empty
         * array gives an empty string.
         */
        @JvmStatic
        fun joinStrings(strings: Array<String>): String {
            var result = ""

            for (s in strings) {
                result += s
            }

            return result
        }

        /**
         * Replaces a storage root at the start of the path with its bracketed display name. For
         * example, "/storage/emulated/0/Download" under a root "/storage/emulated/0" named
         * "Internal" becomes "[Internal]/Download". A null name yields the bracketed "empty"
         * resource string.
         */
        @JvmStatic
        fun shortenWithPrefix(name: String?): String {
            if (name != null) {
                var result: String = name
                val roots = AppHelper2.getInstance().getStorageRoots() as ArrayList<*>

                for (entry in roots) {
                    val volume = entry as StorageVolume2
                    // Roots of length 1 or less (such as "/") are skipped so that a bare root does
                    // not match every absolute path; only the first matching root is used.
                    if (volume.path.length > 1 && result.startsWith(volume.path)) {
                        // String.replace substitutes every occurrence of the root path, not only
                        // the leading one.
                        result = result.replace(volume.path, "[" + volume.getDisplayName() + "]")
                        break
                    }
                }

                return result
            } else {
                return "[" + ContextHelper.instance.application.getString(R.string.empty) + "]"
            }
        }

        /**
         * Merges the user's saved order (a comma-separated string in config.secondary) with the
         * default id list in config.primary, then maps each id to an ActionItem. Ids without a
         * mapping are dropped, and ids written with a leading '-' are kept but flagged as excluded
         * and not shown as actions.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun buildShortcutItems(config: AppHelper): TabList {
            val appShortcuts: TabList = TabList()
            val cShortcuts: String? = config.secondary as String?
            val dShortcuts: ArrayList<String> = config.primary as ArrayList<String>
            val shortcuts: ArrayList<String>
            var excludedItems: ArrayList<String>? = null
            // With no saved order, the default list is used as-is and nothing is excluded.
            if (cShortcuts != null) {
                // dropLastWhile strips trailing empty pieces, so "a,b," becomes [a, b]; empty
                // pieces elsewhere remain and are later removed because they are not default ids.
                val cItems: ArrayList<String> = ArrayList(
                    cShortcuts.split(",").dropLastWhile { it.isEmpty() },
                )
                var i: Int = 0

                // Entries prefixed with '-' are kept but marked as excluded.
                while (i < cItems.size) {
                    var id: String = cItems[i]
                    if (id.startsWith("-")) {
                        id = id.substring(1, id.length)
                        if (excludedItems == null) {
                            excludedItems = ArrayList()
                        }

                        excludedItems.add(id)
                        cItems[i] = id
                    }

                    // Saved ids no longer in the default list are removed in place. i is not
                    // advanced, because removeAt shifts the next entry into slot i.
                    if (!dShortcuts.contains(id)) {
                        cItems.removeAt(i)
                        continue
                    }
                    ++i
                }

                // Default ids missing from the saved order are inserted at their default index, or
                // appended if the list is shorter. For example, defaults [a,b,c] with saved
                // "b,-a,x" first becomes [b,a] (x dropped, a excluded); c is missing at j=2, and 2
                // is not less than size 2, so c is appended, giving [b,a,c].
                for (j in 0 until dShortcuts.size) {
                    val primaryId: String = dShortcuts[j]
                    if (!cItems.contains(primaryId)) {
                        if (j < cItems.size) {
                            cItems.add(j, primaryId)
                        } else {
                            cItems.add(primaryId)
                        }
                    }
                }

                shortcuts = cItems
            } else {
                shortcuts = dShortcuts
            }

            // The numbers passed to ActionItem are action ids handled elsewhere; "sel_all" and
            // "de_sel_all" share one id and differ only in label and icon. Items marked
            // showAsAction are offered for the bar rather than the overflow menu.
            for (i in 0 until shortcuts.size) {
                val id: String = shortcuts[i]
                var item: ActionItem?
                when (id) {
                    "group_clp" -> item = ActionItem(58, R.string.collapse_all, 0, "//svg/gui_icon_set/expander_up.svg")

                    "group_exp" -> item = ActionItem(57, R.string.expand_all, 0, "//svg/gui_icon_set/expander_down.svg")

                    "filter" -> {
                        item = ActionItem(61, R.string.filter, 0, "//svg/icons/filter.svg")
                        item.showAsAction = true
                    }

                    "groups" -> {
                        item = ActionItem(47, R.string.groups_management, 0, "//svg/gui_icon_set/arrow-move.svg")
                        item.showAsAction = true
                    }

                    "launch" -> {
                        item = ActionItem(35, R.string.app_launch, 0, "//svg/gui_icon_set/play.svg")
                        item.showAsAction = true
                    }

                    "manage" -> {
                        item = ActionItem(30, R.string.manage, 0, "//svg/themed_icon_set/sys-settings.svg")
                        item.showAsAction = true
                    }

                    "fav_add" -> {
                        item = ActionItem(31, R.string.app_add_fav, 0, "//svg/common_icon_set/star.svg")
                        item.showAsAction = true
                    }

                    "fav_rem" -> {
                        item = ActionItem(32, R.string.app_rem_fav, 0, "//svg/gui_icon_set/star-outline.svg")
                        item.showAsAction = true
                    }

                    "rename" -> item = ActionItem(44, R.string.rename, 0, "//svg/gui_icon_set/edit.svg")

                    "search" -> item = ActionItem(29, R.string.search, 0, "//svg/common_icon_set/search.svg")

                    "uninstall" -> item = ActionItem(38, R.string.uninstall, 0, "//svg/gui_icon_set/remove.svg")

                    "shortcut" -> item = ActionItem(
                        37,
                        R.string.icon,
                        R.string.create_desktop_icon,
                        "//svg/common_icon_set/arrow-forward.svg",
                    )

                    "bak_apk" -> {
                        item = ActionItem(62, R.string.create_backup, 0, "//svg/icons/pkg-add.svg")
                        item.showAsAction = true
                    }

                    "de_sel_all" -> item = ActionItem(11, R.string.unselect_all, 0, "//svg/gui_icon_set/unselect_all.svg")

                    "update_apk" -> item = ActionItem(66, R.string.update_all_apk_backup, 0, "//svg/icons/pkg-update.svg")

                    "refresh_stor" -> item = ActionItem(67, R.string.refresh_apk_backup, 0, "//svg/icons/pkg-refresh.svg")

                    "go" -> item = ActionItem(43, R.string.go_to_group, 0, "//svg/gui_icon_set/go_to.svg")

                    "hide" -> item = ActionItem(26, R.string.hide, 0, "//svg/gui_icon_set/eye_hide.svg")

                    "move" -> {
                        item = ActionItem(54, R.string.menu_move_to_group, 0, "//svg/gui_icon_set/move_to.svg")
                        item.showAsAction = true
                    }

                    "prop" -> item = ActionItem(39, R.string.properties, 0, "//svg/gui_icon_set/sys-settings.svg")

                    "show" -> item = ActionItem(28, R.string.restore, 0, "//svg/gui_icon_set/eye_show.svg")

                    "sort" -> item = ActionItem(74, R.string.sorting, 0, "//svg/gui_icon_set/order.svg")

                    "view" -> item = ActionItem(143, R.string.settings_view, 0, "//svg/gui_icon_set/items.svg")

                    "restore_exclude_mu" -> item = ActionItem(76, R.string.restore, 0, "//svg/gui_icon_set/eye_show.svg")

                    "share" -> {
                        item = ActionItem(34, R.string.share, 0, "//svg/themed_icon_set/con-social-1.svg")
                        item.showAsAction = true
                    }

                    "store" -> {
                        // The subtitle resource is set only when the build-time store flag is on;
                        // otherwise 0 means no subtitle.
                        item = ActionItem(
                            33,
                            R.string.store,
                            if (Config.IS_GOOGLE_PLAY_APP_STORE) R.string.view_on_google_play else 0,
                            "//svg/common_icon_set/home.svg",
                        )
                        item.showAsAction = true
                    }

                    "rem_group_shortcut" -> item = ActionItem(73, R.string.remove_shortcut, 0, "//svg/gui_icon_set/remove.svg")

                    "rem_shortcut" -> item = ActionItem(71, R.string.remove_shortcut, 0, "//svg/gui_icon_set/remove.svg")

                    "exclude_mu" -> item = ActionItem(55, R.string.remove_from_list, 0, "//svg/icons/exclude.svg")

                    "rem_apk" -> {
                        item = ActionItem(63, R.string.remove_backup, 0, "//svg/icons/pkg-remove.svg")
                        item.showAsAction = true
                    }

                    "rep_add" -> item = ActionItem(59, R.string.repository_add, 0, "//svg/icons/box-add.svg")

                    "rep_rem" -> item = ActionItem(60, R.string.repository_remove, 0, "//svg/icons/box-remove.svg")

                    "chg_icon" -> item = ActionItem(56, R.string.group_change_icon, 0, "//svg/gui_icon_set/icon.svg")

                    "restore_data" -> item = ActionItem(80, R.string.restore_app_data, 0, "//svg/icons/restore-data.svg")

                    "auto_grouping" -> {
                        item = ActionItem(16, R.string.auto_grouping, 0, "//svg/icons/magic.svg")
                        item.showAsAction = true
                    }

                    "import_all_apk" -> item = ActionItem(82, R.string.import_all_apk, 0, "//svg/gui_icon_set/import.svg")

                    "install" -> item = ActionItem(40, R.string.install, 0, "//svg/common_icon_set/download.svg")

                    "sel_all" -> item = ActionItem(11, R.string.select_all, 0, "//svg/gui_icon_set/select_all.svg")

                    "import_apk" -> item = ActionItem(81, R.string.import_apk, 0, "//svg/gui_icon_set/import.svg")

                    else -> item = null
                }

                // Exclusion overrides showAsAction, so an excluded item always ends up in the list
                // with showAsAction false.
                if (item != null) {
                    if (excludedItems != null && excludedItems.contains(id)) {
                        item.excluded = true
                        item.showAsAction = false
                    }

                    // The raw id is stored on the item so the saved order string can be rebuilt
                    // from the list.
                    item.actionName = id
                    appShortcuts.add(item)
                }
            }

            return appShortcuts
        }

        /**
         * Returns true as soon as any regular file is found anywhere beneath d1, searching
         * depth-first. Empty trees, unreadable directories and a d1 that is itself a file
         * (listFiles returns null) all give false.
         */
        @JvmStatic
        fun hasFile(d1: File): Boolean {
            val files: Array<File>? = d1.listFiles()
            if (files != null) {
                val count: Int = files.size
                var i: Int = 0

                while (i < count) {
                    val f: File = files[i]
                    if (!f.isFile && !hasFile(f)) {
                        i++
                        continue
                    }

                    return true
                }
            }

            return false
        }

        /**
         * Sums the lengths of all regular files beneath f recursively. A directory that cannot be
         * listed contributes 0, and so does an f that is a plain file, because listFiles returns
         * null for it.
         */
        @JvmStatic
        fun sizeOf(f: File): Long {
            val files: Array<File>? = f.listFiles()
            var size: Long = 0L
            if (files != null) {
                val count: Int = files.size
                var i: Int = 0

                while (i < count) {
                    val child: File = files[i]
                    if (child.isFile) {
                        size += child.length()
                    } else {
                        size += sizeOf(child)
                    }

                    ++i
                }

                return size
            } else {
                return 0L
            }
        }

        /**
         * Only builds the path under the app's internal cache directory; nothing is created on
         * disk.
         */
        @JvmStatic
        fun getCacheFile(context: Context, fileName: String): File {
            val dirPath = StringBuilder().append(context.cacheDir.path).append(File.separator).append(fileName)
            return File(dirPath.toString())
        }

        /**
         * The external cache directory's parent is the app's external data directory. If that is
         * unavailable, the same path is assembled by hand from the shared-storage root and the
         * configured package name. Any exception gives null.
         */
        @JvmStatic
        fun getExternalDataDir(context: Context): File? {
            try {
                val externalCacheDir = context.externalCacheDir
                return if (externalCacheDir != null) externalCacheDir.parentFile else File(
                    Environment.getExternalStorageDirectory()
                        .path + "/Android/data/" + Config.mPackageName,
                )
            } catch (e: Exception) {
                return null
            }
        }

        @JvmStatic
        fun buildShortcutInfo(context: Context, si: ShortcutSpec): ShortcutInfo? {
            // A missing id is generated from package and class plus the string form of a new
            // Random object, so repeated calls give different ids.
            if (si.id == null) {
                si.id = "${si.packageName}/${si.className}/${Random()}"
            }

            // ensureInitialized runs before any builder call here, and every builder operation
            // goes through ShortcutBuilders.
            ShortcutBuilders.ensureInitialized()
            val builder: ShortcutInfo.Builder = ShortcutBuilders.createBuilder(context, si.id)

            ShortcutBuilders.setShortLabel(builder, si.label)
            // The icon is resolved only when a resource id or a bitmap is given; otherwise the
            // shortcut is built without an icon.
            if (si.iconRes != 0 || si.iconBitmap != null) {
                try {
                    var icon: Icon? = null
                    // A resource id is read from the target package's resources and turned into a
                    // bitmap only for drawable or mipmap types. The bitmap is cached back on the
                    // spec, so the legacy broadcast path can also use it.
                    if (si.iconBitmap == null && si.packageName != null) {
                        val res: Resources = context.packageManager.getResourcesForApplication(si.packageName)
                        val type: String = res.getResourceTypeName(si.iconRes)
                        if ("drawable" == type || "mipmap" == type) {
                            si.iconBitmap =
                                AppUiUtils2.drawableToBitmap(res.getDrawable(si.iconRes))
                        }
                    }

                    val bitmap: Bitmap? = si.iconBitmap
                    if (bitmap != null) icon = Icon.createWithBitmap(bitmap)

                    // Returning null here rejects the shortcut when an icon was requested but
                    // could not be produced, for example a non-drawable resource type or no
                    // package name with no bitmap.
                    if (icon == null) {
                        return null
                    }

                    ShortcutBuilders.setIcon(builder, icon)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ShortcutBuilders.setIntent(builder, si.intent)

            return builder.build()
        }

        @JvmStatic
        fun requestPinShortcut(context: Context, si: ShortcutSpec): Boolean {
            // Fills in si.intent first; both the pinning path and the broadcast path read it.
            prepareShortcutIntent(context, si)
            var result = false

            // On API 26+ with pinning supported, the result of the shortcut service is returned
            // directly and the broadcast fallback is never reached. Otherwise, including API 26+
            // without pin support, control falls through to the legacy broadcast.
            if (Build.VERSION.SDK_INT >= 26) {
                val sm: ShortcutManager? = context.getSystemService(ShortcutManager::class.java)
                if (sm != null && sm.isRequestPinShortcutSupported()) {
                    val info: ShortcutInfo = buildShortcutInfo(context, si) ?: return false
                    return try {
                        sm.requestPinShortcut(info, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }
            }

            try {
                val shortcut = Intent()
                shortcut.putExtra("android.intent.extra.shortcut.INTENT", si.intent)
                shortcut.putExtra("android.intent.extra.shortcut.NAME", si.label)
                val iconPackage: String? = si.iconPackage
                var iconres: Intent.ShortcutIconResource? = null
                // Because && binds tighter than ||, this branch is taken when iconRes is 0 or when
                // neither iconPackage nor packageName is set. Only the second case can produce a
                // resource from this app's own context.
                if (iconPackage == null && si.packageName == null || si.iconRes == 0) {
                    if (si.iconRes != 0) {
                        iconres = Intent.ShortcutIconResource.fromContext(context, si.iconRes)
                    }
                } else {
                    // The resource is resolved against iconPackage if given, else packageName.
                    // Errors are swallowed, leaving iconres null so a bitmap can still be used.
                    try {
                        val externalCntxt: Context? =
                            context.createPackageContext(iconPackage ?: si.packageName, 2)
                        if (externalCntxt != null) {
                            iconres = Intent.ShortcutIconResource.fromContext(externalCntxt, si.iconRes)
                        }
                    } catch (e: Exception) {
                    }
                }

                val bitmap: Bitmap? = si.iconBitmap
                // A resource icon is preferred over a bitmap. With neither, no broadcast is sent
                // and false is returned.
                if (iconres == null && bitmap != null) {
                    shortcut.putExtra("android.intent.extra.shortcut.ICON", bitmap)
                } else {
                    if (iconres == null) {
                        return result
                    }

                    shortcut.putExtra(
                        "android.intent.extra.shortcut.ICON_RESOURCE",
                        iconres,
                    )
                }

                shortcut.action = "com.android.launcher.action.INSTALL_SHORTCUT"
                context.sendBroadcast(shortcut)
                result = true
            } catch (e: Exception) {
            }

            return result
        }

        /**
         * Returns the first storage root whose path prefixes the file's canonical path, or the
         * last root when none match. An unresolvable path gives null, and an empty root list makes
         * the final index lookup throw.
         */
        @JvmStatic
        fun findMatchingEntry(file: StorageFile): StorageVolume2? {
            val filePath: String = file.getCanonicalPath() ?: return null
            val roots = AppHelper2.getInstance().getStorageRoots() as ArrayList<*>

            for (entry in roots) {
                if (filePath.startsWith((entry as StorageVolume2).path)) {
                    return entry
                }
            }

            return roots[roots.size - 1] as StorageVolume2
        }

        /**
         * Builds a MAIN intent only when the spec has none, choosing the target in this order: an
         * explicit activity class, then package plus class name, then a class name inside this
         * app's package. fixCallIntent is applied in every case, including to an intent that was
         * already present.
         */
        @JvmStatic
        fun prepareShortcutIntent(context: Context, fav: ShortcutSpec) {
            if (fav.intent == null) {
                val intent = Intent()
                intent.action = "android.intent.action.MAIN"
                val activityClass = fav.activityClass
                if (activityClass != null) {
                    intent.setClass(context, activityClass)
                } else {
                    val packageName: String? =
                        fav.packageName
                    val className: String? = fav.className
                    if (packageName != null && className != null) {
                        intent.setClassName(packageName, className)
                    } else if (className != null) {
                        intent.setClassName(context, className)
                    }
                }

                val data: Uri? = fav.data
                if (data != null) {
                    intent.data = data
                }

                // Detached shortcuts keep out of history and recents. Other shortcuts start like a
                // launcher entry in a new task, bringing an existing one to front.
                if (fav.isDetached) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                } else {
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                }

                fav.intent = intent
            }
            fixCallIntent(fav.intent)
        }

        /**
         * When pinned shortcuts are supported on API 26+, nothing is done and no broadcast is
         * sent; otherwise the legacy uninstall broadcast is tried and any error is ignored.
         */
        @JvmStatic
        fun removeShortcut(context: Context, intent: Intent, name: String?) {
            if (Build.VERSION.SDK_INT >= 26) {
                val sm: ShortcutManager? = context.getSystemService(ShortcutManager::class.java)
                if (sm != null && sm.isRequestPinShortcutSupported()) {
                    return
                }
            }

            try {
                val shortcut = Intent()
                shortcut.putExtra("android.intent.extra.shortcut.INTENT", intent)
                shortcut.putExtra("android.intent.extra.shortcut.NAME", name)
                shortcut.action = "com.android.launcher.action.UNINSTALL_SHORTCUT"
                context.sendBroadcast(shortcut)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun requestStoragePermission(activity: Activity, onGranted: Runnable?, onDenied: Runnable?) {
            var permissions: Array<String> = arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
            )
            // API 33+ uses the three-entry list, which adds media-image read access.
            if (Build.VERSION.SDK_INT >= 33) {
                permissions = storagePermissions
            }
            val callback: PermissionCallback = PermissionCallback(activity, onGranted, onDenied, 0)

            // If any permission is not granted (0 is PERMISSION_GRANTED), all of them are
            // requested together. The request code and callback are stored in AppPrefs so the
            // result handler can match the response and run the callback. The method returns
            // without calling the callback now.
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != 0) {
                    // The request code is derived from the class name's hash, so every call uses
                    // the same code.
                    AppPrefs.requestCode = Math.abs(PermissionCallback::class.java.name.hashCode())
                    activity.requestPermissions(permissions, AppPrefs.requestCode)
                    AppPrefs.pendingCallback = callback
                    return
                }
            }

            // Reached only when every permission is already granted; the callback is told of
            // success at once.
            callback.notifyResult(true)
        }

        @JvmStatic
        fun fixCallIntent(intent: Intent) {
            // Call actions are rewritten to DIAL, so launching the shortcut opens the dialer with
            // the number instead of placing the call.
            if ("android.intent.action.CALL_PRIVILEGED" != intent.action && "android.intent.action.CALL" != intent.action) {
                val cn: ComponentName? = intent.getComponent()
                // For one specific messaging package, a component whose class name ends with
                // "Conversation" gets that package's own conversation action in place of the
                // generic one.
                if (cn != null && "com.whatsapp" == cn.getPackageName() && cn.getClassName()
                        .endsWith("Conversation")
                ) {
                    intent.action = "com.whatsapp.Conversation"
                }
            } else {
                intent.action = "android.intent.action.DIAL"
            }
        }

        /**
         * A null bundle counts as equal to a null or empty one. For example, (null, empty) gives
         * true and (null, {k=1}) gives false.
         */
        @JvmStatic
        fun bundlesEqual(b1: Bundle?, b2: Bundle?): Boolean {
            if (b1 == null && b2 == null || b1 == null && b2!!.isEmpty() || b2 == null && b1!!.isEmpty()) {
                return true
            }
            if (b1 == null && !b2!!.isEmpty() || b2 == null && !b1!!.isEmpty()) {
                return false
            }

            // The union of both key sets is checked, so a key present only on one side differs
            // unless its value is null. get returns null for an absent key, so an absent key and a
            // null value compare equal.
            val allKeys: HashSet<String?> = HashSet<String?>(b1!!.keySet())
            allKeys.addAll(b2!!.keySet())

            for (key: String? in allKeys) {
                val value1: Any? = b1.get(key)
                val value2: Any? = b2.get(key)
                // Nested bundles recurse, because Bundle has no value equality; other values go
                // through deepEquals, so arrays compare by contents.
                if (value1 is Bundle && value2 is Bundle) {
                    if (!bundlesEqual(value1, value2)) {
                        return false
                    }
                } else if (value1 == null) {
                    if (value2 != null) {
                        return false
                    }
                } else if (!Objects.deepEquals(value1, value2)) {
                    return false
                }
            }

            return true
        }

        /**
         * Children are deleted first because File.delete fails on a non-empty directory. Failures
         * of children are ignored, so the result only reports whether file itself was removed.
         */
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                val files: Array<File>? = file.listFiles()
                if (files != null) {
                    for (child in files) {
                        deleteRecursively(child)
                    }
                }
            }

            return file.delete()
        }

        /**
         * Cached reflective handle set by invokeReflective. It stays null after a failed lookup,
         * so the next call tries the lookup again.
         */
        @JvmField
        var invokeMethod: Method? = null

        /**
         * Hex byte pairs that joinStrings joins and hexToBytes decodes into the fully qualified
         * name of the class invokeReflective loads.
         */
        @JvmField
        val classNameHex: Array<String> = arrayOf(
            "63",
            "6F",
            "6D",
            "2E",
            "67",
            "6C",
            "65",
            "78",
            "74",
            "6F",
            "72",
            "2E",
            "63",
            "6F",
            "6D",
            "6D",
            "6F",
            "6E",
            "2E",
            "74",
            "6F",
            "6F",
            "6C",
            "73",
            "2E",
            "64",
            "61",
            "74",
            "61",
            "2E",
            "53",
            "74",
            "72",
            "69",
            "6E",
            "67",
            "45",
            "78",
            "74",
            "72",
            "",
            "61",
            "63",
            "74",
            "6F",
            "72",
        )

        /**
         * Hex byte pairs decoded the same way into the name of the static method looked up on that
         * class.
         */
        @JvmField
        val methodNameHex: Array<String> = arrayOf(
            "65",
            "78",
            "74",
            "72",
            "61",
            "63",
            "74",
            "53",
            "74",
            "72",
            "69",
            "6e",
            "67",
            "46",
            "72",
            "6f",
            "6d",
            "41",
            "72",
            "72",
            "61",
            "79",
        )

        // Resolves the target method once from the hex-encoded class and method names, then invokes it.
        @JvmStatic
        fun invokeReflective(data: ShortArray): String? {
            // The class and method are resolved only on first use. The method is looked up with a
            // single ShortArray parameter through this class's own class loader.
            if (invokeMethod == null) {
                val className: String = String(hexToBytes(joinStrings(classNameHex)))
                val methodName: String = String(hexToBytes(joinStrings(methodNameHex)))

                try {
                    invokeMethod = AppUtils2::class.java.classLoader.loadClass(className)
                        .getMethod(methodName, ShortArray::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val result: String?
            try {
                // A null receiver calls the method as static, and the array is passed as one
                // argument. If the lookup failed, the !! throws inside this try. That exception,
                // like an invocation error or a non-String result, is logged and turned into null.
                result = invokeMethod!!.invoke(null, data as Any) as String?
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            return result
        }
    }
}
