package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two roles by kind. Kind 0 (getInstance): runs BackgroundTask2s on worker threads and keeps each
 * running task under its tag (e.g. "startup_init") until it is released, so screens can find it and
 * attach to it. Kind 1: one screen's tip bar (showTip), remembered as shown in the preferences.
 */
public final class TipManager {
    private static TipManager instance;

    public final int kind;
    private final HashMap<String, BackgroundTask2> tasks = new HashMap<>();
    private ExecutorService executor;
    public AppSettings prefs;
    public TipState state;

    public TipManager(int kind) {
        this.kind = kind;
    }

    public static synchronized TipManager getInstance() {
        if (instance == null) {
            instance = new TipManager(0);
        }
        return instance;
    }

    /** Registers the task under its tag and runs it on a worker thread. */
    public void execute(BackgroundTask2 task) {
        synchronized (this) {
            tasks.put(task.tag, task);
            if (executor == null) {
                executor = Executors.newCachedThreadPool();
            }
        }
        executor.execute(task);
    }

    /** A delayed start (SectionRefreshTask 3) hands its task over when the delay has passed. */
    public void enqueue(BackgroundTask2 task) {
        execute(task);
    }

    /** Forgets the task, unless another task has taken its tag since. */
    public synchronized void release(BackgroundTask2 task) {
        if (tasks.get(task.tag) == task) {
            tasks.remove(task.tag);
        }
    }

    /** The task registered under tag (running, or finished and kept alive), or null. */
    public synchronized BackgroundTask2 getTask(String tag) {
        return tasks.get(tag);
    }

    /** True while a task registered under tag has not finished. */
    public synchronized boolean isActive(String tag) {
        BackgroundTask2 task = tasks.get(tag);
        return task != null && !task.isFinished();
    }

    /**
     * Puts tip messageRes at the top of container. A tap on it plays the fade-out, marks tip id as
     * shown and runs onShown (ActionClickListener 20).
     */
    public void showTip(int id, int messageRes, ViewGroup container, Runnable onShown) {
        prefs = ContextHelper.preferences;
        state = new TipState(id, onShown);
        AnimatedView view = (AnimatedView) LayoutInflater.from(container.getContext()).inflate(R.layout.view_tip, container, false);
        ((TextView) view.findViewById(R.id.tipMessage)).setText(messageRes);
        view.tips = this;
        view.anim = AnimationUtils.loadAnimation(container.getContext(), android.R.anim.fade_out);
        view.setOnClickListener(new ActionClickListener(20, view));
        container.addView(view, 0);
    }
}
