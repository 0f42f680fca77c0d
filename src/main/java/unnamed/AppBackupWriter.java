/*
 * Builds an XML backup of preferences, groups, per-package customizations, repository entries and
 * stored object attributes. The default constructor loads the application list, activity database,
 * a repository snapshot and all groups into public fields, which callers may adjust before
 * writing. writeXml streams one root document through an XmlPull serializer: pref_ preferences
 * first, then either bare package names or groups, filtered packages with their activities,
 * repository entries and the ObjectAttributes table. backupToString and saveTo wrap writeXml,
 * retry once after an OutOfMemoryError, and report failure as null or false instead of throwing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Xml;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Backup Writer
 */
public final class AppBackupWriter {
    /**
     * When true, package, activity and shortcut custom icons are omitted and the flag is passed on
     * to group writing; repository bitmaps are written regardless.
     */
    public boolean hideIcons;
    /**
     * When true, only the settings section is written inside the root element.
     */
    public boolean skipApplications;
    /**
     * If non-null, the applications section holds just these names, in list order with duplicates
     * kept, and no groups, repository or attributes sections are written.
     */
    public ArrayList<String> packageNames;
    /**
     * Loaded by the default constructor with an added entry for the package "android"; if both
     * this and packageNames are null, nothing after settings is written.
     */
    public ArrayList<AppItem2> applications;
    /**
     * When null, every application passes the filter, no activities are written and the removed
     * attribute is never emitted.
     */
    public ActivityDatabase componentFilter;
    /**
     * Sorted snapshot of the repository store's values; each element is later read as a LabelItem.
     */
    public SortedItemList repository;
    /**
     * When non-null, the ids of these groups and all their descendants decide which packages and
     * activities are kept and which group attributes are written.
     */
    public ArrayList<AppGroup> groups;
    /**
     * Only the default constructor sets this to true; the int constructor leaves it false.
     */
    public boolean includeSettings;

    /**
     * Common errors
     */
    public String errorMessage;

    /**
     * Holder of destination file
     */
    public StorageFile fileHolder;


    /**
     * Gathers every input of writeXml from the shared databases and managers; it writes nothing
     * and relies on DatabaseHolder.instance already being set.
     */
    public AppBackupWriter() {
        //Read auxiliary data
        componentFilter = DatabaseHolder.instance.getActivityDatabase();

        //Read application list
        applications = ((DbTableSchema) AppPrefs.getInstance().activitiesTable).queryPackages(null);
        // The "android" entry is appended only when the query returned a list, so a null result
        // stays null and detailed output is skipped.
        if(applications != null) {
                //Add the Android system entry
                AppItem2 appCreated = AppPrefs.getInstance().itemFactory.createPackage("android");
                applications.add(appCreated);
        }

        //Get Repository data
        AppRepositoryStore store = AppRepositoryStore.getEmptyInstance();
        // Copying the values while holding the store's monitor keeps other code synchronized on
        // the store from changing it during the copy.
        synchronized (store) {
            repository = new SortedItemList(((HashMap) store.holder).values());
        }
        groups = new ArrayList<>();
        GroupManager.getInstance().loadAllGroups(groups, null);

        includeSettings = true;
    }

    /**
     * Leaves every field at its default, lists null and flags false, so writeXml without further
     * setup emits only an empty root element.
     */
    public AppBackupWriter(int unused) {
    }

    /**
     * Create backup in xml string format
     * @return Xml string
     */
    public final String backupToString() {
        String result = null;
        // A collection is requested before the whole document is buffered in memory.
        System.gc();
        try {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                writeXml(baos);
                result = new String(baos.toByteArray());
            } catch (OutOfMemoryError e) {
                /* recovery */
                System.gc();
                // After a short pause the document is rebuilt once in a fresh buffer; a second
                // OutOfMemoryError is an Error, not an Exception, so it escapes this method.
                HashUtils.sleepQuietly(200);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                writeXml(baos);
                result = new String(baos.toByteArray());
            }
        } catch (Exception e) {
            // Any other failure, including an IOException from writeXml, is logged and null is
            // returned.
            Logger2.logError(e);
        }
        return result;
    }

    /**
     * Create and save backup in xml format
     * @param os - Output stream
     */
    public final void writeXml(OutputStream os) throws IOException {
        // Elements nest in the order their tags are started, so each startTag below needs its
        // matching endTag before its parent element is closed.
        XmlSerializer backupWriter = Xml.newSerializer();

        // Setup failures are only printed; writing then continues on the same serializer, and its
        // later calls may throw to the caller.
        try {
            backupWriter.setOutput(os, "UTF-8");
            backupWriter.startDocument(null, Boolean.TRUE);
            backupWriter.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            backupWriter.startTag(null, "root");
            backupWriter.attribute(null, "schema", Integer.toString(Config.mConfigSchema));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Settings
        if (includeSettings)
        {
            backupWriter.startTag(null, "settings");
            backupWriter.attribute(null, "id", "settings");

            //Settings preferences
            AppSettings preferences = ContextHelper.preferences;
            // Held while the preference map is read and serialized, so other code synchronized on
            // the settings object waits until the section is done.
            synchronized (preferences) {
                Map<String, ?> prefsMap = ((SharedPreferences) preferences.primary).getAll();
                // An exception here ends the preference loop early and is passed to the caller as
                // an IOException.
                try {
                    for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
                        String name = entry.getKey();
                        Object value = entry.getValue();
                        // Only keys starting with pref_ that have non-null values are saved; for
                        // example an Integer 3 under pref_size becomes a pref_size element with
                        // type Integer and text 3.
                        if (name.startsWith("pref_") && value != null) {
                            backupWriter.startTag(null, name);
                            backupWriter.attribute(null, "type", value.getClass().getName().replace("java.lang.", ""));
                            backupWriter.text(value.toString());
                            backupWriter.endTag(null, name);
                        }
                    }
                } catch (Exception e) {
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
            }

            backupWriter.endTag(null, "settings");
        }

        //Applications
        if(!skipApplications) {
            if (packageNames != null) //list of packages
            {
                backupWriter.startTag(null, "applications");
                backupWriter.attribute(null, "id", "applications");
                // count equals packageNames.size(), which matches the number of package elements
                // written.
                backupWriter.attribute(null, "count", Integer.toString(packageNames.size()));

                for (String pkg : packageNames) {
                    backupWriter.startTag(null, "package");
                    backupWriter.attribute(null, "name", pkg);
                    backupWriter.endTag(null, "package");
                }
                backupWriter.endTag(null, "applications");
            } else if (applications != null) {

                // The removed attribute is written only when an activity database is present.
                final boolean ignoreRemovedItems = componentFilter == null;

                final boolean applyingGroup = groups != null;

                //Create a list of group identifiers
                HashSet<Integer> groupIds = null;
                if (applyingGroup) {
                    backupWriter.startTag(null, "groups");
                    backupWriter.attribute(null, "id", "groups");
                    for (AppGroup group : groups)
                        BackupXmlHelper.writeGroupXml(backupWriter, group, hideIcons);
                    backupWriter.endTag(null, "groups");

                    // The id set covers each listed group and all its descendants, so an item
                    // filed under a subgroup of a listed group still counts as grouped.
                    groupIds = new HashSet<>();
                    for (AppGroup group : groups) {
                        groupIds.add(group.groupId);
                        if (group.hasChildren()) {
                            final ArrayList<AppGroup> childGroups = group.getAllDescendants();
                            for (AppGroup subGroup : childGroups) {
                                groupIds.add(subGroup.groupId);
                            }
                        }
                    }
                }

                backupWriter.startTag(null, "applications");
                backupWriter.attribute(null, "id", "applications");
                // count is the size of the whole list, including items skipped below, so it can
                // exceed the number of package elements actually written.
                backupWriter.attribute(null, "count", Integer.toString(applications.size()));

                // An item is kept when the filter is absent, when one of its activities is always
                // included or in a kept group, when it is favorite, hidden, excluded or has a
                // custom label or icon, or when it is itself in a kept group.
                for (AppItem2 item : applications) {
                    boolean valid = false;
                    GroupIdsBase groupIdsStorage = item.groupIds;

                    if (componentFilter != null) {
                        //Filter is defined
                        final ArrayList<ActivityEntry> list = ActivityDatabase.queryActivities(item);
                        // Activities are checked first; an item with no activities falls through
                        // to its own flags and groups.
                        if (list != null && list.size() > 0) {
                            for (ActivityEntry entry : list) {
                                GroupIdsBase groupIdsStorage2 = entry.groupIds;
                                // continue only skips the group test for this entry; the remaining
                                // entries are still visited although the item is already valid.
                                if (entry.isAlwaysIncluded()) {
                                    valid = true;
                                    continue;
                                }
                                if (applyingGroup && groupIdsStorage2.hasGroups()) {
                                    final int[] someGroups = groupIdsStorage2.getIds();
                                    if (someGroups != null) {
                                        boolean someGroup = false;
                                        // Exactly five id slots are read, so getIds must return at
                                        // least five values; ids of 1 or less never count as a
                                        // group match.
                                        for (int i = 0; i < 5; i++) {
                                            int n = someGroups[i];
                                            if (n > 1 && groupIds.contains(n)) {
                                                someGroup = true;
                                                break;
                                            }
                                        }
                                        if (someGroup) {
                                            valid = true;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //Filter is ignored
                        valid = true;
                    }

                    //Checking an icon or group
                    if (!valid) {
                        // Any customization keeps the item even when it belongs to no kept group.
                        if (item.favorite || item.hidden || item.excludeMu || item.customLabel != null || item.customIcon != null) {
                            valid = true;
                        } else if (applyingGroup) {
                            // No hasGroups or null test precedes this read, so the item's getIds
                            // must return an array of at least five values.
                            final int[] someGroups = groupIdsStorage.getIds();
                            for (int i = 0; i < 5; i++) {
                                int n = someGroups[i];
                                if (n > 1 && groupIds.contains(n)) {
                                    valid = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!valid)
                        continue;

                    backupWriter.startTag(null, "package");
                    backupWriter.attribute(null, "name", item.packageName);
                    if (item.hidden)
                        backupWriter.attribute(null, "hidden", Boolean.toString(true));
                    if (item.excludeMu)
                        backupWriter.attribute(null, "exclude_mu", Boolean.toString(true));
                    if (item.customLabel != null)
                        backupWriter.attribute(null, "custom_label", item.customLabel);
                    // favorite is emitted only when true, so its value is always the string true.
                    if (item.favorite)
                        backupWriter.attribute(null, "favorite", Boolean.toString(item.favorite));
                    if (item.customIcon != null && !hideIcons) {
                        BackupXmlHelper.writeIconAttribute(backupWriter, "icon_name", "icon_data", item.customIcon);
                    }

                    //Removed items
                    if (!ignoreRemovedItems && item.justInstalled)
                        backupWriter.attribute(null, "removed", Boolean.toString(true));
                    //app original label
                    if (item.label != null && item.label.length() > 0)
                        backupWriter.attribute(null, "label", item.label);
                    //Launch counter
                    if (item.launchCount > 0)
                        backupWriter.attribute(null, "launch_count", Integer.toString(item.launchCount));
                    if (applyingGroup) {
                        BackupXmlHelper.writeGroupIds(backupWriter, groupIdsStorage.getIds(), groupIds);
                    }

                    if (componentFilter != null) {
                        // The activity list is queried again for writing; an activity is written
                        // under the same rule that made it count in the filter loop above.
                        final ArrayList<ActivityEntry> components = ActivityDatabase.queryActivities(item);

                        if (components != null && components.size() > 0) {
                            boolean hasActivities = false;

                            for (ActivityEntry entry : components) {
                                GroupIdsBase groupIdsStorage2 = entry.groupIds;
                                if (!entry.isAlwaysIncluded()) {
                                    // Without groups, only always-included activities are written.
                                    if (!applyingGroup || !groupIdsStorage2.hasGroups()) {
                                        continue;
                                    }

                                    final int[] someGroups = groupIdsStorage2.getIds();
                                    boolean filterMatch = false;
                                    for (int i = 0; i < 5; i++) {
                                        int n = someGroups[i];
                                        if (n > 1 && groupIds.contains(n)) {
                                            filterMatch = true;
                                            break;
                                        }
                                    }
                                    if (!filterMatch) {
                                        continue;
                                    }
                                }
                                // The activities element is opened lazily, so a package whose
                                // activities all fail the rule gets no empty activities element.
                                if (!hasActivities) {
                                    backupWriter.startTag(null, "activities");
                                    hasActivities = true;
                                }
                                backupWriter.startTag(null, "activity");
                                backupWriter.attribute(null, "name", entry.name);
                                if (entry.customLabel != null)
                                    backupWriter.attribute(null, "custom_label", entry.customLabel);

                                // The activity's own custom icon is preferred, falling back to the
                                // owner's icon when the activity has none.
                                String iconName = entry.customIcon;
                                if (iconName == null && entry.owner != null) {
                                    iconName = entry.owner.customIcon;
                                }
                                if (iconName != null && !hideIcons) {
                                    iconName = entry.customIcon;
                                    if (iconName == null && entry.owner != null) {
                                        iconName = entry.owner.customIcon;
                                    }
                                    BackupXmlHelper.writeIconAttribute(backupWriter, "icon_name", "icon_data", iconName);
                                }

                                if (entry.isFavorite())
                                    backupWriter.attribute(null, "favorite", Boolean.toString(true));
                                if (entry.isHidden())
                                    backupWriter.attribute(null, "hidden", Boolean.toString(true));
                                if (entry.isFlagged())
                                    backupWriter.attribute(null, "exclude_mu", Boolean.toString(true));
                                if (entry instanceof ActivityShortcut) {
                                    final ActivityShortcut shortcut = (ActivityShortcut) entry;
                                    backupWriter.attribute(null, "is_shortcut", Boolean.toString(true));
                                    if (shortcut.intent != null)
                                        backupWriter.attribute(null, "shortcut_intent", shortcut.intent);
                                    if (shortcut.shortcutName != null)
                                        backupWriter.attribute(null, "shortcut_label", shortcut.shortcutName);
                                    if (shortcut.iconResName != null)
                                        backupWriter.attribute(null, "shortcut_icon_id", shortcut.iconResName);

                                    // Shortcut icons also obey hideIcons.
                                    if (shortcut.icon != null && !hideIcons) {
                                        BackupXmlHelper.writeIconAttribute(backupWriter, "shortcut_icon", "shortcut_icon_data", shortcut.icon);
                                    }
                                }

                                // Activity group ids are written only when the activity has any,
                                // whereas a package's ids are passed whenever groups apply.
                                if (applyingGroup && groupIdsStorage2.hasGroups())
                                    BackupXmlHelper.writeGroupIds(backupWriter, groupIdsStorage2.getIds(), groupIds);
                                backupWriter.endTag(null, "activity");
                            }

                            if (hasActivities) {
                                backupWriter.endTag(null, "activities");
                            }
                        }
                    }

                    backupWriter.endTag(null, "package");
                }

                backupWriter.endTag(null, "applications");

                // The repository section depends only on a snapshot being present, not on groups
                // or the activity filter, though like everything here it needs applications to be
                // non-null.
                if (repository != null) {
                    backupWriter.startTag(null, "repository");
                    backupWriter.attribute(null, "id", "repository");
                    backupWriter.attribute(null, "count", Integer.toString(repository.size()));

                    //Backup labels bitmaps
                    for (int index = 0; index < repository.size(); index++) {
                        // Every repository value is cast to LabelItem, so any other type ends the
                        // backup with a ClassCastException that reaches the caller.
                        LabelItem item = (LabelItem) repository.get(index);
                        GroupIdsBase groupIdsStorage = item.groupIds;
                        backupWriter.startTag(null, "entry");
                        backupWriter.attribute(null, "package_name", item.key);
                        backupWriter.attribute(null, "label", item.getDisplayName());
                        if (item.subtitle != null && !item.subtitle.isEmpty()) {
                            backupWriter.attribute(null, "home_link", item.subtitle);
                        }

                        // Any failure while loading, scaling or encoding the bitmap is ignored,
                        // and the entry is simply written without icon_data.
                        try {
                            Bitmap bitmap = item.loadBitmap();
                            if (bitmap != null) {

                                //Limitation of bitmap size
                                final int maxDimension = 64;
                                // Only the width is tested: a bitmap 64 pixels wide or less is
                                // encoded at full size whatever its height, and a failed scale
                                // keeps the unscaled bitmap.
                                if (bitmap.getWidth() > maxDimension) {
                                    try {
                                        bitmap = AppUiUtils2.scaleBitmap(bitmap, maxDimension, maxDimension);
                                    } catch (Exception e) {
                                    }
                                }

                                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality argument of 70 does not change
                                // the output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 70, stream);
                                final byte[] bitmapData = stream.toByteArray();
                                // Recycles the bitmap just encoded, whether loaded or scaled, so
                                // it must not be used afterwards.
                                bitmap.recycle();
                                backupWriter.attribute(null, "icon_data", FileReader2.encodeToString(bitmapData));
                            }
                        } catch (Exception e) {
                        }

                        if (item.selected)
                            backupWriter.attribute(null, "favorite", Boolean.toString(true));

                        if (item.pinned != null) {
                            // The null check matters because Boolean.toString unboxes pinned here,
                            // and a null would throw.
                            backupWriter.attribute(null, "auto_backup", Boolean.toString(item.pinned));
                        }

                        // A sort order of zero is treated as unset and omitted.
                        if (item.sortOrder != 0) {
                            backupWriter.attribute(null, "backup_history", Integer.toString(item.sortOrder));
                        }

                        if (applyingGroup) {
                            int n = 0;
                            final int[] someGroups = groupIdsStorage.getIds();
                            // Group attributes are numbered by match, not by slot; for example ids
                            // 0, 7, 1, 9, 3 with kept ids 7 and 9 give group_0=7 and group_1=9.
                            for (int i = 0; i < 5; i++) {
                                int id = someGroups[i];
                                if (id > 1 && groupIds.contains(id)) {
                                    backupWriter.attribute(null, "group_" + Integer.toString(n), Integer.toString(someGroups[i]));
                                    n++;
                                }
                            }
                        }

                        backupWriter.endTag(null, "entry");
                    }

                    backupWriter.endTag(null, "repository");
                }

                //Object attributes
                if (TaskDispatcher.instance == null) {
                    TaskDispatcher dispatcher = new TaskDispatcher(6, false);
                    dispatcher.target = DatabaseHolder.instance.getActivityDatabase().database;
                    TaskDispatcher.instance = dispatcher;
                }
                // The target is cast to SQLiteDatabase, and the query with null arguments reads
                // every column of every row.
                final SQLiteDatabase db = (SQLiteDatabase) TaskDispatcher.instance.target;
                final Cursor cursor = db.query("ObjectAttributes", null, null, null, null, null, null);

                // The finally block closes the cursor even when serialization throws partway
                // through.
                try {
                    backupWriter.startTag(null, "attributes");
                    backupWriter.attribute(null, "id", "attributes");

                    // A null or empty cursor still yields an empty attributes element.
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            backupWriter.startTag(null, "item");
                            // Column positions come from DbTableSchema constants rather than
                            // lookups by name, so they must match the table's column order.
                            backupWriter.attribute(null, "object_type", cursor.getString(DbTableSchema.objectTypeColumn));
                            backupWriter.attribute(null, "object_key", cursor.getString(DbTableSchema.objectKeyColumn));
                            backupWriter.attribute(null, "name", cursor.getString(DbTableSchema.objectNameColumn));
                            backupWriter.attribute(null, "value", cursor.getString(DbTableSchema.objectValueColumn));
                            backupWriter.endTag(null, "item");
                        }
                        while (cursor.moveToNext());
                    }

                    backupWriter.endTag(null, "attributes");
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            }
        }

        // Failures while closing the document are only printed, so callers still report success
        // even if the end of the document was not written.
        try {
            backupWriter.endTag(null, "root");
            backupWriter.endDocument();
            backupWriter.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Create and save backup in xml format
     * @param os - Output stream
     */
    public final boolean saveTo(OutputStream os) {
        boolean success = false;
        // As in backupToString, a collection is requested first and one retry follows an
        // OutOfMemoryError.
        System.gc();
        try {
            try {
                writeXml(os);
                success = true;
            } catch (OutOfMemoryError e) {
                /* recovery */
                System.gc();
                HashUtils.sleepQuietly(200);
                // The retry starts from an emptied output, so the partial first document is not left
                // in front of it; an output that cannot be emptied is not retried.
                if (os instanceof ByteArrayOutputStream)
                    ((ByteArrayOutputStream) os).reset();
                else if (os instanceof FileOutputStream)
                    ((FileOutputStream) os).getChannel().truncate(0);
                else
                    return false;
                // A second OutOfMemoryError escapes saveTo, since only Exception subclasses are
                // caught below.
                writeXml(os);
                success = true;
            }
        } catch (IOException e) {
            // For file output, an IOException is checked against the destination's free space, so
            // a nearly full disk yields a readable message instead of a log entry.
            if (os instanceof FileOutputStream) {
                StorageFile holder = fileHolder;
                if (holder != null) {
                    File target = holder.file;
                    // Without a File, the path is derived from the holder's URI; when no path
                    // results, the space check is skipped and the error is just logged.
                    if (target == null) {
                        String path = StorageFile.pathFromUri(holder.getUri());
                        if (path != null) {
                            target = new File(path);
                        } else {
                            target = null;
                        }
                    }
                    //Less than 5 MB left on the destination
                    if (target != null && target.getFreeSpace() < 5242880L) {
                        //Common error
                        errorMessage = ContextHelper.instance.application.getString(R.string.insufficient_disk_space);
                        // With errorMessage set, the exception is not logged; the threshold
                        // 5242880 bytes is 5 × 1024 × 1024.
                        return false;
                    }
                }
            }
            // Other IOExceptions, including failed file writes with enough free space, are logged
            // and false is returned with errorMessage unchanged.
            Logger2.logError(e);
        } catch (Exception e) {
            // Exceptions other than IOException are logged too, and success stays false.
            Logger2.logError(e);
        }
        return success;
    }

}
