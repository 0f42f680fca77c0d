/*
 * Builds the list of storage roots shown in a file chooser's path drop-down, and decides whether
 * the chooser may open a given folder. refresh() fills rows with four groups: each volume's copy
 * of relativePath, saved tree URIs, a "-" separator and the bare volume roots. It then hands
 * labels and values to the fragment's combo box and reloads the file list. select() runs
 * requestAccess(), which tests whether the target lies under a known root and walks a missing path
 * up to an existing parent. If canAccess() then fails it may start a folder-picker request, and
 * findFreeRootKey() picks the preference slot for a granted URI. Fields are Object-typed and cast
 * at use: activity as AppCompatActivity, fragment as FileChooserFragment, rows and rootFiles as
 * ArrayList, storageEntries as a List of StorageVolume2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.tordatia.common.ui.components.ComboBoxView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class CardRootPicker {
    /**
     * Keys are this prefix plus a slot index from 0 to 9; refresh and findFreeRootKey scan exactly
     * these ten slots.
     */
    static final String PREF_SD_ROOT_URI_PREFIX = "pref_cd_card_root_uri_";
    public Object activity;
    public Object fragment;
    /**
     * Holds NamedEntry rows; refresh clears and rebuilds it, so it must already be a non-null
     * ArrayList before refresh runs.
     */
    public Serializable rows;
    /**
     * Reassigned only when refresh runs with both relativePath and storageEntries set; otherwise
     * it keeps its previous value, possibly null.
     */
    public Object rootFiles;
    public Object storageEntries;
    public String relativePath;
    /**
     * Value 1 requires read access and hides missing subfolders in refresh; values 0 and 2 require
     * writability in canAccess; any other value passes canAccess unchecked.
     */
    public int storageType;
    public Object fileFilter;
    /**
     * Set when a folder-picker flow starts, so requestAccess launches that flow at most once per
     * instance.
     */
    public boolean accessRequested;
    public Object selectedFile;

    public static ViewHolder fromJson(JSONObject json) throws JSONException {
        // The text is resolved first. If it resolves to null, the button is returned without
        // reading action, param or highlight (button spec = ViewHolder kind 7: owner text, primary action,
        // secondary param, tertiary highlight).
        ViewHolder dialogButton = new ViewHolder(7, false);
        dialogButton.owner = resolveString(json, "mId", "mText");
        if (dialogButton.owner != null) {
            // getString throws JSONException when the key is absent, so action is required once
            // the text resolves, while param and highlight stay optional.
            dialogButton.primary = json.getString("action");
            if (json.has("param")) {
                dialogButton.secondary = json.getString("param");
            }
            if (json.has("highlight")) {
                dialogButton.tertiary = json.getBoolean("highlight");
            }
        }
        return dialogButton;
    }

    // Resolves a string resource named by idKey, falling back to the literal text stored under textKey.
    public static String resolveString(JSONObject json, String idKey, String textKey) throws JSONException {
        Resources resources = ContextHelper.instance.application.getResources();
        String result = null;
        if (json.has(idKey)) {
            String string = json.getString(idKey);
            // The id "ok" maps to the platform's own OK string rather than to an app resource
            // lookup.
            if (string.equals("ok")) {
                result = ContextHelper.instance.application.getString(android.R.string.ok);
            } else {
                // getIdentifier returns 0 when the package has no string resource of that name,
                // leaving result null so the literal text fallback can apply.
                int identifier = resources.getIdentifier(string, "string", Config.mPackageName);
                if (identifier != 0) {
                    result = resources.getString(identifier);
                }
            }
        }
        // Example: {"mId":"nosuch","mText":"Save"} yields "Save"; with neither key present the
        // result is null.
        return (result != null || !json.has(textKey)) ? result : json.getString(textKey);
    }

    /**
     * Returns true only when requestAccess grants access without redirecting; then it dismisses
     * the resumed activity's helper, records the selection and reloads the listing.
     */
    public boolean select(StorageFile storageFile) {
        ToastUtils appSnackbar;
        if (storageFile == null) {
            return false;
        }
        storageFile.getUriString();
        if (requestAccess(storageFile, false)) {
            ToolbarActivity toolbarActivity = ContextHelper.instance.currentActivity;
            if (toolbarActivity == null || !toolbarActivity.resumed) {
                appSnackbar = null;
            } else {
                appSnackbar = toolbarActivity.edgeToEdgeHelper;
            }
            if (appSnackbar != null) {
                appSnackbar.dismiss();
            }
            this.selectedFile = storageFile;
            AppUtils2.findMatchingEntry(storageFile);
            FileChooserFragment fileChooserFragment = (FileChooserFragment) this.fragment;
            // In every mode except 2, the file name field is emptied before the new folder's files
            // load.
            if (fileChooserFragment.mMode != 2) {
                fileChooserFragment.mFileNameField.setText(null);
            }
            fileChooserFragment.loadFiles();
            return true;
        }
        return false;
    }

    /**
     * Touches views at the end, so it must run on the main thread; the four row groups are added
     * in a fixed order.
     */
    public void refresh() {
        ((ArrayList) this.rows).clear();
        if (this.relativePath != null && this.storageEntries != null) {
            // The 2 is only an initial capacity; one root is added per volume that passes the
            // check below.
            this.rootFiles = new ArrayList(2);
            Iterator it = ((List) this.storageEntries).iterator();
            while (it.hasNext()) {
                StorageVolume2 storageVolume2 = (StorageVolume2) it.next();
                String path = storageVolume2.path;
                StorageFile fromPathOrUri = StorageFile.fromPathOrUri((androidx.appcompat.app.AppCompatActivity) this.activity, path, this.relativePath, true, false);
                // For type 1 a volume's subfolder is listed only if it exists; other types list it
                // anyway, since requestAccess later walks up to an existing parent. Example label:
                // volume "Internal" with relativePath "Backups" gives "[Internal]/Backups".
                if (fromPathOrUri.exists2() || this.storageType != 1) {
                    ((ArrayList) this.rootFiles).add(fromPathOrUri);
                    ((ArrayList) this.rows).add(new NamedEntry(fromPathOrUri, "[" + storageVolume2.getDisplayName() + "]" + File.separator + this.relativePath));
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        // Empty slots and saved URIs whose target no longer exists are skipped.
        for (int i = 0; i < 10; i++) {
            String storedUri = ContextHelper.preferences.getStringPref(PREF_SD_ROOT_URI_PREFIX + i, null);
            if (storedUri != null) {
                StorageFile fromUri = StorageFile.fromUri((androidx.appcompat.app.AppCompatActivity) this.activity, Uri.parse(storedUri), null, true, false);
                if (fromUri.exists2()) {
                    arrayList.add(fromUri);
                }
            }
        }
        Iterator it2 = arrayList.iterator();
        nextRoot:
        while (it2.hasNext()) {
            StorageFile storageFile = (StorageFile) it2.next();
            storageFile.getUriString();
            ArrayList knownRoots = (ArrayList) this.rootFiles;
            if (knownRoots != null) {
                Iterator it3 = knownRoots.iterator();
                while (it3.hasNext()) {
                    // A saved URI equal to a known root replaces that root in place and adds no
                    // second row; the inner loop finds its index again.
                    if (((StorageFile) it3.next()).equals(storageFile)) {
                        for (int i2 = 0; i2 < ((ArrayList) this.rootFiles).size(); i2++) {
                            if (((StorageFile) ((ArrayList) this.rootFiles).get(i2)).equals(storageFile)) {
                                ((ArrayList) this.rootFiles).set(i2, storageFile);
                                break;
                            }
                        }
                        continue nextRoot;
                    }
                }
            }
            // If rootFiles is null the saved root still gets a row, but requestAccess will not
            // count it as a root.
            ArrayList rootList = (ArrayList) this.rootFiles;
            if (rootList != null) {
                rootList.add(storageFile);
            }
            ((ArrayList) this.rows).add(new NamedEntry(storageFile, AppUtils2.shortenWithPrefix(storageFile.getAbsolutePath())));
        }
        ArrayList finalRoots = (ArrayList) this.rootFiles;
        // The separator row has a null source and appears only when at least one root exists.
        if (finalRoots != null && finalRoots.size() > 0) {
            ((ArrayList) this.rows).add(new NamedEntry(null, "-"));
        }
        // The bare volume roots always come last, labelled with the volume display name.
        List<StorageVolume2> list = (List<StorageVolume2>) this.storageEntries;
        if (list != null) {
            for (StorageVolume2 storageVolume : list) {
                ((ArrayList) this.rows).add(new NamedEntry(StorageFile.fromPath((androidx.appcompat.app.AppCompatActivity) this.activity, storageVolume.path), storageVolume.getDisplayName()));
            }
        }
        FileChooserFragment fileChooserFragment = (FileChooserFragment) this.fragment;
        ArrayList labels = new ArrayList();
        ArrayList sources = new ArrayList();
        CardRootPicker cardRootPicker = fileChooserFragment.mBrowserState;
        ArrayList entries;
        // Rows are copied under the picker's monitor so labels and values are built from one
        // snapshot and stay index-aligned.
        synchronized (cardRootPicker) {
            entries = new ArrayList((ArrayList) cardRootPicker.rows);
        }
        int size = entries.size();
        for (int i3 = 0; i3 < size; i3++) {
            NamedEntry namedEntry = (NamedEntry) entries.get(i3);
            labels.add(namedEntry.name);
            sources.add(namedEntry.source);
        }
        ComboBoxView comboBoxView = fileChooserFragment.mPathView;
        comboBoxView.items = labels;
        comboBoxView.values = sources;
        fileChooserFragment.loadFiles();
        // 8 is View.GONE and 0 is View.VISIBLE: the progress indicator hides and the file list
        // shows.
        fileChooserFragment.mProgressBar.setVisibility(8);
        fileChooserFragment.mFileList.setVisibility(0);
    }

    /**
     * Example: with storageType 2, a file that reads but cannot be written returns false; with
     * storageType 1, a StorageFile that has neither a File nor a document returns false.
     */
    public boolean canAccess(StorageFile storageFile) {
        boolean exists;
        int i = this.storageType;
        if (i == 1) {
            File file = storageFile.file;
            if (file != null) {
                exists = file.canRead();
            } else {
                androidx.documentfile.provider.DocumentFile document = storageFile.document;
                exists = document != null ? document.canRead() : false;
            }
            storageFile.getUriString();
            if (!exists) {
                storageFile.getUriString();
                return false;
            }
        }
        if ((i == 2 && !storageFile.isWritable()) || (i == 0 && !storageFile.isWritable())) {
            storageFile.getUriString();
            return false;
        }
        storageFile.getUriString();
        return true;
    }

    /**
     * Returns true when the folder may be opened, and false when it was denied, redirected to a
     * root via select, or a permission flow began. select passes fallbackToRoot as false, so a
     * denial there shows the access_denied toast rather than redirecting.
     */
    public boolean requestAccess(StorageFile storageFile, boolean fallbackToRoot) {
        String parent;
        androidx.appcompat.app.AppCompatActivity hostActivity = (androidx.appcompat.app.AppCompatActivity) this.activity;
        ArrayList arrayList = (ArrayList) this.rootFiles;
        boolean insideRoot = false;
        // insideRoot becomes true if the target's path starts with any known root's path.
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StorageFile rootFile = (StorageFile) it.next();
                try {
                    String canonicalPath = storageFile.getCanonicalPath();
                    String rootCanonicalPath = rootFile.getCanonicalPath();
                    // A root or target without a canonical path is skipped; if resolving throws,
                    // absolute paths are compared instead.
                    if (canonicalPath == null || rootCanonicalPath == null) {
                        continue;
                    } else if (canonicalPath.startsWith(rootCanonicalPath)) {
                        insideRoot = true;
                        break;
                    }
                } catch (Exception unused) {
                    String absolutePath = storageFile.getAbsolutePath();
                    String rootAbsolutePath = rootFile.getAbsolutePath();
                    if (absolutePath != null && rootAbsolutePath != null && absolutePath.startsWith(rootAbsolutePath)) {
                        insideRoot = true;
                        break;
                    }
                }
            }
        }
        // A non-directory outside every root is rejected here; a directory outside the roots still
        // goes on to the access checks below.
        if (!storageFile.isDirectory() && !insideRoot) {
            ArrayList rootList = (ArrayList) this.rootFiles;
            if (fallbackToRoot && rootList != null && rootList.size() > 0) {
                select((StorageFile) rootList.get(0));
            } else if (fallbackToRoot && this.storageEntries != null && ((List) this.storageEntries).size() > 0) {
                select(StorageFile.fromPath(hostActivity, ((StorageVolume2) ((List) this.storageEntries).get(0)).path));
            } else {
                ToastUtils.show(R.string.access_denied);
            }
            return false;
        }
        if (!storageFile.exists2() && insideRoot) {
            // Walk up to the nearest existing parent, stopping at a storage root.
            loop1: while (storageFile != null && !storageFile.exists2()) {
                File file = storageFile.file;
                if (file != null) {
                    parent = file.getParent();
                } else {
                    StorageFile parentFile = storageFile.getParentFile();
                    if (parentFile != null) {
                        parent = parentFile.getUriString();
                    } else {
                        parent = null;
                    }
                }
                if (parent != null) {
                    storageFile = StorageFile.fromPath(hostActivity, parent);
                    List<StorageVolume2> list = (List<StorageVolume2>) this.storageEntries;
                    if (list != null) {
                        for (StorageVolume2 storageVolume2 : list) {
                            try {
                                String currentPath = storageFile.getCanonicalPath();
                                if (storageVolume2.file == null) {
                                    storageVolume2.file = new File(storageVolume2.path);
                                }
                                String rootPath = storageVolume2.file.getCanonicalPath();
                                if (currentPath != null && currentPath.startsWith(rootPath)) {
                                    // The walk stops at a volume root: removing the root path
                                    // leaves nothing or a lone separator, e.g.
                                    // "/storage/emulated/0" against that same root leaves ""
                                    // (length 0).
                                    if (currentPath.replace(rootPath, "").length() <= 1) {
                                        break loop1;
                                    }
                                }
                            } catch (Exception unused2) {
                                String currentPath = storageFile.getAbsolutePath();
                                if (storageVolume2.file == null) {
                                    storageVolume2.file = new File(storageVolume2.path);
                                }
                                String rootPath = storageVolume2.file.getAbsolutePath();
                                if (currentPath != null && currentPath.startsWith(rootPath)) {
                                    if (currentPath.replace(rootPath, "").length() <= 1) {
                                        break loop1;
                                    }
                                } else {
                                    continue;
                                }
                            }
                        }
                    }
                } else {
                    // With no parent left, storageFile becomes null and the walk ends.
                    storageFile = null;
                }
            }
        }
        // The matching volume entry decides whether a permission flow can be offered when
        // canAccess fails.
        StorageVolume2 findMatchingEntry = AppUtils2.findMatchingEntry(storageFile);
        if (canAccess(storageFile)) {
            return true;
        }
        // A folder-picker flow is offered only for non-internal volumes, or for internal ones on
        // API 30 and above.
        if (findMatchingEntry != null && (!findMatchingEntry.internal || Build.VERSION.SDK_INT >= 30)) {
            if (hostActivity != null && !this.accessRequested) {
                this.accessRequested = true;
                Context applicationContext = hostActivity.getApplicationContext();
                if (Build.VERSION.SDK_INT >= 24) {
                    StorageManager systemService = applicationContext.getSystemService(StorageManager.class);
                    if (systemService == null) {
                        return false;
                    }
                    StorageVolume matchingVolume = null;
                    for (StorageVolume next : systemService.getStorageVolumes()) {
                        matches: {
                            if (next.getUuid() != null) {
                                String uuid = next.getUuid();
                                String path = findMatchingEntry.path;
                                // The volume UUID is compared with the last path segment, e.g. an
                                // entry path of "/storage/1A2B-3C4D" gives "1A2B-3C4D".
                                if (uuid.equals(path.substring(path.lastIndexOf(47) + 1))) {
                                    break matches;
                                }
                            }
                            // If the UUID did not match, an internal entry on API 30 and above
                            // matches the primary volume when its path equals that volume's
                            // directory.
                            if (Build.VERSION.SDK_INT < 30 || !findMatchingEntry.internal || !next.isPrimary()) {
                                continue;
                            }
                            String path = findMatchingEntry.path;
                            if (path == null || !path.equals(next.getDirectory().getPath())) {
                                continue;
                            }
                        }
                        matchingVolume = next;
                        break;
                    }
                    if (matchingVolume == null) {
                        return false;
                    }
                    Intent intent;
                    // Below API 29 a helper builds the intent; from 29 the volume supplies its own
                    // document-tree intent.
                    if (Build.VERSION.SDK_INT < 29) {
                        intent = ForegroundUtils.storageAccessIntent(matchingVolume);
                    } else {
                        intent = matchingVolume.createOpenDocumentTreeIntent();
                    }
                    if (intent == null) {
                        return false;
                    }
                    // It returns false because access is not granted yet; the grant arrives later
                    // in the host activity's result for request code 1.
                    hostActivity.startActivityForResult(intent, 1);
                    return false;
                }
                // Before API 24 there is no StorageVolume list, so a hint names the card instead,
                // e.g. index 2 gives "sdcard2".
                String cardName = "sdcard";
                if (findMatchingEntry.index > 0) {
                    cardName = "sdcard" + findMatchingEntry.index;
                }
                String hint = applicationContext.getString(R.string.hint);
                if (findMatchingEntry.file == null) {
                    findMatchingEntry.file = new File(findMatchingEntry.path);
                }
                // Closing the hint opens the folder picker (request code 1, as above).
                AppDbDialogUtils.showHtmlMessageDialog(hostActivity, hint, applicationContext.getString(R.string.select_sdcard_tip, cardName, findMatchingEntry.file.getAbsoluteFile(), applicationContext.getString(R.string.app_name)), () -> hostActivity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 1));
            }
            return false;
        }
        // Reached when no folder-picker flow applies; a path inside a known root is still allowed
        // here even though canAccess failed.
        if (!insideRoot) {
            // With fallbackToRoot set, storageEntries must be non-null here, as its size is read
            // directly.
            if (fallbackToRoot && ((List) this.storageEntries).size() > 0) {
                ArrayList rootList = (ArrayList) this.rootFiles;
                StorageFile fallback;
                if (rootList != null && rootList.size() > 0) {
                    fallback = (StorageFile) ((ArrayList) this.rootFiles).get(0);
                } else {
                    fallback = StorageFile.fromPath(hostActivity, ((StorageVolume2) ((List) this.storageEntries).get(0)).path);
                }
                select(fallback);
                return false;
            }
            ToastUtils.show(R.string.access_denied);
            return false;
        }
        return true;
    }

    // Returns the first root preference key that is unused, already holds the given URI, or points to a missing root.
    public String findFreeRootKey(String uriString) {
        // Example: if slot 0 holds a different URI that still exists and slot 1 is empty, the
        // result is "pref_cd_card_root_uri_1"; the result is null when all ten slots hold other
        // existing roots.
        for (int i = 0; i < 10; i++) {
            String key = PREF_SD_ROOT_URI_PREFIX + i;
            String storedUri = ContextHelper.preferences.getStringPref(key, null);
            if (storedUri == null || uriString.equals(storedUri) || !StorageFile.fromUri((androidx.appcompat.app.AppCompatActivity) this.activity, Uri.parse(storedUri), null, true, false).exists2()) {
                return key;
            }
        }
        return null;
    }
}
