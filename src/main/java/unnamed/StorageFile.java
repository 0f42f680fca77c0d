package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.tordatia.common.tools.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StorageFile {
    public final Context context;
    /**
     * When non-null this wins over document and uri in every accessor, so an instance with both
     * behaves as a plain file.
     */
    @Nullable public File file;
    @Nullable public androidx.documentfile.provider.DocumentFile document;
    /**
     * Cached parent; createNewFile() needs it to create the document, and getParentFile() returns
     * it before trying anything else.
     */
    @Nullable public androidx.documentfile.provider.DocumentFile parentDocument;
    /**
     * Used only while file and document are both null, for example for a directory that resolve()
     * could not find or create.
     */
    @Nullable public Uri uri;
    /**
     * Besides caching getName(), for a uri-only instance this is the relative path that exists2()
     * joins onto the path and mkdirs2() hands to findDocument().
     */
    @Nullable public String name;
    /**
     * Null means unknown; once a factory or isDirectory() sets it, it is never recomputed, so a
     * factory's isDirectory argument overrides the real type on disk.
     */
    @Nullable public Boolean cachedIsDirectory;
    /**
     * Filled only for directories by length(); file sizes are always read live.
     */
    @Nullable public Long cachedSize;
    /**
     * Marks a File instance that mirrors a document under treeUri; renameTo(), delete() and
     * deleteRecursive() then act on that document through fromUri(treeUri, relativePath).
     */
    public boolean isTreeBacked;
    @Nullable public Uri treeUri;
    @Nullable public String relativePath;

    /**
     * All other fields stay null or false here; callers or the factories set the caches and tree
     * data afterwards.
     */
    public StorageFile(Context context, @Nullable File file) {
        this.file = file;
        this.context = context;
    }

    public StorageFile(Context context, @Nullable androidx.documentfile.provider.DocumentFile document) {
        this.context = context;
        this.document = document;
    }

    /**
     * Builds the target URI by appending every non-blank segment of relativePath to rootUri. For
     * example, a tree URI ending "primary%3ADocs" with "a/b" becomes "...primary%3ADocs%2Fa%2Fb".
     * Directories are then looked up or created with findDocument(); a file is wrapped directly
     * from the target URI, gets its parent directory looked up, and is created when canCreate is
     * set and it does not exist yet.
     */
    public static StorageFile resolve(Context context, @Nullable androidx.documentfile.provider.DocumentFile root, @Nullable Uri rootUri, @Nullable String relativePath, boolean isDirectory, boolean canCreate) {
        // Callers may pass only a DocumentFile; its URI then becomes the base for segment
        // appending.
        if (rootUri == null && root != null) {
            rootUri = root.getUri();
        }
        Uri targetUri = rootUri;
        // With a blank relativePath or no base URI, the target stays equal to rootUri.
        if (!HashUtils.isNullOrBlank(relativePath) && rootUri != null) {
            for (String segment : relativePath.split("/")) {
                if (!HashUtils.isNullOrBlank(segment)) {
                    targetUri = Uri.parse(appendPathSegment(targetUri, segment));
                }
            }
        }

        if (isDirectory) {
            // findDocument() returns only directories, so this either finds or creates the folder
            // or yields null.
            androidx.documentfile.provider.DocumentFile document = findDocument(context, root, rootUri, relativePath, canCreate);
            if (document != null) return new StorageFile(context, document);
            // The cast picks the File constructor, since a bare null would match both overloads;
            // the instance then lives on uri and name only.
            StorageFile result = new StorageFile(context, (File) null);
            result.uri = targetUri;
            // The whole relative path is stored as name, which is what exists2() and mkdirs2()
            // later append or pass on.
            result.name = relativePath;
            result.cachedIsDirectory = true;
            return result;
        } else {
            androidx.documentfile.provider.DocumentFile document = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, targetUri);
            StorageFile result = new StorageFile(context, document);
            // The parent is the part before the last "/": "a/b.txt" gives "a", while "b.txt" gives
            // null, so findDocument() returns the start document itself.
            if (root != null) result.parentDocument = findDocument(context, root, null,
                    relativePath != null && relativePath.contains("/") ? relativePath.substring(0, relativePath.lastIndexOf("/")) : null, canCreate);
            // createNewFile() uses the parentDocument set just above; when it is still null it
            // falls back to resolveParentDocument().
            if (canCreate && !result.exists2()) result.createNewFile();
            return result;
        }
    }

    /**
     * For a File parent the child path is the parent path joined with File.separator; a null child
     * gives the parent path itself. Document and uri-only parents go through resolve() with the
     * parent's document as root and the child name as the relative path.
     */
    public static StorageFile child(StorageFile parent, @Nullable String child, boolean isDirectory, boolean create) {
        if (parent.file != null) {
            String parentPath = parent.file.getPath();
            File file = new File(parentPath + (child != null ? File.separator + child : ""));
            if (create) createOnDisk(file, isDirectory);
            StorageFile result = new StorageFile(parent.context, file);
            result.cachedIsDirectory = isDirectory;
            // Tree data is copied so the child can reach its own document later through treeUri
            // and the extended relative path.
            if (parent.isTreeBacked) {
                result.treeUri = parent.treeUri;
                result.isTreeBacked = true;
                // Tree-backed relative paths are joined with "/", which resolve() splits into
                // segments. This lets fromUri(treeUri, relativePath) reach the same
                // document again for rename and delete.
                result.relativePath = parent.relativePath != null ? parent.relativePath + "/" + child : child;
            }
            return result;
        }
        StorageFile result = StorageFile.resolve(parent.context, parent.document, parent.getUri(),
                child, isDirectory, create);
        // resolve() never sets parentDocument in the directory case, and in the file case it stays
        // null when parent.document is null or the lookup fails, so the parent's own document
        // fills the gap.
        if (result.parentDocument == null) result.parentDocument = parent.document;
        return result;
    }

    /**
     * Only the "file" scheme gives a File instance, with parentPath appended as a relative path;
     * every other scheme is resolved as a document URI without a root.
     */
    public static StorageFile fromUri(Context context, Uri uri, @Nullable String parentPath, boolean isDirectory, boolean create) {
        if ("file".equals(uri.getScheme())) {
            String path = uri.getPath();
            File file = new File(path + (parentPath != null ? File.separator + parentPath : ""));
            if (create) createOnDisk(file, isDirectory);
            StorageFile result = new StorageFile(context, file);
            result.cachedIsDirectory = isDirectory;
            return result;
        } else {
            return resolve(context, null, uri, parentPath, isDirectory, create);
        }
    }

    /**
     * The first branch covers URIs that already name a document or end in a non-root id; the
     * segment is appended raw after an encoded "/" ("%2F"). A bare tree URI ending in an encoded
     * colon gets a document part instead: with last path segment "primary:", the tree id becomes
     * "primary" and "Music" gives base + "/document/primary%3AMusic".
     */
    public static String appendPathSegment(Uri treeUri, String segment) {
        String base = treeUri.toString();
        if (!base.endsWith("%3A") || base.contains("document/")) {
            return base + "%2F" + segment;
        }
        // getPathSegments() returns decoded segments, so the tree id ends in ":" rather than "%3A"
        // here.
        List<String> segments = treeUri.getPathSegments();
        String treeId = segments.get(segments.size() - 1);
        if (treeId.endsWith(":")) {
            treeId = treeId.substring(0, treeId.length() - 1);
        }
        return base + "/document/" + treeId + "%3A" + Uri.encode(segment);
    }

    public static StorageFile fromPathOrUri(Context context, @Nullable String uriOrPath, @Nullable String parentPath, boolean isDirectory, boolean create) {
        if (uriOrPath == null) return null;
        if (uriOrPath.startsWith("/")) {
            File file = new File(uriOrPath + (parentPath != null ? File.separator + parentPath : ""));
            if (create) createOnDisk(file, isDirectory);
            StorageFile result = new StorageFile(context, file);
            result.cachedIsDirectory = isDirectory;
            return result;
        }
        if (uriOrPath.startsWith("file://")) {
            // parentPath is joined before parsing, so getPath() decodes any percent escapes in
            // both parts together.
            File file = new File(Uri.parse(uriOrPath + (parentPath != null ? File.separator + parentPath : "")).getPath());
            if (create) createOnDisk(file, isDirectory);
            StorageFile result = new StorageFile(context, file);
            result.cachedIsDirectory = isDirectory;
            return result;
        }
        return resolve(context, null, Uri.parse(uriOrPath), parentPath, isDirectory, create);
    }

    /**
     * Directories are made with all missing parents. For files the parent directories are made
     * first, then the empty file. Return values and exceptions are ignored, so callers must check
     * existence themselves.
     */
    public static void createOnDisk(File file, boolean directory) {
        if (directory) {
            file.mkdirs();
            return;
        }
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (Exception e) {}
    }

    /**
     * Same priority as the other accessors: file, then document, then uri, which may itself be
     * null.
     */
    public final Uri getUri() {
        if (file != null) {
            return Uri.fromFile(file);
        } else if (document != null) {
            return document.getUri();
        } else {
            return uri;
        }
    }

    /**
     * Returns null only when none of file, document and uri is set.
     */
    public final String getUriString() {
        if (file != null) {
            return Uri.fromFile(file).toString();
        } else if (document != null) {
            return document.getUri().toString();
        } else if (uri != null) {
            return uri.toString();
        } else {
            return null;
        }
    }

    /**
     * Documents and uri-only instances are mapped through pathFromUri(), so the result is null for
     * providers other than file URIs and external storage.
     */
    public final String getAbsolutePath() {
        if (file != null) {
            return file.getAbsolutePath();
        } else if (document != null) {
            return pathFromUri(document.getUri());
        } else if (uri != null) {
            return pathFromUri(uri);
        } else {
            return null;
        }
    }

    /**
     * An IOException for a File drops through to getAbsolutePath() at the end. For documents the
     * mapped path is canonicalised, falling back to its absolute form; when no path can be mapped,
     * the last line returns getAbsolutePath(), which is also null then.
     */
    public final String getCanonicalPath() {
        if (file != null) {
            try {
                return file.getCanonicalPath();
            } catch (IOException e) {}
        } else {
            String path = null;
            if (document != null) {
                path = pathFromUri(document.getUri());
            } else if (uri != null) {
                path = pathFromUri(uri);
            }
            if (path != null) {
                File file = new File(path);
                try {
                    return file.getCanonicalPath();
                } catch (Exception e) {
                    return file.getAbsolutePath();
                }
            }
        }
        return getAbsolutePath();
    }

    /**
     * Two instances match when their URI strings are equal or when both map to the same canonical
     * path, so a File instance and a document for the same external storage location compare
     * equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageFile)) return false;
        StorageFile other = (StorageFile) o;
        if (getUri().toString().equals(other.getUri().toString())) return true;
        String path = getCanonicalPath();
        return path != null && path.equals(other.getCanonicalPath());
    }

    /**
     * Uses the canonical path first, the URI string second and 0 when neither exists.
     */
    @Override
    public final int hashCode() {
        String path = getCanonicalPath();
        if (path != null) return path.hashCode();
        Uri u = getUri();
        return u != null ? u.toString().hashCode() : 0;
    }

    /**
     * Needs a non-null document. The parent comes from DocumentFile.getParentFile() when
     * available; otherwise the name is cut off the decoded URI string. For example, a decoded URI
     * ending "/document/primary:Docs/a.txt" with name "a.txt" leaves ".../primary:Docs", which
     * findDocument() then looks up with canCreate set.
     */
    public final void resolveParentDocument(@Nullable String fileName) {
        if (parentDocument != null) return;
        androidx.documentfile.provider.DocumentFile document = this.document.getParentFile();
        if (document != null) {
            parentDocument = document;
            return;
        }
        if (fileName == null) fileName = getName();
        Uri uri = this.document.getUri();
        String encodedUri = Uri.decode(uri.toString());

        String name = fileName != null ? fileName : fileNameFromUri(uri);
        String parentUri = null;
        // When the decoded URI does not end with the name, no parent URI is derived and
        // parentDocument stays null.
        if (encodedUri.endsWith(name)) {
            parentUri = encodedUri.substring(0, encodedUri.length() - name.length());
            if (parentUri.endsWith("/")) {
                parentUri = parentUri.substring(0, parentUri.length() - 1);
            }
        }
        if (parentUri != null) {
            parentDocument = StorageFile.findDocument(context, null, Uri.parse(parentUri), null, true);
        }
    }

    /**
     * The first call needs file or document to be set; the answer is then cached for the object's
     * lifetime.
     */
    public final boolean isDirectory() {
        if (cachedIsDirectory == null) {
            cachedIsDirectory = file != null ? file.isDirectory() : document.isDirectory();
        }
        return cachedIsDirectory;
    }

    /**
     * A plain File is renamed inside its own directory. Documents try DocumentFile.renameTo()
     * first and then DocumentsContract.renameDocument(); any exception in either step moves on to
     * the next step or to false.
     */
    public final boolean renameTo(String newName) {
        if (file != null) {
            if (isTreeBacked) {
                // The call goes to a document-based instance built from the tree URI, so the
                // rename runs through the document provider.
                return StorageFile.fromUri(context, treeUri, relativePath, isDirectory(), false).renameTo(newName);
            } else {
                return file.renameTo(new File(file.getParent() + File.separator + newName));
            }
        } else {
            try {
                if (document.renameTo(newName)) return true;
            } catch (Exception e) {}
            try {
                Uri newUri = DocumentsContract.renameDocument(context.getContentResolver(), document.getUri(), newName);
                // A null URI from renameDocument() is checked by looking up newName under the
                // parent with create set and reporting whether that entry exists.
                if (newUri == null) {
                    StorageFile newFile = StorageFile.child(getParentFile(), newName, false, true);
                    return newFile.exists2();
                } else {
                    return true;
                }
            } catch (Exception e) {}
            return false;
        }
    }

    /**
     * For a File, canWrite() is confirmed by creating and deleting a file named "test" in the
     * directory, or in the parent when this is a regular file. If that name already exists,
     * createNewFile() returns false and the result is false. Documents report canWrite(); uri-only
     * instances are never writable.
     */
    public final boolean isWritable() {
        getUriString();
        boolean writable = false;
        if (file != null) {
            if (file.canWrite()) {
                getUriString();
                File directory = file.isFile() ? file.getParentFile() : file;
                // Probe write access by creating and removing a temporary file
                File testFile = new File(directory.getPath() + File.separator + "test");
                try {
                    if (!testFile.createNewFile()) {
                        getUriString();
                    } else {
                        testFile.delete();
                        writable = true;
                    }
                } catch (IOException e) {
                    e.getMessage();
                }
                return writable;
            }
        } else if (document != null) {
            return document.canWrite();
        }
        return false;
    }

    /**
     * Documents are checked by querying the provider for the document id column: any row means it
     * exists. A SecurityException counts as existing and any other exception as missing. Uri-only
     * instances map the URI to a path, append name and test that path on disk.
     */
    public final boolean exists2() {
        if (file != null) {
            return file.exists();
        } else if (document != null) {
            ContentResolver resolver = context.getContentResolver();
            try {
                boolean exists = false;
                try (Cursor cursor = resolver.query(document.getUri(), new String[]{ DocumentsContract.Document.COLUMN_DOCUMENT_ID }, null, null, null)) {
                    if (cursor != null && cursor.getCount() > 0) exists = true;
                }
                return exists;
            } catch (SecurityException e) {
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (uri != null) {
            String path = pathFromUri(uri);
            if (name != null) path += File.separator + name;
            return path != null && new File(path).exists();
        } else {
            return false;
        }
    }

    /**
     * Only file URIs and the external storage documents authority are mapped. For a tree URI with
     * a document part, the document id in segment 3 is used, otherwise the tree id in segment 1.
     * For example, "primary:Docs/a" splits into volume "primary" and "Docs/a", giving
     * "/storage/emulated/0/Docs/a" when that is the external storage directory.
     */
    public static String pathFromUri(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() < 2) return null;
            String type = segments.get(0);
            if (!"tree".equals(type)) return null;
            // Segments are decoded, so an id such as "primary%3ADocs%2Fa" arrives as the single
            // segment "primary:Docs/a".
            String idString = segments.size() >= 4 ? segments.get(3) : segments.get(1);
            String[] split = idString.split(":");
            String volume = split[0];
            // An id with no colon, such as "primary:", or with more than one colon yields an empty
            // relative part.
            String externalFile = split.length == 2 ? split[1] : "";

            if ("primary".equalsIgnoreCase(volume)) return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + externalFile;

            // Other volumes are matched against each root whose path ends with "/" plus the volume
            // name; failing that, the first root not marked internal is used.
            StorageVolume2 alternative = null;
            ArrayList roots = (ArrayList) AppHelper2.getInstance().getStorageRoots();
            for (Object root : roots) {
                StorageVolume2 volumeCheck = (StorageVolume2) root;
                if (volumeCheck.path.endsWith("/" + volume)) {
                    return volumeCheck.path + (externalFile.length() > 0 ? "/" + externalFile : "");
                }
                if (!volumeCheck.internal && alternative == null) alternative = volumeCheck;
            }
            if (alternative != null) {
                return alternative.path + (externalFile.length() > 0 ? "/" + externalFile : "");
            }
        }
        return null;
    }

    /**
     * The decoded path is cut after its last "/", so a document id "primary:Docs/a.txt" yields
     * "a.txt". Only a URI without a path falls back to getLastPathSegment(), which may also be
     * null.
     */
    public static String fileNameFromUri(Uri uri) {
        String filePath = uri.getPath();
        if (filePath != null) {
            int index = filePath.lastIndexOf('/');
            if (index != -1) {
                index++;
                filePath = filePath.substring(index);
            }
        }
        if (filePath == null) {
            return uri.getLastPathSegment();
        } else {
            return filePath;
        }
    }

    /**
     * A directory's size is computed once and cached; later changes inside it are not seen. A
     * file's size is read on every call.
     */
    public final long length() {
        if (isDirectory()) {
            if (cachedSize == null) {
                if (file != null) {
                    cachedSize = AppUtils2.sizeOf(file);
                } else {
                    cachedSize = document.length();
                }
            }
            return cachedSize;
        } else {
            if (file != null) {
                return file.length();
            } else {
                return document.length();
            }
        }
    }

    /**
     * Returns null on any failure; the caller owns and must close the stream.
     */
    public final InputStream openInputStream2() {
        try {
            if (file != null) {
                return new FileInputStream(file);
            } else {
                ContentResolver resolver = context.getContentResolver();
                return resolver.openInputStream(document.getUri());
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public final OutputStream openOutputStream2() {
        try {
            if (file != null) {
                // The append flag false truncates an existing file, matching the "w" mode used for
                // documents.
                return new FileOutputStream(file, false);
            } else {
                ContentResolver resolver = context.getContentResolver();
                return resolver.openOutputStream(document.getUri(), "w");
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The name is cached on first use. Documents use getName() and fall back to the last part of the URI
     * path.
     */
    public final String getName() {
        if (this.name == null) {
            if (file != null) {
                this.name = file.getName();
            } else if (document != null) {
                this.name = document.getName();
                if (this.name == null) this.name = fileNameFromUri(this.document.getUri());
            } else if (uri != null) {
                this.name = fileNameFromUri(uri);
            } else {
                // The null result is not cached, so a later call sees a source that has been
                // assigned since.
                return null;
            }
        }
        return this.name;
    }

    /**
     * For documents, parentDocument is reused first, then getParentFile() when exists() holds, then
     * resolveParentDocument(), and null if all fail. A URI-only instance maps to its tree's root
     * document and is marked a directory.
     */
    public final StorageFile getParentFile() {
        if (file != null) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                return new StorageFile(context, parentFile);
            } else {
                return null;
            }
        } else if (document != null) {
            if (parentDocument != null) {
                return new StorageFile(context, parentDocument);
            } else {
                // The parent found here is stored in parentDocument, so later calls skip this
                // lookup.
                if (document.exists()) {
                    parentDocument = this.document.getParentFile();
                    if (parentDocument != null) {
                        return new StorageFile(context, parentDocument);
                    }
                }
                resolveParentDocument(null);
                if (parentDocument != null) {
                    return new StorageFile(context, parentDocument);
                } else {
                    return null;
                }
            }
        } else if (uri != null) {
            // The tree document id always names the root of the tree, however deep uri points
            // inside it.
            androidx.documentfile.provider.DocumentFile document = androidx.documentfile.provider.DocumentFile.fromTreeUri(context,
                    DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)));
            StorageFile result = new StorageFile(context, document);
            result.cachedIsDirectory = true;
            return result;
        } else {
            return null;
        }
    }

    /**
     * A uri-only instance, a missing entry and a file of length 0 all count as empty. A directory
     * is empty when listing gives null or no children.
     */
    public final boolean isEmpty() {
        if (file == null && document == null) return true;
        if (!exists2()) return true;
        if (!isDirectory()) return length() == 0L;
        if (file != null) {
            String[] children = file.list();
            return children == null || children.length == 0;
        } else {
            androidx.documentfile.provider.DocumentFile[] files = document.listFiles();
            return files == null || files.length == 0;
        }
    }

    /**
     * File.mkdirs() returns false when the directory already exists. Other instances look up or
     * create the directory from uri and the relative path in name, and on success adopt the found
     * document so later calls use it.
     */
    public final boolean mkdirs2() {
        if (file != null) {
            try {
                return file.mkdirs();
            } catch (Exception e) {
                return false;
            }
        }
        try {
            androidx.documentfile.provider.DocumentFile newDocument = findDocument(context, null, uri, name, true);
            if (newDocument != null) {
                document = newDocument;
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // This SecurityException is logged with a fixed message but the original stack trace,
            // so every such denial is reported with the same text; other exceptions are logged
            // unchanged. Both paths return false.
            if (e instanceof SecurityException && e.getMessage() != null
                    && e.getMessage().contains("requires android.permission.MANAGE_DOCUMENTS")){
                Logger.ChangedMessageException ex = new Logger.ChangedMessageException("java.lang.SecurityException: Permission Denial: requires android.permission.MANAGE_DOCUMENTS");
                ex.setStackTrace(e.getStackTrace());
                Logger2.logException(ex);
            } else {
                Logger2.logException(e);
            }
        }
        return false;
    }

    public final boolean createNewFile() {
        // An instance already known as a directory is never turned into a file.
        if (cachedIsDirectory != null && cachedIsDirectory) return false;
        if (file != null) {
            try {
                return file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        } else {
            String outFileName;
            if (uri != null) {
                outFileName = fileNameFromUri(uri);
            } else {
                outFileName = fileNameFromUri(document.getUri());
            }
            String extension = outFileName.substring(outFileName.lastIndexOf('.') + 1).toLowerCase();
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimetype == null) mimetype = "*/*";
            // createFile() is called on parentDocument, so the parent must be found first; the new
            // document replaces document on success.
            resolveParentDocument(outFileName);
            androidx.documentfile.provider.DocumentFile newDocument = parentDocument.createFile(mimetype, outFileName);
            if (newDocument != null) {
                document = newDocument;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Tree-backed File instances delete through their document; a uri-only instance cannot be
     * deleted and gives false.
     */
    public final boolean delete() {
        if (file != null) {
            if (isTreeBacked) {
                return StorageFile.fromUri(context, treeUri, relativePath, isDirectory(), false).delete();
            } else {
                return file.delete();
            }
        } else if (document != null) {
            return document.delete();
        } else {
            return false;
        }
    }

    /**
     * Plain files go through AppUtils2.deleteRecursively(); documents use the same single delete()
     * call as delete().
     */
    public final boolean deleteRecursive() {
        if (file != null) {
            if (isTreeBacked) {
                return StorageFile.fromUri(context, treeUri, relativePath, isDirectory(), false).deleteRecursive();
            } else {
                return AppUtils2.deleteRecursively(file);
            }
        } else if (document != null) {
            return document.delete();
        } else {
            return false;
        }
    }

    public final ArrayList<StorageFile> listFiles(@Nullable StorageFileFilter filenameFilter) {
        // A non-directory gives an empty list. Tree-backed children inherit treeUri and extend
        // relativePath with "/" and their name. Documents without getName() are skipped, and the
        // result is always sorted.
        if (!isDirectory()) return new ArrayList<>(0);
        ArrayList<StorageFile> result;
        if (file != null) {
            File[] content;
            if (filenameFilter != null) {
                // The filter is wrapped for java.io.File; for documents it is called directly with
                // the name and the isDirectory() flag.
                content = file.listFiles(new FilterByMode(1, filenameFilter));
            } else {
                content = file.listFiles();
            }
            result = new ArrayList<>(content != null ? content.length : 0);
            if (content != null) {
                for (File child : content) {
                    // Children of File instances get no cached directory flag, so isDirectory()
                    // later reads it from disk.
                    StorageFile childFile = new StorageFile(context, child);
                    if (isTreeBacked) {
                        String relPath = child.getName();
                        if (relativePath != null) relPath = relativePath + "/" + relPath;
                        childFile.treeUri = treeUri;
                        childFile.isTreeBacked = true;
                        childFile.relativePath = relPath;
                    }
                    result.add(childFile);
                }
            }
        } else {
            result = new ArrayList<>();
            if (document != null) {
                androidx.documentfile.provider.DocumentFile[] content = document.listFiles();
                for (androidx.documentfile.provider.DocumentFile doc : content) {
                    if (doc.getName() == null) continue;
                    if (filenameFilter != null && !filenameFilter.accept(doc.getName(), doc.isDirectory())) continue;
                    // Document children carry no tree data and no parentDocument; each one finds
                    // its parent again when needed.
                    result.add(new StorageFile(context, doc));
                }
            }
        }
        Collections.sort(result, new SortComparator(10));
        return result;
    }

    /**
     * The whole URI is decoded and parsed again so "/" inside document ids splits into separate
     * segments, then the tree id is removed from the start of segment 3. For example,
     * ".../tree/primary%3ADocs/document/primary%3ADocs%2Fa" gives [tree, primary:Docs, document,
     * "", a]. URIs with three or fewer segments, or whose segment 3 does not start with the tree
     * id, are returned as decoded.
     */
    public static List<String> treePathSegments(Uri uri) {
        String treeId = DocumentsContract.getTreeDocumentId(uri);
        List<String> path = Uri.parse(Uri.decode(uri.toString())).getPathSegments();
        if (path.size() <= 3 || !path.get(3).startsWith(treeId)) return path;
        ArrayList<String> result = new ArrayList<>(path);
        result.set(3, result.get(3).replace(treeId, ""));
        return result;
    }

    /**
     * A bare path is always treated as an existing directory and is never created.
     */
    public static StorageFile fromPath(Context context, String path) {
        return fromPathOrUri(context, path, null, true, false);
    }

    /**
     * Returns only directories. The provider is queried first for the child's URI built with
     * appendPathSegment(), and a hit counts only when the returned id ends with the name. The
     * parent is then listed to find the exact name. A SecurityException on the query is treated as
     * a hit, so the listing still decides.
     */
    public static androidx.documentfile.provider.DocumentFile findChild(Context context, androidx.documentfile.provider.DocumentFile parent,
                                                             String fileName, boolean create) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(appendPathSegment(parent.getUri(), fileName));
        boolean hasChild = false;
        try (Cursor c = resolver.query(uri, new String[]{ DocumentsContract.Document.COLUMN_DOCUMENT_ID }, null, null, null)) {
            hasChild = c != null && c.getCount() > 0 && c.moveToFirst() && c.getString(0).endsWith(fileName);
        } catch (SecurityException e) {
            hasChild = true;
        } catch (Exception e) {
            // keep whatever was read before the failure
        }
        androidx.documentfile.provider.DocumentFile resultDocument = null;
        if (hasChild) {
            for (androidx.documentfile.provider.DocumentFile doc : parent.listFiles()) {
                if (fileName.equals(doc.getName())) {
                    resultDocument = doc;
                    break;
                }
            }
        }
        // A match for which isDirectory() is false is handled like no match. With create set, createDirectory() is tried;
        // otherwise the result is null.
        if (resultDocument == null || !resultDocument.isDirectory()) {
            if (create) {
                resultDocument = parent.createDirectory(fileName);
                if (resultDocument != null) return resultDocument;
            }
            return null;
        }
        return resultDocument;
    }

    /**
     * Finds the directory that rootUri or root points at, starting from the nearest existing
     * ancestor in the tree and creating missing levels when canCreate is set. fileName, split on
     * "/", is then resolved below it with findChild(). Null means a level was missing and could
     * not be created, or the found document had too few segments.
     */
    @Nullable
    public static androidx.documentfile.provider.DocumentFile findDocument(Context context, @Nullable androidx.documentfile.provider.DocumentFile root,
                                                                @Nullable Uri rootUri, @Nullable String fileName, boolean canCreate) {
        Uri startUri = rootUri != null ? rootUri : root.getUri();
        if (rootUri != null) {
            List<String> pathSegments = rootUri.getPathSegments();
            // A bare tree URI such as "/tree/primary:Docs" gets "/document/primary:Docs" appended
            // so it names the tree's root document.
            if (pathSegments.size() == 2 && "tree".equals(pathSegments.get(0))) {
                Uri.Builder builder = rootUri.buildUpon();
                builder.path("");
                builder.appendPath(pathSegments.get(0));
                builder.appendPath(pathSegments.get(1));
                builder.appendPath("document");
                builder.appendPath(pathSegments.get(1));
                startUri = builder.build();
            }
        }
        rootUri = startUri;
        // Without a root, the start is the tree's root document, not the deeper document the URI
        // may name.
        if (root == null) root = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, DocumentsContract.buildDocumentUriUsingTree(rootUri, DocumentsContract.getTreeDocumentId(rootUri)));
        androidx.documentfile.provider.DocumentFile document = root;
        androidx.documentfile.provider.DocumentFile history = null;
        // Shorten the tree id until a document is found or the URI stops changing
        while (!document.exists() && (history == null || !document.getUri().equals(history.getUri()))) {
            history = document;
            List<String> spaces = rootUri.getPathSegments();
            if (spaces.size() < 2 || !"tree".equals(spaces.get(0))) {
                document = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, DocumentsContract.buildDocumentUriUsingTree(rootUri, DocumentsContract.getTreeDocumentId(rootUri)));
            } else {
                Uri.Builder builder = rootUri.buildUpon();
                builder.path("");
                builder.appendPath(spaces.get(0));
                String id = spaces.get(1);
                // The id is split on ":" or "//" and rebuilt without its last part: "primary:Docs"
                // becomes "primary:". An id with no separator stays unchanged, so the rebuilt URI
                // equals the previous one and the loop stops.
                String[] idSegments = id.split("(:)|(//)");
                if (idSegments.length != 1) {
                    id = idSegments[0] + ":";
                    for (int j = 1; j < idSegments.length - 1; j++) {
                        id += idSegments[j] + "//";
                    }
                }
                builder.appendPath(id);
                // The remaining segments, such as "document" and the document id, are kept so the
                // comparison below still sees the full target path.
                for (int j = 2; j < spaces.size(); j++) builder.appendPath(spaces.get(j));
                rootUri = builder.build();
                document = androidx.documentfile.provider.DocumentFile.fromTreeUri(context, DocumentsContract.buildDocumentUriUsingTree(rootUri, DocumentsContract.getTreeDocumentId(rootUri)));
            }
        }
        // Example: after shortening to tree "primary:", the document's segments become [tree,
        // primary:, document, ""] and the URI's [tree, primary:, document, Docs]. The common
        // prefix has length 3, so only "Docs" is still to be found or created.
        List<String> docSegments = treePathSegments(document.getUri());
        List<String> uriSegments = treePathSegments(rootUri);
        if (docSegments.size() >= 2) {
            int index = 0;
            while (index < uriSegments.size()) {
                if (index >= docSegments.size()) break;
                if (!uriSegments.get(index).equals(docSegments.get(index))) break;
                index++;
            }
            for (int i = index; i < uriSegments.size(); i++) {
                String find = uriSegments.get(i);
                // Empty segments, such as the document id left empty once the tree id was removed,
                // are skipped.
                if (find.length() == 0) continue;
                androidx.documentfile.provider.DocumentFile file = null;
                for (androidx.documentfile.provider.DocumentFile doc : document.listFiles()) {
                    if (find.equals(doc.getName())) {
                        file = doc;
                        break;
                    }
                }
                // An entry with this name for which isDirectory() is false counts as missing. It is then
                // created with createDirectory(), or the lookup returns null; it is never descended into.
                if (file == null || !file.isDirectory()) {
                    if (!canCreate) return null;
                    file = document.createDirectory(find);
                    if (file == null) return null;
                }
                document = file;
            }
            if (fileName != null) {
                // A single name returns findChild() directly, so a missing entry with canCreate
                // false, or an entry that is not a directory, gives null.
                if (!fileName.contains("/")) {
                    return findChild(context, document, fileName, canCreate);
                } else {
                    for (String segment : fileName.split("/")) {
                        if (!HashUtils.isNullOrBlank(segment)) {
                            document = findChild(context, document, segment, canCreate);
                            if (document == null) return null;
                        }
                    }
                }
            }
            document.getUri().toString();
            return document;
        }
        // Reached only when the found document's decoded URI has fewer than two segments.
        return null;
    }
}
