/*
 * Collects static helpers that forward one call each to Android, java.util, stream, jsoup-node and
 * future-completion APIs, adding no logic of their own. The exceptions are two executor shutdown
 * routines. They leave the shared ForkJoinPool common pool alone on SDK levels above 23. Otherwise
 * they shut the executor down and block until it terminates.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.icu.text.DateFormat;
import android.media.browse.MediaBrowser;
import android.media.session.MediaController;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.security.NetworkSecurityPolicy;
import android.widget.EditText;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.channels.SeekableByteChannel;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jsoup.nodes.Node;

import retrofit2.HttpException;

public abstract class PlatformCompat {
    public static String formatDate(DateFormat sdf, Date d) {
        return sdf.format(d);
    }

    public static boolean isCleartextTrafficPermitted(NetworkSecurityPolicy policy, String hostname) {
        return policy.isCleartextTrafficPermitted(hostname);
    }

    public static void prepareFromSearch(MediaController.TransportControls controls, String query, Bundle extras) {
        controls.prepareFromSearch(query, extras);
    }

    public static void subscribe(MediaBrowser browser, String str, Bundle options, MediaBrowser.SubscriptionCallback subscriptionCallback) {
        browser.subscribe(str, options, subscriptionCallback);
    }

    public static void unsubscribe(MediaBrowser browser, String str, MediaBrowser.SubscriptionCallback subscriptionCallback) {
        browser.unsubscribe(str, subscriptionCallback);
    }

    /**
     * IntKeySelector is passed where Comparator.comparingInt expects an int key function.
     */
    public static Comparator comparingInt(IntKeySelector keySelector) {
        return Comparator.comparingInt(keySelector);
    }

    public static int getMinSdkVersion(ApplicationInfo applicationInfo) {
        return applicationInfo.minSdkVersion;
    }

    public static Optional findFirst(Stream stream) {
        return stream.findFirst();
    }

    public static Class completableFutureClass() {
        return CompletableFuture.class;
    }

    public static void prepareFromMediaId(MediaController.TransportControls controls, String mediaId, Bundle extras) {
        controls.prepareFromMediaId(mediaId, extras);
    }

    public static void prepareFromUri(MediaController.TransportControls controls, Uri uri, Bundle extras) {
        controls.prepareFromUri(uri, extras);
    }

    public static void prepare(MediaController.TransportControls controls) {
        controls.prepare();
    }

    /**
     * Sorts the list in place; the comparator decides the order of equal keys only through
     * List.sort's stable merge.
     */
    public static void sortList(ArrayList arrayList, Comparator comparator) {
        arrayList.sort(comparator);
    }

    /**
     * An empty Optional yields null.
     */
    public static Object orElseNull(Optional optional) {
        return optional.orElse(null);
    }

    public static void setImeHintLocales(EditText editText, LocaleList localeList) {
        editText.setImeHintLocales(localeList);
    }

    /**
     * Moves the channel back to its start; a closed channel makes position throw an IOException.
     */
    public static void rewind(SeekableByteChannel channel) throws IOException {
        channel.position(0L);
    }

    // Intentionally empty.
    public static void noOp() {
    }

    public static boolean testNode(Predicate predicate, Node node) {
        return predicate.test(node);
    }

    public static UncheckedIOException wrapUnchecked(IOException e) {
        return new UncheckedIOException(e);
    }

    public static Collector toCollection(CollectionSupplier supplier) {
        return Collectors.toCollection(supplier);
    }

    /**
     * The same Throwable is passed straight through; completeWithHttpError does the same for an
     * HttpException.
     */
    public static void completeExceptionally(CompletableTask completableFuture, Throwable throwable) {
        completableFuture.completeExceptionally(throwable);
    }

    public static void completeWithHttpError(CompletableTask completableFuture, HttpException httpException) {
        completableFuture.completeExceptionally(httpException);
    }

    public static void completeWithResult(CompletableTask completableFuture, TaskResult taskResult) {
        completableFuture.complete(taskResult);
    }

    public static void completeWithValue(CompletableTask completableFuture, Object obj) {
        completableFuture.complete(obj);
    }

    public static Stream filterStream(Stream stream, Predicate predicate) {
        return stream.filter(predicate);
    }

    public static Object applyOperator(UnaryOperator operator, Node node) {
        return operator.apply(node);
    }

    public static Stream filterWith(Stream stream, StreamPredicate predicate) {
        return stream.filter(predicate);
    }

    public static Collector toNewCollection(CollectionSupplier supplier) {
        return Collectors.toCollection(supplier);
    }

    // Shuts the executor down and waits for it to terminate, restoring the interrupt flag if interrupted.
    public static void shutdownAndAwait(ExecutorShutdown executor) {
        // The body runs on SDK 23 or lower for any executor, and above 23 only when the executor
        // is not the common pool. Example: SDK 24 with the common pool does nothing.
        if (Build.VERSION.SDK_INT <= 23 || executor != ForkJoinPool.commonPool()) {
            boolean terminated = executor.isTerminated();
            if (!terminated) {
                executor.shutdown();
                boolean interrupted = false;
                while (!terminated) {
                    try {
                        // Waits in one-day slices and loops until awaitTermination reports true.
                        terminated = executor.awaitTermination(1L, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        // Only the first interrupt triggers shutdownNow; later interrupts are
                        // absorbed while the wait continues.
                        if (!interrupted) {
                            executor.shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                if (interrupted) {
                    // The interrupt flag is set again after waiting, so callers still see that an
                    // interrupt arrived.
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Compares the holder itself with the common pool but checks termination on its delegate, then
     * shuts the holder down and waits on the delegate through AndroidCompatUtils.
     */
    public static void shutdownIfNotCommon(ExecutorHolder executor) {
        if (Build.VERSION.SDK_INT > 23 && executor == ForkJoinPool.commonPool()) {
            return;
        }
        if (executor.delegate.isTerminated()) {
            return;
        }
        executor.shutdown();
        AndroidCompatUtils.shutdownAndAwait(executor.delegate);
    }
}
