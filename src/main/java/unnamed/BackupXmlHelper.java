/*
 * Serializes app groups and per-app customizations to XML and restores them from a parsed DOM
 * document. On export, writeGroupXml walks a group tree and writes parents before children,
 * writeGroupIds writes an item's group ids, and writeIconAttribute embeds loaded bitmap icons. On
 * import, importDocument branches on the format version. From version 4 it first runs every group
 * through importGroup to build a SparseIntArray from backup ids to local ids, then resolves
 * shortcut links and imports packages, using readGroupIds to translate their ids. Older versions
 * import each group section and its packages in their own transaction, and later steps create
 * favorites or repository entries from the package-to-groups map that importPackages fills.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.SparseIntArray;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.core.helpers.CustomFileProvider;
import com.tordatia.common.base.ContextHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * The static helpers keep no instance state (library roles: BackupXmlHelperLib.java).
 */
public abstract class BackupXmlHelper {
    /**
     * Always writes the icon name. For non-svg names whose bitmap is already loaded, it also
     * compresses the bitmap to PNG at quality 100 and writes the encoded bytes under dataAttrName,
     * which readIconAttribute reads back.
     */
    public static void writeIconAttribute(XmlSerializer serializer, String attrName, String dataAttrName, String iconName) throws IOException {
        serializer.attribute(null, attrName, iconName);
        if (!iconName.startsWith("//svg/")) {
            DeferredImageDrawable iconTarget = AppHelper2.bitmapKeyHelper.createIconTarget(iconName, -1, 0, false, null, 0, null, false, false);
            // An icon that is not loaded yet is exported by name only, with no embedded data.
            if (iconTarget.isLoaded()) {
                Bitmap bitmap = iconTarget.peekBitmap();
                String encodedData = null;
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] bytes = baos.toByteArray();
                    encodedData = FileReader2.encode(bytes);
                } catch (Exception exc) {
                }
                serializer.attribute(null, dataAttrName, encodedData);
            }
        }
    }

    /**
     * Compares case-insensitively, and direction 1 or -1 flips the order. Nulls sort first for
     * direction 1 and last for -1. For example, with a null left name, right "Maps" and direction
     * -1, it returns 1.
     */
    public static int compareByName(AppInfo2 left, AppInfo2 right, int direction) {
        String leftName = left.getAppName();
        String rightName = right.getAppName();
        if (leftName == null) {
            return rightName == null ? 0 : -direction;
        }
        if (rightName == null) {
            return direction;
        }
        return left.getAppName().compareToIgnoreCase(right.getAppName()) * direction;
    }

    /**
     * Sets bit 33554432 (0x02000000) on API 31 and later and returns the flags unchanged on older
     * releases.
     */
    public static int withMutableFlag(int flags) {
        if (Build.VERSION.SDK_INT >= 31) {
            return flags | 33554432;
        }
        return flags;
    }

    /**
     * Used for pre-version-3 activity lists, where importDocument passes the section's group id as
     * version. Each activity element adds its package to that group, creating the package record
     * if it does not exist.
     */
    public static void updateActivityStates(NodeList items, int version) {
        for (int i = 0; i < items.getLength(); i++) {
            Node currentNode = items.item(i);
            if (currentNode.getNodeName().compareToIgnoreCase("activity") == 0) {
                String packageName = currentNode.getAttributes().getNamedItem("package_name").getNodeValue();
                DbTableSchema activityDao = ((DbTableSchema) AppPrefs.getInstance().activitiesTable);
                AppItem2 app = activityDao.findPackageByName(packageName);
                if (app == null) {
                    // Five slots, the same fixed size that readGroupIds and writeGroupIds use.
                    // Only slot 0 is filled here.
                    int[] groupIds = new int[5];
                    groupIds[0] = version;
                    ((DbTableSchema) AppPrefs.getInstance().activitiesTable).getClass();
                    DbTableSchema.insertPackageRecord(packageName, groupIds, null, null, null, null, null);
                } else {
                    GroupIdsBase groupSet = app.groupIds;
                    // Ids 0 and 1 leave an existing package unchanged, so nothing is saved for
                    // them.
                    if (version > 1) {
                        groupSet.addGroupId(version);
                        ((DbTableSchema) AppPrefs.getInstance().activitiesTable).savePackage(app);
                    }
                }
            }
        }
    }

    /**
     * Returns the local id for one backup group element. It returns 0 for built-in categories 2 to
     * 5, which only get their icon updated. It can also return -1 when a lookup misses and the
     * insert throws. Callers map only positive results.
     */
    public static int importGroup(Node currentNode, int version, SparseIntArray groupMapping) {
        NamedNodeMap attrMap = currentNode.getAttributes();
        Node idNode;
        // Before version 4 the built-in id is in "id". From version 4, "id" is the backup's own
        // numbering and the built-in id is in "global_id".
        if (version < 4) {
            idNode = attrMap.getNamedItem("id");
        } else {
            idNode = attrMap.getNamedItem("global_id");
        }
        Node nameIdNode = attrMap.getNamedItem("name_id");
        Node labelNode = attrMap.getNamedItem("name");
        Node parentNode = attrMap.getNamedItem("parent");
        Node linksNode = attrMap.getNamedItem("links");
        Node sortNode = attrMap.getNamedItem("sort");
        // May store an embedded bitmap as a new icon and return that icon's key in place of the
        // name.
        String iconPath = readIconAttribute(attrMap, "icon_name", "icon_data");
        String oldIdStr = null;
        if (idNode != null) {
            oldIdStr = idNode.getNodeValue();
            // An id of "0" is treated as no built-in category.
            if (oldIdStr.equals("0")) {
                oldIdStr = null;
            }
        }
        String labelStr = labelNode != null ? labelNode.getNodeValue() : null;
        String labelResName = nameIdNode != null ? nameIdNode.getNodeValue() : null;
        // A non-numeric parent or sort value throws NumberFormatException, which is not caught in
        // this method.
        Integer parentId = parentNode != null ? Integer.parseInt(parentNode.getNodeValue()) : null;
        String linkedIds = linksNode != null ? linksNode.getNodeValue() : null;
        SortMode sortMode = null;
        if (sortNode != null) {
            sortMode = SortMode.fromCode(Integer.parseInt(sortNode.getNodeValue()));
        }
        // Creates the shared AdapterListener instance if needed before the static name and icon
        // lookups below run.
        if (AdapterListener.applicationInstance == null) {
            AdapterListener.applicationInstance = new AdapterListener(0, ContextHelper.instance.application);
        }
        int oldIdCode = 0;
        int linkedGroupId = 0;
        // A plain label with no name_id is matched against known group names. An exact match
        // replaces the label with a name id. Otherwise the second lookup may supply a name id
        // while the label is kept.
        if (nameIdNode == null && labelStr != null) {
            String nameIdStr = AdapterListener.findGroupNameId(labelStr, false);
            if (nameIdStr != null) {
                labelStr = null;
                labelResName = nameIdStr;
            } else {
                String commentId = AdapterListener.findGroupNameId(labelStr, true);
                if (commentId != null) {
                    labelResName = commentId;
                }
            }
        }
        int groupId = 0;
        if (oldIdStr != null) {
            // Ids 1..5 are the built-in categories; only category 1 is kept as a target group
            if (oldIdStr.equals(Integer.toString(1))) {
                oldIdCode = 1;
                groupId = 1;
            } else if (oldIdStr.equals(Integer.toString(2))) {
                oldIdCode = 2;
            } else if (oldIdStr.equals(Integer.toString(3))) {
                oldIdCode = 3;
            } else if (oldIdStr.equals(Integer.toString(4))) {
                oldIdCode = 4;
            } else if (oldIdStr.equals(Integer.toString(5))) {
                oldIdCode = 5;
            }
            // For a built-in category with an icon, the icon is written straight into the Groups
            // row selected by its global_id.
            if (oldIdCode != 0 && iconPath != null) {
                GroupManager groupManager = GroupManager.getInstance();
                ContentValues values = new ContentValues();
                values.put("icon_path", iconPath);
                String whereClause = "global_id = " + Integer.toString(oldIdCode);
                groupManager.database.update("Groups", values, whereClause, null);
            }
            // Categories 2 to 5 stop here with 0. Category 1 continues with groupId 1 and skips
            // the find-or-create block, so only its sort mode can be applied.
            if (oldIdCode != 0 && groupId == 0) {
                return 0;
            }
        }
        if (groupId == 0) {
            // With no imported icon, a group known by name id gets that name id's default icon.
            if (labelResName != null && iconPath == null) {
                iconPath = AdapterListener.getIconPath(labelResName);
            }
            int parentGroupId;
            if (parentId != null) {
                // Backup parent ids go through the mapping. SparseIntArray.get returns 0 for an
                // unmapped parent, which makes the group top-level.
                parentGroupId = groupMapping.get(parentId.intValue());
            } else {
                parentGroupId = 0;
            }
            String linkMode;
            // "?" derives the link for version 4 and earlier from the name id. Later versions
            // carry links only in the "links" attribute.
            if (version <= 4) {
                linkMode = "?";
            } else {
                linkMode = "";
            }
            GroupManager groupManager = GroupManager.getInstance();
            IntHolder2 insertIdHolder = new IntHolder2(-1);
            // Looks up an existing group under the same parent, first by name id and then by
            // label. -1 means no match was found.
            if (labelResName != null) {
                groupId = groupManager.findGroupId("name_id", labelResName, parentGroupId, null);
            } else {
                groupId = -1;
            }
            if (groupId == -1 && labelStr != null) {
                groupId = groupManager.findGroupId("name", labelStr, parentGroupId, null);
            }
            // The derived link is used only when the element has no explicit "links" attribute. A
            // link id of 0 means there is none.
            if (linkedIds == null) {
                if (linkMode.equals("?")) {
                    if (labelResName != null) {
                        linkedGroupId = AdapterListener.getGroupId(labelResName);
                    }
                } else if (linkMode.length() > 0) {
                    try {
                        linkedGroupId = Integer.parseInt(linkMode);
                    } catch (Exception corruptValue) {
                    }
                }
                if (linkedGroupId != 0) {
                    linkedIds = Integer.toString(linkedGroupId);
                }
            }
            // The database gets an empty string rather than null when there are no links.
            if (linkedIds == null) {
                linkedIds = "";
            }
            // Inserts a new group when none matched, otherwise updates the matched row. An
            // exception is swallowed, so groupId can remain -1.
            try {
                if (groupId == -1) {
                    groupId = groupManager.insertGroup(labelStr, labelResName, iconPath, insertIdHolder, parentGroupId, linkedIds);
                } else {
                    groupManager.updateGroupRow(groupId, labelResName, labelStr, iconPath, parentGroupId, null, linkedIds);
                }
            } catch (Exception insertError) {
            }
        }
        // The sort mode is applied to view 1 while the repository lock is held. The state is read
        // first, then set and saved.
        if (groupId != 0 && sortMode != null) {
            AppRepositoryStore repository = AppRepositoryStore.getInstance();
            synchronized (repository) {
                repository.getGroupState(1, groupId);
                repository.setGroupState(1, groupId, false, null, sortMode);
                repository.saveGroupState(1, groupId, null, sortMode);
            }
        }
        return groupId;
    }

    /**
     * Restores each package element. It first decides whether the package carries any
     * customization (isCustom), then inserts or updates its record, imports its activities, and
     * finally deletes rows with nothing custom. Every package's group ids are recorded in
     * groupTracker.
     */
    public static void importPackages(int version, NodeList items, SparseIntArray groupMapping, int defaultGroupId, HashMap<String, int[]> groupTracker) {
        // Counts the hidden packages accepted during this call, checked against the unlicensed
        // limit of 3.
        int freeHiddenAllowance = 0;
        for (int i = 0; i < items.getLength(); i++) {
            Node currentNode = items.item(i);
            if (currentNode.getNodeName().compareToIgnoreCase("package") == 0) {
                NamedNodeMap attrMap = currentNode.getAttributes();
                String packageName = attrMap.getNamedItem("name").getNodeValue();
                int[] groupIds = new int[5];
                // From version 4 the ids are translated through the mapping. Otherwise each
                // package in the section goes into defaultGroupId in slot 0.
                if (version >= 4 && groupMapping != null) {
                    groupIds = readGroupIds(attrMap, groupMapping);
                } else {
                    groupIds[0] = defaultGroupId;
                }
                // Belonging to a group other than 0 or 1 is itself a customization.
                boolean isCustom = groupIds[0] > 1;
                // importDocument later uses this map to place legacy favorites. A repeated package
                // name overwrites the earlier entry.
                groupTracker.put(packageName, groupIds);
                Boolean hiddenFlag = parseBooleanAttribute(attrMap, "hidden");
                if (hiddenFlag != null && hiddenFlag) {
                    if (!LicenseManager.isInitialized()) {
                        LicenseManager.getInstance().initialize();
                    }
                    // Without a license only a few hidden packages are restored
                    if (LicenseManager.getInstance().isLicensed() || freeHiddenAllowance < 3) {
                        // Past the allowance, "hidden" alone no longer marks the package as
                        // custom. hiddenFlag is still stored, but a package with no other
                        // customization is deleted at the end.
                        isCustom = true;
                        freeHiddenAllowance++;
                    }
                }
                Boolean excludeFlag = parseBooleanAttribute(attrMap, "exclude_mu");
                if (excludeFlag != null && excludeFlag) {
                    isCustom = true;
                }
                Node customLabelNode = attrMap.getNamedItem("custom_label");
                String customLabel = customLabelNode != null ? customLabelNode.getNodeValue() : null;
                // An empty custom label does not count as a customization.
                if (customLabel != null && customLabel.length() > 0) {
                    isCustom = true;
                }
                String customIcon = readIconAttribute(attrMap, "icon_name", "icon_data");
                if (customIcon != null) {
                    isCustom = true;
                }
                Boolean favoriteFlag = parseBooleanAttribute(attrMap, "favorite");
                if (favoriteFlag != null && favoriteFlag) {
                    isCustom = true;
                }
                DbTableSchema activityDao = ((DbTableSchema) AppPrefs.getInstance().activitiesTable);
                AppItem2 appEntry = activityDao.findPackageByName(packageName);
                GroupIdsBase targetGroups;
                boolean appExists;
                // A new package is inserted with every flag at once. If the insert fails, the
                // package and its activities are skipped. It is then read back to get its groupIds
                // object.
                if (appEntry == null) {
                    ((DbTableSchema) AppPrefs.getInstance().activitiesTable).getClass();
                    boolean saved = DbTableSchema.insertPackageRecord(packageName, groupIds, hiddenFlag, excludeFlag, customLabel, customIcon, favoriteFlag);
                    if (!saved) {
                        continue;
                    }
                    appEntry = ((DbTableSchema) AppPrefs.getInstance().activitiesTable).findPackageByName(packageName);
                    targetGroups = appEntry.groupIds;
                    appExists = false;
                } else {
                    // parseBooleanAttribute never returns false, so an absent or "false" attribute
                    // keeps the existing flag. The label and icon, in contrast, are always
                    // replaced, including with null.
                    if (favoriteFlag != null) {
                        appEntry.favorite = favoriteFlag;
                    }
                    if (hiddenFlag != null) {
                        appEntry.hidden = hiddenFlag;
                    }
                    if (excludeFlag != null) {
                        appEntry.excludeMu = excludeFlag;
                    }
                    appEntry.customLabel = customLabel;
                    appEntry.customIcon = customIcon;
                    // For an existing record, customizations it already had also keep it.
                    if (!isCustom) {
                        isCustom = appEntry.favorite || appEntry.hidden || appEntry.excludeMu || customLabel != null || customIcon != null;
                    }
                    targetGroups = appEntry.groupIds;
                    // Imported group ids are added to the existing ones, never replacing them.
                    // Zero slots are skipped.
                    for (int groupId : groupIds) {
                        if (groupId > 0) {
                            targetGroups.addGroupId(groupId);
                        }
                    }
                    appExists = true;
                }
                // The older format marks a favorite on the package and carries its label. Together
                // these create a favorite repository item in the package's current groups.
                Node legacyFavoriteNode = attrMap.getNamedItem("favorite");
                boolean isFavorite = legacyFavoriteNode != null && legacyFavoriteNode.getNodeValue().compareTo("true") == 0;
                Node labelNode = attrMap.getNamedItem("label");
                if (isFavorite && labelNode != null) {
                    String displayLabel = labelNode.getNodeValue();
                    int[] favGroupIds = targetGroups.getIds();
                    AppRepositoryStore.getEmptyInstance().createItem(packageName, displayLabel, null, null, Boolean.TRUE, favGroupIds, null, null);
                    appEntry.addFavorite();
                    isCustom = true;
                }
                NodeList packageChildren = currentNode.getChildNodes();
                for (int j = 0; j < packageChildren.getLength(); j++) {
                    Node childNode = packageChildren.item(j);
                    // Each activities list is read until its end or the first exception, and every
                    // entry that needs storing is saved.
                    if (childNode.getNodeName().compareToIgnoreCase("activities") == 0) {
                        NodeList activityList = childNode.getChildNodes();
                        boolean hasActivityChanges = false;
                        try {
                            for (int k = 0; k < activityList.getLength(); k++) {
                                Node activityNode = activityList.item(k);
                                if (activityNode.getNodeName().compareToIgnoreCase("activity") == 0) {
                                    NamedNodeMap activityAttrs = activityNode.getAttributes();
                                    String activityClassName = activityAttrs.getNamedItem("name").getNodeValue();
                                    // True only when is_shortcut is exactly "true", because
                                    // parseBooleanAttribute returns null for any other value.
                                    boolean isShortcut = parseBooleanAttribute(activityAttrs, "is_shortcut") != null;
                                    ActivityEntry activityEntry;
                                    if (isShortcut) {
                                        Node shortcutIntentNode = activityAttrs.getNamedItem("shortcut_intent");
                                        String shortcutIntent = shortcutIntentNode != null ? shortcutIntentNode.getNodeValue() : null;
                                        ActivityShortcut shortcutEntry = new ActivityShortcut();
                                        activityEntry = shortcutEntry;
                                        activityEntry.owner = appEntry;
                                        activityEntry.name = activityClassName;
                                        shortcutEntry.intent = shortcutIntent;
                                        // Each entry gets its own GroupIds bound to it, before any
                                        // ids are added below.
                                        activityEntry.groupIds = new GroupIds(activityEntry);
                                        shortcutEntry.icon = readIconAttribute(activityAttrs, "shortcut_icon", "shortcut_icon_data");
                                        Node iconIdNode = activityAttrs.getNamedItem("shortcut_icon_id");
                                        shortcutEntry.iconResName = iconIdNode != null ? iconIdNode.getNodeValue() : null;
                                        Node shortcutLabelNode = activityAttrs.getNamedItem("shortcut_label");
                                        shortcutEntry.shortcutName = shortcutLabelNode != null ? shortcutLabelNode.getNodeValue() : null;
                                    } else {
                                        activityEntry = new LauncherActivityEntry();
                                        activityEntry.owner = appEntry;
                                        activityEntry.name = activityClassName;
                                        activityEntry.groupIds = new GroupIds(activityEntry);
                                    }
                                    GroupIdsBase activityGroups = activityEntry.groupIds;
                                    Node activityLabelNode = activityAttrs.getNamedItem("custom_label");
                                    if (activityLabelNode != null) {
                                        activityEntry.customLabel = activityLabelNode.getNodeValue();
                                    }
                                    activityEntry.customIcon = readIconAttribute(activityAttrs, "icon_name", "icon_data");
                                    Node activityHiddenNode = activityAttrs.getNamedItem("hidden");
                                    if (activityHiddenNode != null) {
                                        activityEntry.hidden = activityHiddenNode.getNodeValue().equals("true");
                                    }
                                    Node activityExcludeMuNode = activityAttrs.getNamedItem("exclude_mu");
                                    if (activityExcludeMuNode != null) {
                                        activityEntry.excludeMu = activityExcludeMuNode.getNodeValue().equals("true");
                                    }
                                    Node activityFavoriteNode = activityAttrs.getNamedItem("favorite");
                                    if (activityFavoriteNode != null) {
                                        activityEntry.favorite = activityFavoriteNode.getNodeValue().equals("true");
                                    }
                                    // With a mapping, up to five translated ids are added. Without
                                    // one, a single raw "group" id is added as is, and a
                                    // non-numeric value throws and ends the list.
                                    if (groupMapping != null) {
                                        int[] activityGroupIds = readGroupIds(activityAttrs, groupMapping);
                                        for (int activityGroupId : activityGroupIds) {
                                            if (activityGroupId > 0) {
                                                activityGroups.addGroupId(activityGroupId);
                                            }
                                        }
                                    } else {
                                        Node activityGroupNode = activityAttrs.getNamedItem("group");
                                        if (activityGroupNode != null) {
                                            activityGroups.addGroupId(Integer.valueOf(activityGroupNode.getNodeValue()));
                                        }
                                    }
                                    // Only entries for which shouldSave returns true are written,
                                    // and any such write keeps the package.
                                    if (activityEntry.shouldSave()) {
                                        ((DbTableSchema) AppPrefs.getInstance().activitiesTable).saveActivity(activityEntry);
                                        hasActivityChanges = true;
                                    }
                                }
                            }
                        } catch (Exception exc2) {
                            // A malformed activity entry ends reading of this list
                        }
                        if (hasActivityChanges) {
                            isCustom = true;
                        }
                    }
                }
                // A package with nothing custom is deleted by name, even if this call just
                // inserted it. Only an existing, customized package needs an explicit save,
                // because a new one was saved when it was inserted.
                if (!isCustom) {
                    ((DbTableSchema) AppPrefs.getInstance().activitiesTable).getClass();
                    ((SQLiteDatabase) AppPrefs.getInstance().database).delete("Packages", "name = ?", new String[]{packageName});
                } else if (appExists) {
                    ((DbTableSchema) AppPrefs.getInstance().activitiesTable).savePackage(appEntry);
                }
            }
        }
    }

    /**
     * Returns true only when an applications section without an autogroup attribute was imported.
     * Favorites and repository entries are handled by version afterwards, whatever this returns.
     */
    public static boolean importDocument(ActivityDatabase targetDb, Document document, int version) {
        HashMap<String, int[]> packageGroupMap = new HashMap<>();
        // Sections are found with getElementById, so a missing applications element skips the
        // group and package import.
        Node applicationsNode = document.getElementById("applications");
        SparseIntArray groupMapping = null;
        boolean indexRestored = false;
        // If the applications element has an autogroup attribute, no groups or packages are
        // imported and groupMapping stays null.
        if (applicationsNode != null && applicationsNode.getAttributes().getNamedItem("autogroup") == null) {
            if (version >= 4) {
                Node groupsNode = document.getElementById("groups");
                NodeList groupNodes = groupsNode.getChildNodes();
                // The child count includes non-element nodes, so it is only an initial capacity.
                groupMapping = new SparseIntArray(groupNodes.getLength());
                boolean hasShortcutLinks = false;
                for (int i = 0; i < groupNodes.getLength(); i++) {
                    Node currentNode = groupNodes.item(i);
                    if (currentNode.getNodeName().equalsIgnoreCase("group")) {
                        NamedNodeMap attrMap = currentNode.getAttributes();
                        Node idNode = attrMap.getNamedItem("id");
                        if (idNode != null) {
                            int oldId = Integer.parseInt(idNode.getNodeValue());
                            // Groups are imported in document order. A parent is mapped only if it
                            // came first, which matches writeGroupXml writing a parent before its
                            // children.
                            int newId = importGroup(currentNode, version, groupMapping);
                            // Only positive ids are mapped. Built-in categories 2 to 5 (returned
                            // as 0) and failed lookups (-1) stay unmapped.
                            if (newId > 0) {
                                groupMapping.put(oldId, newId);
                            }
                            if (!hasShortcutLinks && attrMap.getNamedItem("shortcuts") != null) {
                                hasShortcutLinks = true;
                            }
                        }
                    }
                }
                // Shortcut links need a second pass, run only after every group is mapped, so that
                // a link to a group appearing later still resolves.
                if (hasShortcutLinks) {
                    for (int i = 0; i < groupNodes.getLength(); i++) {
                        Node currentNode = groupNodes.item(i);
                        if (currentNode.getNodeName().equalsIgnoreCase("group")) {
                            NamedNodeMap attrMap = currentNode.getAttributes();
                            Node shortcutsNode = attrMap.getNamedItem("shortcuts");
                            if (shortcutsNode != null) {
                                Node idNode = attrMap.getNamedItem("id");
                                if (idNode != null) {
                                    int groupId = Integer.parseInt(idNode.getNodeValue());
                                    // Replaces the backup id with the group's own local id. An
                                    // unmapped group gets 0 and is skipped.
                                    groupId = groupMapping.get(groupId);
                                    if (groupId > 0) {
                                        // Uses the comma list that writeGroupXml writes. For
                                        // example, with "7,3", 7 mapped to 12 and 3 unmapped, the
                                        // group gets shortcuts 12 and 3, because 3 is kept as a
                                        // built-in id.
                                        String[] shortcutIdStrings = shortcutsNode.getNodeValue().split(",");
                                        for (String idString : shortcutIdStrings) {
                                            int shortcutId = Integer.parseInt(idString);
                                            int mappedId = groupMapping.get(shortcutId, -1);
                                            if (mappedId == -1) {
                                                // Built-in categories keep their ids
                                                if (shortcutId >= 1 && shortcutId <= 5) {
                                                    mappedId = shortcutId;
                                                }
                                                if (mappedId == -1) {
                                                    continue;
                                                }
                                            }
                                            GroupManager.getInstance().addShortcut(mappedId, groupId);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (AdapterListener.applicationInstance == null) {
                    AdapterListener.applicationInstance = new AdapterListener(0, ContextHelper.instance.application);
                }
            }
            // Before version 4, each group element holds its own packages. Each section runs in
            // its own transaction, so a failure rolls back only that section and then rethrows.
            if (version < 4) {
                NodeList sectionNodes = applicationsNode.getChildNodes();
                for (int i = 0; i < sectionNodes.getLength(); i++) {
                    Node sectionNode = sectionNodes.item(i);
                    if (sectionNode.getNodeName().equalsIgnoreCase("group")) {
                        try {
                            targetDb.beginTransaction();
                            int groupId = importGroup(sectionNode, version, null);
                            // If the group could not be resolved, its packages go into group 1.
                            if (groupId == -1) {
                                groupId = 1;
                            }
                            NodeList sectionChildren = sectionNode.getChildNodes();
                            for (int j = 0; j < sectionChildren.getLength(); j++) {
                                Node childNode = sectionChildren.item(j);
                                if (childNode.getNodeName().compareToIgnoreCase("packages") == 0) {
                                    importPackages(version, childNode.getChildNodes(), null, groupId, packageGroupMap);
                                }
                            }
                            // Versions 1 and 2 also keep per-section activity lists, which add the
                            // section's group to their packages.
                            if (version < 3) {
                                for (int j = 0; j < sectionChildren.getLength(); j++) {
                                    Node childNode = sectionChildren.item(j);
                                    if (childNode.getNodeName().compareToIgnoreCase("activities") == 0) {
                                        updateActivityStates(childNode.getChildNodes(), groupId);
                                    }
                                }
                            }
                        } catch (Throwable importError) {
                            // Rolls back before rethrowing. The commit below is reached only when
                            // every step succeeded.
                            targetDb.endTransaction(false);
                            throw importError;
                        }
                        targetDb.endTransaction(true);
                    }
                }
            } else {
                // From version 4, all packages are imported in one transaction using the
                // translated group ids.
                try {
                    targetDb.beginTransaction();
                    importPackages(version, applicationsNode.getChildNodes(), groupMapping, 0, packageGroupMap);
                } catch (Throwable importError) {
                    targetDb.endTransaction(false);
                    throw importError;
                }
                targetDb.endTransaction(true);
            }
            indexRestored = true;
        }
        // Versions 3 and 4 keep favorites in a separate section. They get the groups recorded
        // during package import, or null for a package that was not imported.
        if (version >= 3 && version < 5) {
            Node favoritesNode = document.getElementById("favorites");
            NodeList favoriteNodes = favoritesNode.getChildNodes();
            for (int i = 0; i < favoriteNodes.getLength(); i++) {
                Node currentNode = favoriteNodes.item(i);
                if (currentNode.getNodeName().compareToIgnoreCase("packages") == 0) {
                    NodeList childList = currentNode.getChildNodes();
                    for (int j = 0; j < childList.getLength(); j++) {
                        Node favoriteItem = childList.item(j);
                        if (favoriteItem.getNodeName().compareToIgnoreCase("package") == 0) {
                            NamedNodeMap itemAttrs = favoriteItem.getAttributes();
                            String packageName = itemAttrs.getNamedItem("name").getNodeValue();
                            String displayLabel = itemAttrs.getNamedItem("label").getNodeValue();
                            int[] fallbackGroupIds = packageGroupMap.get(packageName);
                            AppRepositoryStore.getEmptyInstance().createItem(packageName, displayLabel, null, null, Boolean.TRUE, fallbackGroupIds, null, null);
                        }
                    }
                }
            }
        }
        // Version 5 and later store repository entries. If groups were not imported, an empty
        // mapping is used, so readGroupIds drops every group id.
        if (version >= 5) {
            Node repositoryNode = document.getElementById("repository");
            NodeList repositoryChildren = repositoryNode.getChildNodes();
            for (int i = 0; i < repositoryChildren.getLength(); i++) {
                Node entryNode = repositoryChildren.item(i);
                if (entryNode.getNodeName().compareToIgnoreCase("entry") == 0) {
                    NamedNodeMap attrMap = entryNode.getAttributes();
                    String entryPackageName = attrMap.getNamedItem("package_name").getNodeValue();
                    Node labelNode = attrMap.getNamedItem("label");
                    String displayLabel = labelNode != null ? labelNode.getNodeValue() : null;
                    Node homeLinkNode = attrMap.getNamedItem("home_link");
                    String homeLink = homeLinkNode != null ? homeLinkNode.getNodeValue() : null;
                    byte[] iconData = null;
                    // Icon data that cannot be decoded leaves iconData null, and the entry is
                    // still created.
                    try {
                        Node iconDataNode = attrMap.getNamedItem("icon_data");
                        String iconBase64 = iconDataNode != null ? iconDataNode.getNodeValue() : null;
                        if (iconBase64 != null) {
                            iconData = FileReader2.decode(iconBase64);
                        }
                    } catch (Exception encodingError) {
                    }
                    Boolean favoriteFlag = parseBooleanAttribute(attrMap, "favorite");
                    parseBooleanAttribute(attrMap, "backup_data");
                    Boolean autoBackupFlag = parseBooleanAttribute(attrMap, "auto_backup");
                    Node backupPolicyNode = attrMap.getNamedItem("backup_history");
                    Integer backupPolicyId = null;
                    // A non-numeric backup_history value leaves the policy id null.
                    if (backupPolicyNode != null) {
                        try {
                            backupPolicyId = Integer.parseInt(backupPolicyNode.getNodeValue());
                        } catch (Exception policyError) {
                        }
                    }
                    int[] entryGroupIds = readGroupIds(attrMap, groupMapping != null ? groupMapping : new SparseIntArray());
                    AppRepositoryStore.getEmptyInstance().createItem(entryPackageName, displayLabel, homeLink, iconData, favoriteFlag, entryGroupIds, autoBackupFlag, backupPolicyId);
                }
            }
        }
        return indexRestored;
    }

    /**
     * Returns TRUE only for the exact value "true" and null for anything else, including an absent
     * attribute. It never returns FALSE, so callers test for null.
     */
    public static Boolean parseBooleanAttribute(NamedNodeMap attrMap, String attrName) {
        Node namedItem = attrMap.getNamedItem(attrName);
        if (namedItem != null && namedItem.getNodeValue().equals("true")) {
            return true;
        }
        return null;
    }

    /**
     * Reads group_0 through group_4 and translates each id through the mapping. Ids that are zero
     * or below, or unmapped, are skipped. For example, 9 (unmapped), 4→11 and 6→15 give [11, 15,
     * 0, 0, 0]. A non-numeric value throws NumberFormatException.
     */
    public static int[] readGroupIds(NamedNodeMap attrMap, SparseIntArray groupMapping) {
        int[] readIds = new int[5];
        // Only ids found in the mapping are stored, packed from the start of the array
        Node idNode = attrMap.getNamedItem("group_0");
        int counter = 0;
        if (idNode != null) {
            int oldId = Integer.parseInt(idNode.getNodeValue());
            if (oldId > 0) {
                int newId = groupMapping.get(oldId, -1);
                if (newId != -1) {
                    readIds[0] = newId;
                    counter = 1;
                }
            }
        }
        Node idNode1 = attrMap.getNamedItem("group_1");
        if (idNode1 != null) {
            int oldId = Integer.parseInt(idNode1.getNodeValue());
            if (oldId > 0) {
                int newId = groupMapping.get(oldId, -1);
                if (newId != -1) {
                    readIds[counter] = newId;
                    counter++;
                }
            }
        }
        Node idNode2 = attrMap.getNamedItem("group_2");
        if (idNode2 != null) {
            int oldId = Integer.parseInt(idNode2.getNodeValue());
            if (oldId > 0) {
                int newId = groupMapping.get(oldId, -1);
                if (newId != -1) {
                    readIds[counter] = newId;
                    counter++;
                }
            }
        }
        Node idNode3 = attrMap.getNamedItem("group_3");
        if (idNode3 != null) {
            int oldId = Integer.parseInt(idNode3.getNodeValue());
            if (oldId > 0) {
                int newId = groupMapping.get(oldId, -1);
                if (newId != -1) {
                    readIds[counter] = newId;
                    counter++;
                }
            }
        }
        // This is the last slot, so the counter is not advanced. counter is at most 4 here, so the
        // index stays in range.
        Node idNode4 = attrMap.getNamedItem("group_4");
        if (idNode4 != null) {
            int oldId = Integer.parseInt(idNode4.getNodeValue());
            if (oldId > 0) {
                int newId = groupMapping.get(oldId, -1);
                if (newId != -1) {
                    readIds[counter] = newId;
                }
            }
        }
        return readIds;
    }

    /**
     * Returns the stored icon name. For non-svg names with embedded data, the decoded bitmap is
     * saved as a new icon and its key is returned, as the existing comment notes.
     */
    public static String readIconAttribute(NamedNodeMap attrMap, String attrName, String dataAttrName) {
        Node namedItem = attrMap.getNamedItem(attrName);
        String resultKey = null;
        if (namedItem != null) {
            try {
                String iconName = namedItem.getNodeValue();
                resultKey = iconName;
                // Embedded icon data is stored as a new bitmap icon; its key replaces the name
                if (!iconName.startsWith("//svg/")) {
                    Node dataNode = attrMap.getNamedItem(dataAttrName);
                    if (dataNode != null) {
                        String encodedData = dataNode.getNodeValue();
                        Bitmap bitmap = null;
                        // Data that fails to decode leaves bitmap null, and it is still passed on
                        // to saveBitmapIcon.
                        try {
                            byte[] bytes = FileReader2.decode(encodedData);
                            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (Exception encodingError) {
                        }
                        resultKey = AppHelper2.bitmapKeyHelper.saveBitmapIcon("App-", bitmap);
                    }
                }
            } catch (Exception e) {
                // Any exception returns the key as it stood, which is the original name if saving
                // the bitmap failed.
                return resultKey;
            }
        }
        return resultKey;
    }

    /**
     * Sorts in place. A mode it does not handle returns false and leaves the list unsorted, while
     * None returns true without sorting. direction is 1, or -1 for the reversed order.
     */
    public static boolean sortByMode(SortableList appList, SortMode sortMode, int direction) {
        if (sortMode == SortMode.None) {
            return true;
        }
        if (sortMode == SortMode.ByLabel) {
            ModeComparator comparator = new ModeComparator(1);
            comparator.direction = direction;
            Collections.sort(appList, comparator);
            return true;
        }
        if (sortMode == SortMode.BySystemName) {
            // This branch takes no direction, so the result is the same for 1 and -1.
            Collections.sort(appList, new SortComparator(0));
            return true;
        }
        if (sortMode == SortMode.ByUsage) {
            ModeComparator comparator = new ModeComparator(3);
            comparator.direction = direction;
            Collections.sort(appList, comparator);
            return true;
        }
        if (sortMode == SortMode.ByLastUsageTime) {
            ModeComparator comparator = new ModeComparator(2);
            comparator.direction = direction;
            Collections.sort(appList, comparator);
            return true;
        }
        if (sortMode == SortMode.ByInstallDate) {
            ModeComparator comparator = new ModeComparator(0);
            comparator.direction = direction;
            Collections.sort(appList, comparator);
            return true;
        }
        if (sortMode == SortMode.BySize) {
            ModeComparator comparator = new ModeComparator(4);
            comparator.direction = direction;
            Collections.sort(appList, comparator);
            return true;
        }
        return false;
    }

    /**
     * Writes one self-closed group element and then recurses into its sorted children, so
     * descendants follow their parent as flat siblings rather than nested elements. importDocument
     * relies on this order to map a parent before its children.
     */
    public static void writeGroupXml(XmlSerializer serializer, AppGroup groupData, boolean isShareOptimized) throws IOException {
        serializer.startTag(null, "group");
        serializer.attribute(null, "id", Integer.toString(groupData.groupId));
        boolean isCategory = groupData instanceof GroupCategory;
        // Categories write global_id (only when their type is positive) but never a name or links.
        // importGroup reads global_id from version 4 on.
        if (isCategory) {
            int categoryId = ((GroupCategory) groupData).groupType;
            if (categoryId > 0) {
                serializer.attribute(null, "global_id", Integer.toString(categoryId));
            }
        }
        int parentId = groupData.parentId;
        if (parentId != 0) {
            serializer.attribute(null, "parent", Integer.toString(parentId));
        }
        if (!isCategory) {
            String labelResName = groupData.labelResName;
            // The name id is preferred. The plain name is written only when there is no name id
            // and the name is non-empty.
            if (labelResName == null || labelResName.length() == 0) {
                String customName = groupData.name;
                if (customName != null && customName.length() != 0) {
                    serializer.attribute(null, "name", groupData.name);
                }
            } else {
                serializer.attribute(null, "name_id", groupData.labelResName);
            }
            String shortcutLinks = groupData.joinShortcutIds();
            if (shortcutLinks != null && shortcutLinks.length() > 0) {
                serializer.attribute(null, "links", shortcutLinks);
            }
        }
        SortMode targetSortMode = groupData.getSortModeFor(1);
        if (targetSortMode != SortMode.None) {
            serializer.attribute(null, "sort", Integer.toString(targetSortMode.code));
        }
        // Share-optimized output leaves out icons and shortcut lists.
        if (groupData.iconPath != null && !isShareOptimized) {
            writeIconAttribute(serializer, "icon_name", "icon_data", groupData.getIconPath());
        }
        if (!isShareOptimized && groupData.hasItems()) {
            List<AppGroupItem> configItems = groupData.getGroupData();
            int itemCount = configItems.size();
            String shortcutsList = "";
            // Joins each item's groupId with commas. For example, items with ids 12 and 15 give
            // "12,15", which importDocument splits again.
            for (int i = 0; i < itemCount; i++) {
                AppGroupItem item = configItems.get(i);
                if (shortcutsList.length() > 0) {
                    shortcutsList = shortcutsList.concat(",");
                }
                shortcutsList = new StringBuilder(shortcutsList).append(item.second.groupId).toString();
            }
            serializer.attribute(null, "shortcuts", shortcutsList);
        }
        serializer.endTag(null, "group");
        if (groupData.hasChildren()) {
            List<AppGroup> currentChildren = groupData.getSortedChildren();
            int childrenCount = currentChildren.size();
            for (int i = 0; i < childrenCount; i++) {
                AppGroup child = currentChildren.get(i);
                writeGroupXml(serializer, child, isShareOptimized);
            }
        }
    }

    /**
     * Writes only ids above 1 that are in validGroupIds, renumbering them as group_0, group_1 and
     * so on. For example, [1, 12, 0, 15, 0] with valid {12, 15} writes group_0="12" and
     * group_1="15". groupIds needs at least five entries.
     */
    public static void writeGroupIds(XmlSerializer serializer, int[] groupIds, HashSet<Integer> validGroupIds) throws IOException {
        int writtenCount = 0;
        for (int i = 0; i < 5; i++) {
            int groupId = groupIds[i];
            if (groupId > 1 && validGroupIds.contains(groupId)) {
                serializer.attribute(null, "group_" + writtenCount, Integer.toString(groupIds[i]));
                writtenCount++;
            }
        }
    }
}
