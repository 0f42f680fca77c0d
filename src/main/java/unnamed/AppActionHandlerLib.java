package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.repository.BackupInstallController;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executor;

import kotlin.NoWhenBranchMatchedException;

/**
 * Library roles R8 merged into AppActionHandler, moved here unchanged (stays out of the build):
 * the androidx.profileinstaller DeviceProfileWriter constructor and its helpers, and the
 * kotlinx-serialization StreamingJsonEncoder. The program never calls them.
 */
final class AppActionHandlerLib {

    /**
     * Profile-install role: selection holds the executor and profileState holds the version bytes
     * chosen below. They stay null below SDK 24, and every level from 31 up shares one value.
     */
    public AppActionHandler(AssetManager manager, Executor executor, androidx.profileinstaller.b diagnostics, String apkName,
            File profileFile) {
        this.isAppMode = false;
        this.selection = executor;
        this.context = diagnostics;
        this.fragmentManager = apkName;
        this.selectedItem = profileFile;
        // Profile format version matching the running SDK level
        int sdkInt = Build.VERSION.SDK_INT;
        byte[] version = null;
        if (sdkInt >= 24) {
            if (sdkInt >= 31) {
                version = androidx.profileinstaller.c.d;
            } else {
                switch (sdkInt) {
                    case 24:
                    case 25:
                        version = androidx.profileinstaller.c.h;
                        break;
                    case 26:
                        version = androidx.profileinstaller.c.g_2;
                        break;
                    case 27:
                        version = androidx.profileinstaller.c.f_2;
                        break;
                    case 28:
                    case 29:
                    case 30:
                        version = androidx.profileinstaller.c.e;
                        break;
                    default:
                        break;
                }
            }
        }
        this.profileState = version;
    }

    /**
     * fragmentManager holds the format's configuration here; writeNullableValue reads
     * explicitNulls from it. The encoder records itself in the cache slot for its mode's ordinal.
     */
    public AppActionHandler(JsonComposer composer, JsonFormat format, WriteMode mode, AppActionHandler[] modeCache) {
        this.selection = composer;
        this.context = format;
        this.profileState = mode;
        this.selectedItem = modeCache;
        this.fragmentManager = format.configuration;
        int ordinal = mode.ordinal();
        if (modeCache != null) {
            AppActionHandler cached = modeCache[ordinal];
            if (cached != null || cached != this) {
                modeCache[ordinal] = this;
            }
        }
    }

    /**
     * Runs on the executor passed to the profile constructor, not on the caller's thread.
     */
    public void postResult(int code, Serializable data) {
        ((Executor) this.selection).execute(new androidx.activity.i(code, 2, this, data));
    }

    public boolean shouldWriteDefault(ElementDescriptor descriptor) {
        return false;
    }

    /**
     * The opening token is printed before any discriminator, so a pending discriminator becomes
     * the first member, e.g. {"key":"serialName", ...}.
     */
    public AppActionHandler beginStructure(ElementDescriptor descriptor) {
        AppActionHandler[] modeCache = (AppActionHandler[]) this.selectedItem;
        JsonFormat format = (JsonFormat) this.context;
        WriteMode mode = AppPrefs.getWriteMode(format, descriptor);
        JsonComposer composer = (JsonComposer) this.selection;
        composer.print(mode.begin);
        composer.writingFirst = true;
        String discriminatorKey = (String) this.presenter;
        // presenter and repository hold a discriminator left by writeTypedValue. They are cleared
        // right after being written, so nested structures do not repeat it.
        if (discriminatorKey != null) {
            String serialName = (String) this.repository;
            String name = serialName == null ? descriptor.getSerialName() : serialName;
            composer.nextItem();
            composer.printQuoted(discriminatorKey);
            composer.print(':');
            writeString(name);
            this.presenter = null;
            this.repository = null;
        }
        // The same mode reuses this encoder. Otherwise a cached encoder for that mode is used, and
        // only on a cache miss is a new one allocated, which registers itself in the cache.
        if ((WriteMode) this.profileState == mode) {
            return this;
        }
        if (modeCache != null) {
            AppActionHandler cached = modeCache[mode.ordinal()];
            if (cached != null) {
                return cached;
            }
        }
        return new AppActionHandler(composer, format, mode, modeCache);
    }

    /**
     * Separator logic depends on the mode ordinal. In the JSON role, isAppMode is reused as a
     * "quote the next number" flag, which writeInt and writeLong read.
     */
    public void writeSeparator(ElementDescriptor descriptor, int index) {
        JsonComposer composer = (JsonComposer) this.selection;
        int ordinal = ((WriteMode) this.profileState).ordinal();
        boolean quoteNext = true;
        // Ordinal 1 puts a comma before every element except the first and has no names. Example:
        // [1, 2] gets a comma only before index 1.
        if (ordinal == 1) {
            if (!composer.writingFirst) {
                composer.print(',');
            }
            composer.nextItem();
            return;
        }
        // Ordinal 2 alternates key and value. Even indices are keys, so they are quoted. Odd
        // indices are values, preceded by ':' and a space and left unquoted. Example: a map {1: 2}
        // with an Int key is written as "1": 2.
        if (ordinal == 2) {
            if (!composer.writingFirst) {
                if (index % 2 == 0) {
                    composer.print(',');
                    composer.nextItem();
                } else {
                    composer.print(':');
                    composer.space();
                    quoteNext = false;
                }
                this.isAppMode = quoteNext;
                return;
            }
            this.isAppMode = true;
            composer.nextItem();
            return;
        }
        // Ordinal 3 writes exactly two parts. Index 0 is quoted and index 1 follows ", " unquoted.
        // Other indices write nothing.
        if (ordinal == 3) {
            if (index == 0) {
                this.isAppMode = true;
            }
            if (index == 1) {
                composer.print(',');
                composer.space();
                this.isAppMode = false;
            }
            return;
        }
        // Object form: comma unless first, then the quoted element name, ':' and a space. Names
        // are validated before the first one is written.
        if (!composer.writingFirst) {
            composer.print(',');
        }
        composer.nextItem();
        ConnectivityUtils.validateNames((JsonFormat) this.context, descriptor);
        writeString(descriptor.getElementName(index));
        composer.print(':');
        composer.space();
    }

    /**
     * When the quote flag is set, e.g. for a map key, 42 is written as "42". Otherwise the bare
     * digits are written.
     */
    public void writeInt(int value) {
        if (this.isAppMode) {
            writeString(String.valueOf(value));
            return;
        }
        ((JsonWriter) ((JsonComposer) this.selection).output).write(String.valueOf((long) value));
    }

    public void writeLong(long value) {
        if (this.isAppMode) {
            writeString(String.valueOf(value));
            return;
        }
        ((JsonWriter) ((JsonComposer) this.selection).output).write(String.valueOf(value));
    }

    public void writeLongField(ElementDescriptor descriptor, int index, long value) {
        writeSeparator(descriptor, index);
        writeLong(value);
    }

    public void writeNull() {
        ((JsonWriter) ((JsonComposer) this.selection).output).write("null");
    }

    /**
     * A null value is dropped entirely, with no separator and no name, unless explicitNulls is
     * set. When it is written, the separator comes first.
     */
    public void writeNullableValue(ElementDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        if (value == null && !((JsonSettings) this.fragmentManager).explicitNulls) {
            return;
        }
        writeSeparator(descriptor, index);
        // A nullable descriptor leaves null handling to the serializer. Otherwise the literal null
        // is written here.
        if (serializer.getDescriptor().isNullable()) {
            writeTypedValue(serializer, value);
        } else if (value == null) {
            writeNull();
        } else {
            writeTypedValue(serializer, value);
        }
    }

    public void writeValue(ElementDescriptor descriptor, int index, ValueSerializer serializer, Object value) {
        writeSeparator(descriptor, index);
        writeTypedValue(serializer, value);
    }

    /**
     * A discriminator is only chosen when the configured mode ordinal is 1 and the value is a
     * class or object. Ordinals 0 and 2 write none, and any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    public void writeTypedValue(ValueSerializer serializer, Object value) {
        JsonSettings helperRef = ((JsonFormat) this.context).configuration;
        int ordinal = helperRef.discriminatorMode.ordinal();
        String discriminatorKey;
        if (ordinal == 0) {
            discriminatorKey = null;
        } else if (ordinal == 1) {
            ServiceLocator kind = serializer.getDescriptor().getKind();
            if (Checks.areEqual(kind, StructureKinds.CLASS) || Checks.areEqual(kind, StructureKinds.OBJECT)) {
                ElementDescriptor descriptor = serializer.getDescriptor();
                discriminatorKey = helperRef.classDiscriminator;
                // A Discriminator annotation overrides the configured class discriminator key. The
                // first matching annotation wins.
                Iterator iterator = descriptor.getAnnotations().iterator();
                while (iterator.hasNext()) {
                    Annotation annotation = (Annotation) iterator.next();
                    if (annotation instanceof Discriminator) {
                        discriminatorKey = ((Discriminator) annotation).discriminator();
                        break;
                    }
                }
            } else {
                discriminatorKey = null;
            }
        } else if (ordinal == 2) {
            discriminatorKey = null;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // The key and serial name are only stored here. The beginStructure call made while
        // serializing writes them, so this must run before serialize.
        if (discriminatorKey != null) {
            String serialName = serializer.getDescriptor().getSerialName();
            this.presenter = discriminatorKey;
            this.repository = serialName;
        }
        serializer.serialize(this, value);
    }

    public void writeString(String content) {
        ((JsonComposer) this.selection).printQuoted(content);
    }

    /**
     * writingFirst is cleared before the closing token, so the next separator in the enclosing
     * structure prints a comma.
     */
    public void endStructure(ElementDescriptor descriptor) {
        WriteMode stateRef = (WriteMode) this.profileState;
        JsonComposer composer = (JsonComposer) this.selection;
        composer.writingFirst = false;
        composer.print(stateRef.end);
    }

    /**
     * An asset that openFd cannot open (FileNotFoundException) yields null rather than an
     * exception, so callers must check for null. Other IOExceptions propagate.
     */
    public FileInputStream openAssetStream(AssetManager manager, String assetName) throws IOException {
        try {
            return manager.openFd(assetName).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null) {
                message.contains("compressed");
            }
            return null;
        }
    }
}
