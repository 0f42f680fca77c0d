package unnamed;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordatia.appmanager.ApplicationMain;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityAppGroup;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.encoders.EncodingException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.zip.Adler32;

import javax.net.ssl.HttpsURLConnection;

/**
 * Roles R8 merged into AppHelper2 that the program never calls, moved here unchanged (stays out
 * of the build; members keep their AppHelper2 form):
 * - Firebase Crashlytics: PrefixFilter "aqs." and ResultCache statics, kind 1 executor workers,
 *   persistSessionId, Background/Blocking thread-name checks, kind 7/18 settings request
 *   (appendQueryParams, putMapEntry, fetchUrl), kind 6 analytics listener (logEventSync, onEvent
 *   = AnalyticsEventListener), kind 0 (OwnerHolder), kind 23.
 * - datatransport JobInfoScheduler (buildEvent, scheduleUpload, setBackendName), Firebase encoders
 *   (encodeToStream).
 * - Guava MoreObjects.ToStringHelper (kind 22 constructor and toString).
 * - Play Billing connection callback (resetPendingFlag, runCallback on AppRepositoryStore).
 * - AndroidSVG renderer internals of the carried-in copy (findElementById, findReferencedElement);
 *   the program now uses com.caverock.androidsvg.SVG.
 * - Dagger: kind 10 constructor and configureActivity (MembersInjector for gui.ActivityMain; the
 *   component is never built, ActivityMain sets its fields itself).
 * - onResult (BooleanCallback2, group shortcut update): program code whose only creator would be
 *   the missing gui.ActivityAppGroup (needs ShortcutSpec, ResultUtils); return it to AppHelper2
 *   (with "implements BooleanCallback2") when that screen is written.
 */
public abstract class AppHelper2Lib {
    public static final PrefixFilter prefixFilter = new PrefixFilter(0);

    public static final ResultCache resultCache = new ResultCache(0);

    public AppHelper2(final ExecutorService backgroundService, final ExecutorService blockingService) {
        this.kind = 1;
        this.primary = new ExecutorWorker(backgroundService);
        this.secondary = new ExecutorWorker(backgroundService);
        WorkerChecks.check(null);
        this.tertiary = new ExecutorWorker(blockingService);
    }

    /**
     * Creates an empty marker file named "aqs." + session id. Nothing happens if either argument
     * is null, and a failure is only logged.
     */
    public static void persistSessionId(final OwnerHolder ownerHolder, final String s, final String str) {
        if (s != null && str != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append("aqs.");
            sb.append(str);
            try {
                ownerHolder.fileFor(s, sb.toString()).createNewFile();
            } catch (IOException ex) {
                Log.w("FirebaseCrashlytics", "Failed to persist App Quality Sessions session id.", ex);
            }
        }
    }

    public static final void checkBackgroundThreadName() {
        if (!StringChecks.matches("Firebase Background Thread #", Thread.currentThread().getName())) {
            Thread.currentThread().getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
        }
    }

    public static final void checkBlockingThreadName() {
        if (!StringChecks.matches("Firebase Blocking Thread #", Thread.currentThread().getName())) {
            Thread.currentThread().getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
        }
    }

    public static String appendQueryParams(final String obj, final HashMap hashMap) throws UnsupportedEncodingException {
        final StringBuilder sb = new StringBuilder();
        final Iterator<Map.Entry> iterator = hashMap.entrySet().iterator();
        final Map.Entry<String, String> entry = iterator.next();
        sb.append(entry.getKey());
        sb.append("=");
        String encode;
        if (entry.getValue() != null) {
            encode = URLEncoder.encode(entry.getValue(), "UTF-8");
        } else {
            encode = "";
        }
        sb.append(encode);
        while (iterator.hasNext()) {
            final Map.Entry<String, String> entry2 = iterator.next();
            sb.append("&");
            sb.append(entry2.getKey());
            sb.append("=");
            String encode2;
            if (entry2.getValue() != null) {
                encode2 = URLEncoder.encode(entry2.getValue(), "UTF-8");
            } else {
                encode2 = "";
            }
            sb.append(encode2);
        }
        final String string = sb.toString();
        if (string.isEmpty()) {
            return obj;
        }
        if (obj.contains("?")) {
            String string2;
            if (!obj.endsWith("&")) {
                string2 = "&".concat(string);
            } else {
                string2 = string;
            }
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(obj);
            sb2.append(string2);
            return sb2.toString();
        }
        final StringBuilder sb3 = new StringBuilder();
        sb3.append(obj);
        sb3.append("?");
        sb3.append(string);
        return sb3.toString();
    }

    /**
     * Depth-first search that checks the container's own label, then each child in order, and
     * recurses into nested containers. The first match wins. The container passed in must also be
     * an ItemBase.
     */
    public static ItemBase findElementById(final SvgContainer svgContainer, final String s) {
        final ItemBase element = (ItemBase) svgContainer;
        if (s.equals(element.label)) {
            return element;
        }
        for (final ViewNode viewNode : (List<ViewNode>) svgContainer.getChildren()) {
            if (!(viewNode instanceof ItemBase)) {
                continue;
            }
            final ItemBase child = (ItemBase) viewNode;
            if (s.equals(child.label)) {
                return child;
            }
            if (!(viewNode instanceof SvgContainer)) {
                continue;
            }
            final ItemBase byId = findElementById((SvgContainer) viewNode, s);
            if (byId != null) {
                return byId;
            }
        }
        return null;
    }

    public void putMapEntry(final String s, final String s2) {
        ((HashMap) this.tertiary).put(s, s2);
    }

    public void resetPendingFlag() {
        ((AppRepositoryStore) this.tertiary).loaded = false;
    }

    /**
     * Code 0 marks the store loaded and runs primary. Any other code drops the pending items and
     * runs secondary.
     */
    public void runCallback(final Request request) {
        if (request.code == 0) {
            ((AppRepositoryStore) this.tertiary).loaded = true;
            ((Runnable) this.primary).run();
        } else {
            ((AppRepositoryStore) this.tertiary).pendingItems = null;
            ((Runnable) this.secondary).run();
        }
    }

    /**
     * Resolves a "#id" reference. One pair of matching quotes is removed and escaped quotes inside
     * are restored. Backslash-newline sequences are dropped and "\A" becomes a newline. For
     * example, "'#grad1'" resolves the id "grad1". Anything without "#" and at least one more
     * character returns null.
     */
    public ItemBase findReferencedElement(String str) {
        if (str == null) {
            return null;
        }
        if (str.startsWith("\"") && str.endsWith("\"")) {
            str = str.substring(1, str.length() - 1).replace("\\\"", "\"");
        } else if (str.startsWith("'") && str.endsWith("'")) {
            str = str.substring(1, str.length() - 1).replace("\\'", "'");
        }
        final String replace = str.replace("\\\n", "").replace("\\A", "\n");
        if (replace.length() <= 1 || !replace.startsWith("#")) {
            return null;
        }
        final String substring = replace.substring(1);
        final HashMap hashMap = (HashMap) this.tertiary;
        if (substring.length() == 0) {
            return null;
        }
        // The document's own label is checked first. Lookups are then cached in the tertiary map,
        // including null results, so an unknown id is searched for only once.
        if (substring.equals(((SvgDocument) this.primary).label)) {
            return (SvgDocument) this.primary;
        }
        if (hashMap.containsKey(substring)) {
            return (ItemBase) hashMap.get(substring);
        }
        final ItemBase f = findElementById((SvgDocument) this.primary, substring);
        hashMap.put(substring, f);
        return f;
    }

    @Override
    public void configureActivity(final Object o) {
        final ActivityMain activity = (ActivityMain) o;
        final ActivityInjectorFactory activityInjectorFactory = (ActivityInjectorFactory) this.tertiary;
        activity.injectedContext = KeyProvider.unwrap((DelegatingHandler) activityInjectorFactory.contextProvider);
        activity.appSettings = (AppSettings) ((InjectorProvider) activityInjectorFactory.settingsProvider).get();
        activity.statsUploader = (StatsUploader) ((InjectorProvider) activityInjectorFactory.statsProvider).get();
        final ProviderFactory2 activityKey = (ProviderFactory2) activityInjectorFactory.activityKey;
        final ProviderFactory2 repositoryKey = (ProviderFactory2) this.primary;
        AppUtils2.checkBinding(ActivityMain.class, activityKey);
        activity.injectorHandler = new DelegatingHandler(RouteTable.create(2, new Object[] { ActivityMain.class, activityKey, RepositoryFragment.class, repositoryKey }, null));
        activity.settingsBuilder = (SettingsBuilder) ((InjectorProvider) this.secondary).get();
    }

    /**
     * Collects every missing required field into one message, such as " backendName priority". The
     * byte payload in primary may be null.
     */
    public EventList buildEvent() {
        String str = "";
        if (this.secondary == null) {
            str = " backendName";
        }
        if (this.tertiary == null) {
            str = str.concat(" priority");
        }
        if (str.isEmpty()) {
            return new EventList((String) this.secondary, (byte[]) this.primary, (Priority) this.tertiary);
        }
        MultiTypeAdapter.throwIllegalState("Missing required properties:".concat(str));
        return null;
    }

    public void scheduleUpload(final EventList eventList, final int value, final boolean b) {
        final SchedulerConfig schedulerConfig = (SchedulerConfig) this.tertiary;
        final Context context = (Context) this.primary;
        final ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        final Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        final String backendName = eventList.backendName;
        adler32.update(backendName.getBytes(Charset.forName("UTF-8")));
        final Priority priority = eventList.priority;
        // Job id is an Adler32 checksum over the package name, backend name, the priority value as
        // 4 big-endian bytes, and the extras if present, cast to int. The same transport context
        // always gets the same job id, so scheduling again replaces the pending job with that id.
        adler32.update(ByteBuffer.allocate(4).putInt(PriorityMapper.toValue(priority)).array());
        final byte[] extrasBytes = eventList.extras;
        if (extrasBytes != null) {
            adler32.update(extrasBytes);
        }
        final int n = (int) adler32.getValue();
        // Unless b forces it, nothing is scheduled when a pending job with this id already has an
        // attemptNumber at or above the requested one. A missing extra reads as 0. A pending job
        // with a lower attempt number is replaced below.
        if (!b) {
            for (final JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
                final int int1 = ((BaseBundle) jobInfo.getExtras()).getInt("attemptNumber");
                if (jobInfo.getId() == n) {
                    if (int1 >= value) {
                        Log.d("TRuntime.JobInfoScheduler", String.format("Upload for context %s is already scheduled. Returning...", eventList));
                        return;
                    }
                    break;
                }
            }
        }
        final Cursor rawQuery = ((EventDatabase) this.secondary).getDatabase().rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?", new String[] { backendName, String.valueOf(PriorityMapper.toValue(priority)) });
        Long nextRequest;
        try {
            // With no stored row for this backend and priority, the next allowed request time
            // counts as 0.
            if (rawQuery.moveToNext()) {
                nextRequest = rawQuery.getLong(0);
            } else {
                nextRequest = 0L;
            }
        } finally {
            rawQuery.close();
        }
        final long long1 = nextRequest;
        final JobInfo.Builder builder = new JobInfo.Builder(n, componentName);
        builder.setMinimumLatency(schedulerConfig.computeDelay(priority, long1, value));
        final Set flags = ((ConfigValue) schedulerConfig.values.get(priority)).flags;
        // Network type 2 is JobInfo.NETWORK_TYPE_UNMETERED, and 1 is NETWORK_TYPE_ANY.
        if (flags.contains(JobConstraint.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(JobConstraint.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(JobConstraint.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        final PersistableBundle extras = new PersistableBundle();
        ((BaseBundle) extras).putInt("attemptNumber", value);
        ((BaseBundle) extras).putString("backendName", backendName);
        ((BaseBundle) extras).putInt("priority", PriorityMapper.toValue(priority));
        // Extras go into the bundle as Base64 with DEFAULT flags, so the string may contain line
        // breaks.
        if (extrasBytes != null) {
            ((BaseBundle) extras).putString("extras", Base64.encodeToString(extrasBytes, 0));
        }
        builder.setExtras(extras);
        final Object[] args = {eventList, n, schedulerConfig.computeDelay(priority, long1, value), nextRequest, value};
        if (Log.isLoggable("TRuntime.JobInfoScheduler", 3)) {
            String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", args);
        }
        jobScheduler.schedule(builder.build());
    }

    public void setBackendName(final String secondary) {
        if (secondary != null) {
            this.secondary = secondary;
            return;
        }
        MultiTypeHandler.throwNullPointer("Null backendName");
    }

    /**
     * The lock on secondary lets only one event wait at a time. The latch in tertiary is released
     * by onEvent when "_ae" arrives. The wait is at most 500 ms, and a timeout is only logged.
     */
    @Override
    public void logEventSync(final Bundle bundle) {
        synchronized (this.secondary) {
            final IconCache instance = IconCache.instance;
            final StringBuilder sb = new StringBuilder("Logging event _ae to Firebase Analytics with params ");
            sb.append(bundle);
            instance.debug(sb.toString());
            this.tertiary = new CountDownLatch(1);
            ((AdapterListener) this.primary).logAppEvent(bundle);
            instance.debug("Awaiting app exception callback from Analytics...");
            try {
                if (((CountDownLatch) this.tertiary).await(500L, TimeUnit.MILLISECONDS)) {
                    instance.debug("App exception callback received from Analytics listener.");
                } else {
                    instance.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException ex) {
                Log.e("FirebaseCrashlytics", "Interrupted while awaiting app exception callback from Analytics listener.", (Throwable) null);
            }
            this.tertiary = null;
        }
    }

    /**
     * Events arriving while no latch is set, or under any other name, are ignored.
     */
    @Override
    public void onEvent(final String s, final Bundle bundle) {
        final CountDownLatch countDownLatch = (CountDownLatch) this.tertiary;
        if (countDownLatch != null && "_ae".equals(s)) {
            countDownLatch.countDown();
        }
    }

    /**
     * Does nothing unless the group has an id. From API 26, when pinning is supported, the
     * existing pinned shortcut is updated in place. Otherwise the old shortcut is removed by
     * intent and name, and a pin is requested.
     */
    @Override
    public void onResult(final boolean b) {
        final ActivityAppGroup activityAppGroup = (ActivityAppGroup) this.tertiary;
        if (activityAppGroup.groupId == 0) {
            return;
        }
        final AppGroup appGroup = activityAppGroup.appGroup;
        final Intent intent = (Intent) this.primary;
        final String s = (String) this.secondary;
        final ShortcutSpec spec = ResultUtils.createShortcutSpec(appGroup, null);
        AppUtils2.prepareShortcutIntent(activityAppGroup, spec);
        if (Build.VERSION.SDK_INT >= 26) {
            final ShortcutManager shortcutManager = activityAppGroup.getSystemService(ShortcutManager.class);
            if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
                final ShortcutInfo buildShortcutInfo = AppUtils2.buildShortcutInfo(activityAppGroup, spec);
                if (buildShortcutInfo == null) {
                    return;
                }
                final ArrayList<ShortcutInfo> list = new ArrayList<ShortcutInfo>(1);
                list.add(buildShortcutInfo);
                shortcutManager.updateShortcuts(list);
                return;
            }
        }
        AppUtils2.removeShortcut((Context) activityAppGroup, intent, s);
        AppUtils2.requestPinShortcut((Context) activityAppGroup, spec);
    }

    /**
     * The encoder registered for EncodableValue is required; without it an EncodingException is
     * thrown.
     */
    public void encodeToStream(final EncodableValue value, final ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        final HashMap encoders = (HashMap) this.primary;
        final MapFields fields = new MapFields(byteArrayOutputStream, encoders, (HashMap) this.secondary, (ContextualInterface) this.tertiary);
        final ValueEncoder encoder = (ContextualInterface) encoders.get(EncodableValue.class);
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(EncodableValue.class));
        }
        encoder.encode(value, fields);
    }

    /**
     * Connect and read timeouts are 10 s each, and the headers come from tertiary.
     * HttpsURLConnection.getInputStream throws for HTTP error statuses, so those end as
     * IOException, not as a result holding the code. The URL must be https, or the cast fails. The
     * stream and connection are closed on every path.
     */
    public DialogBuilder fetchUrl() throws IOException {
        checkBlockingThreadName();
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        try {
            final HashMap hashMap = (HashMap) this.primary;
            final String url = appendQueryParams((String) this.secondary, hashMap);
            final StringBuilder sb = new StringBuilder();
            sb.append("GET Request URL: ");
            sb.append(url);
            final String string = sb.toString();
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", string, (Throwable) null);
            }
            final URL url2 = new URL(url);
            httpsURLConnection = (HttpsURLConnection) url2.openConnection();
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            for (final Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.tertiary).entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            final int responseCode = httpsURLConnection.getResponseCode();
            inputStream = httpsURLConnection.getInputStream();
            String read;
            if (inputStream != null) {
                final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                final char[] buffer = new char[8192];
                final StringBuilder sb2 = new StringBuilder();
                while (true) {
                    final int read2 = reader.read(buffer);
                    if (read2 == -1) {
                        break;
                    }
                    sb2.append(buffer, 0, read2);
                }
                read = sb2.toString();
            } else {
                read = null;
            }
            return new DialogBuilder(responseCode, read);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }
    }

    /**
     * Lists the values after the head node as "name{v1, v2}". An array value is printed by
     * deepToString on a one-element wrapper with the outer brackets removed, so int[]{1, 2} prints
     * as "[1, 2]".
     */
    @Override
    public String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 22: {
                final StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.secondary);
                sb.append('{');
                String str = "";
                for (ToastUtils toastUtils = (ToastUtils) ((ToastUtils) this.primary).next; toastUtils != null; toastUtils = (ToastUtils) toastUtils.next) {
                    final Object value = toastUtils.value;
                    sb.append(str);
                    if (value != null && value.getClass().isArray()) {
                        final String deepToString = Arrays.deepToString(new Object[] { value });
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        sb.append(value);
                    }
                    str = ", ";
                }
                sb.append('}');
                return sb.toString();
            }
        }
    }

    public AppHelper2(final OwnerHolder ownerHolder) {
        this.kind = 0;
        this.secondary = null;
        this.tertiary = null;
        this.primary = ownerHolder;
    }

    public AppHelper2(final String secondary, final HashMap primary) {
        this.kind = 18;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = new HashMap();
    }

    public AppHelper2(final AdapterListener adapterListener) {
        this.kind = 6;
        this.secondary = new Object();
        this.primary = adapterListener;
    }

    /**
     * The head node is both the start of the list (primary) and its current end (tertiary).
     */
    public AppHelper2(final String str) {
        this.kind = 22;
        final ToastUtils value = new ToastUtils(7, false);
        this.tertiary = value;
        this.primary = value;
        this.secondary = str;
    }

    public AppHelper2(final ActivityInjectorFactory factory, final ProviderAdapter adapter) {
        this.kind = 10;
        this.tertiary = factory;
        this.primary = new ProviderFactory2(2, this);
        this.secondary = CachedProviders.of(new IndexedProvider(0, adapter));
    }

    public AppHelper2() {
        this.kind = 23;
        final String string = UUID.randomUUID().toString();
        final Element2 default1 = Element2.DEFAULT;
        this.primary = ProviderAdapter.encodeUtf8(string);
        this.secondary = DefaultValues.EMPTY;
        this.tertiary = new ArrayList();
    }

    public AppHelper2(final URL url, final RequestHeaders tertiary, final String secondary) {
        this.kind = 7;
        this.primary = url;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }
}
