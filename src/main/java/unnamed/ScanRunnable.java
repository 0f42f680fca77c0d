package unnamed;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.HashSet;

/**
 * UsageStatsScanner's scan. Kind 0 (scanTask, posted on the main thread) starts the scan on its
 * own thread unless one is still running; kind 1 is that thread's body: it reads the usage events
 * since the last scan (at most scanIntervalDays back), records every move to the foreground
 * (processEvent), stores the scan time and reloads the usage-based system groups when launch
 * counts or last-use times changed.
 */
public final class ScanRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ScanRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        UsageStatsScanner scanner = (UsageStatsScanner) target;
        switch (kind) {
            case 0: {
                synchronized (scanner) {
                    Thread running = scanner.scanThread;
                    if (running != null && running.isAlive()) {
                        return;
                    }
                    Thread thread = new Thread(new ScanRunnable(scanner, 1), "UsageStatsScan");
                    scanner.scanThread = thread;
                    thread.start();
                }
                return;
            }
            default: {
                try {
                    scan(scanner);
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                return;
            }
        }
    }

    private static void scan(UsageStatsScanner scanner) {
        if (!scanner.hasUsageAccess(scanner.app)) {
            return;
        }
        if (scanner.usageStatsManager == null) {
            scanner.usageStatsManager = (UsageStatsManager) scanner.app.getSystemService(Context.USAGE_STATS_SERVICE);
        }
        long now = System.currentTimeMillis();
        long from = Math.max(scanner.prefs.getLongPref("last_usage_stat_scan", 0L),
                now - scanner.scanIntervalDays * 86400000L);
        UsageEvents events = scanner.usageStatsManager.queryEvents(from, now);
        if (events != null) {
            UsageEvents.Event event = new UsageEvents.Event();
            while (events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    scanner.processEvent(event);
                }
            }
        }
        scanner.prefs.putLongPref("last_usage_stat_scan", now);
        scanner.prefs.applyPrefs();

        // primary: items whose launch count changed; secondary: packages used since the last scan.
        boolean countsChanged, used;
        synchronized (scanner.cache) {
            HashSet changed = (HashSet) scanner.cache.primary;
            HashSet packages = (HashSet) scanner.cache.secondary;
            countsChanged = !changed.isEmpty();
            used = !packages.isEmpty();
            changed.clear();
            packages.clear();
        }
        if (countsChanged) {
            SystemGroupsManager.getInstance().loadMostUsedGroup();
        }
        if (used) {
            SystemGroupsManager.getInstance().loadLastUsedGroup();
        }
    }
}
