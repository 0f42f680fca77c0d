package com.tordatia.appmanager.core.library;

import com.tordatia.common.base.ContextHelper;

import java.io.File;

/**
 * The native root helper: an executable shipped as a native library file, so that it is
 * unpacked, executable, into the app's nativeLibraryDir. Its operations ("backupAppData",
 * "restoreAppData") print "Progress: N" lines. When the file is absent (this build ships none)
 * isAvailable() is false and the callers take the console way (zip/unzip through the shell).
 */
public final class RootNativeLibraryHelper {
    public static final String FILE_NAME = "libroothelper.so";
    private static RootNativeLibraryHelper instance;
    public final File file;

    public RootNativeLibraryHelper(File file) {
        this.file = file;
    }

    public static synchronized RootNativeLibraryHelper getInstance() {
        if (instance == null) {
            instance = new RootNativeLibraryHelper(new File(ContextHelper.instance.application.getApplicationInfo().nativeLibraryDir, FILE_NAME));
        }
        return instance;
    }

    public boolean isAvailable() {
        return file.isFile() && file.canExecute();
    }

    /** The shell line running operation with args, each single-quoted (a null arg is passed as ''). */
    public String getCmdLine(String operation, String... args) {
        StringBuilder sb = new StringBuilder(quote(file.getAbsolutePath())).append(' ').append(operation);
        for (String arg : args) {
            sb.append(' ').append(quote(arg == null ? "" : arg));
        }
        return sb.toString();
    }

    private static String quote(String value) {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
