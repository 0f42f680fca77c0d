package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

/**
 * Short messages, and the small holders the code keeps under this name:
 * <ul>
 * <li>static show(...): a toast, posted to the main thread so any thread may call it;</li>
 * <li>(ViewGroup): the activity's message host, which shows a bar with an action button at the
 * bottom of its container (showWithAction);</li>
 * <li>(root, first, second, kind) and inflate(...): view bindings. Kind 0 holds gridView and
 * groupedView, kind 1 progressBar and webView; inflate fills content and list when the layout
 * has them.</li>
 * <li>(kind, false): a node of a linked list of values (value, next), as the toString builders
 * use it.</li>
 * </ul>
 */
public final class ToastUtils
{
    private static final int LONG_DURATION = 2000;
    private static Handler mainHandler;

    // message host
    public ViewGroup container;
    /** The bar shown now, null when none. */
    public View controller;

    // view bindings
    public View root;
    public View content;
    public View list;
    public View gridView;
    public View groupedView;
    public View progressBar;
    public View webView;

    // list node
    public int kind;
    public Object value;
    public Object next;

    public ToastUtils(ViewGroup container)
    {
        this.container = container;
    }

    public ToastUtils(int kind, boolean unused)
    {
        this.kind = kind;
    }

    public ToastUtils(View root, View first, View second, int kind)
    {
        this.root = root;
        if (kind == 0)
        {
            this.gridView = first;
            this.groupedView = second;
        }
        else
        {
            this.progressBar = first;
            this.webView = second;
        }
    }

    private ToastUtils(View root)
    {
        this.root = root;
        this.content = root.findViewById(R.id.content);
        this.list = root.findViewById(android.R.id.list);
    }

    /** Inflates layoutId into container without attaching it. */
    public static ToastUtils inflate(LayoutInflater inflater, ViewGroup container, int layoutId)
    {
        return new ToastUtils(inflater.inflate(layoutId, container, false));
    }

    private static void runOnMain(Runnable runnable)
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            runnable.run();
            return;
        }
        synchronized (ToastUtils.class)
        {
            if (mainHandler == null)
            {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    public static void show(int resId)
    {
        show(ContextHelper.getAppContext().getString(resId));
    }

    public static void show(String text)
    {
        show(text, LONG_DURATION);
    }

    /** durationMs above 2000 shows a long toast. */
    public static void show(final String text, final int durationMs)
    {
        runOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(ContextHelper.getAppContext(), text, durationMs > LONG_DURATION ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows text with an action button in the resumed activity's message host; without one, the
     * text alone is shown as a long toast.
     */
    public static void showWithAction(final String text, final int actionResId, final View.OnClickListener action)
    {
        runOnMain(new Runnable()
        {
            @Override
            public void run()
            {
                ToolbarActivity activity = ContextHelper.instance.currentActivity;
                ToastUtils host = activity != null && activity.resumed ? activity.edgeToEdgeHelper : null;
                if (host == null || host.container == null)
                {
                    show(text, LONG_DURATION + 1);
                    return;
                }
                host.showBar(text, actionResId, action, 5000);
            }
        });
    }

    /** Replaces the shown bar with a new one, removed after durationMs or when its action runs. */
    public final void showBar(CharSequence text, int actionResId, final View.OnClickListener action, int durationMs)
    {
        dismiss();
        Context context = container.getContext();
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ShellUtils.dpToPx(context, 12);
        bar.setPadding(padding, padding / 2, padding / 2, padding / 2);
        bar.setBackgroundColor(0xE0323232);
        TextView message = new TextView(context);
        message.setTextColor(0xFFFFFFFF);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (actionResId != 0)
        {
            Button button = new Button(context);
            button.setText(actionResId);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dismiss();
                    if (action != null)
                    {
                        action.onClick(view);
                    }
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (container instanceof FrameLayout)
        {
            container.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        else
        {
            container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        controller = bar;
        final View shown = bar;
        bar.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (controller == shown)
                {
                    dismiss();
                }
            }
        }, durationMs);
    }

    /** Removes the shown bar, if any. */
    public final void dismiss()
    {
        View bar = controller;
        controller = null;
        if (bar != null && bar.getParent() instanceof ViewGroup)
        {
            ((ViewGroup) bar.getParent()).removeView(bar);
        }
    }
}
