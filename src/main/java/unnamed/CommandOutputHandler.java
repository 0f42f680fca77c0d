/*
 * Shell command callback whose mode decides what to do with output lines and lifecycle events.
 * Mode 0 feeds lines into the ShellCommand held by an AppHelper2, and mode 1 records success into
 * an IntHolder2 on exit. Mode 2 logs each line and collects it into a list, and mode 3 splits
 * matching lines into a set. Every line is also passed on to Command. Notifications sent on this
 * object's monitor from onExit and onEnd wake await, which blocks until finished is set.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class CommandOutputHandler extends  Command
{
    public final int mode;
    public final Object target;

    private synchronized void handleExit(int exitCode)
    {
    }

    private void setExitResult(int exitCode)
    {
        // Exit code 0 stores true and any other code stores false; notify then wakes a thread
        // blocked in await on this object.
        synchronized(this)
        {
            ((IntHolder2)target).value = exitCode == 0;
            notify();
            return;
        }
    }

    private synchronized void handleEnd()
    {
    }

    private void wakeWaiter()
    {
        synchronized(this)
        {
            notify();
            return;
        }
    }


    public CommandOutputHandler(AppHelper2 helper)
    {
        // Both the timeout and the single command string come from the helper's ShellCommand.
        super(((ShellCommand) helper.secondary).timeout, new String[]{((ShellCommand) helper.secondary).command});
        mode = 0x0;
        target = helper;
    }

    public CommandOutputHandler(String[] commands, IntHolder2 holder)
    {
        super(10000, commands);
        mode = 0x1;
        target = holder;
    }

    public CommandOutputHandler(String[] commands, Serializable proxy, int kind)
    {
        // The target must match the cast in onOutputLine: an ArrayList for kind 2 (kind 4 moved to CommandOutputHandlerLib).
        // onLine ignores any other kind.
        super(0, false, commands);
        mode = kind;
        target = proxy;
    }

    public CommandOutputHandler(String[] commands, HashSet outList)
    {
        super(158, false, commands);
        mode = 0x3;
        target = outList;
    }

    @Override
    public void onOutputLine(int code, String line)
    {
        switch(mode)
        {
            case 0x0: /* '\0' */
                ((ShellCommand) ((AppHelper2)target).secondary).lines.add(line);
                ((ShellCommand) ((AppHelper2)target).secondary).publish(line);
                break;

            case 0x1: /* '\001' */
                break;

            case 0x2: /* '\002' */
                ShellUtils.logDebug(line);
                ((ArrayList)target).add(line);
                break;

            case 0x3: /* '\003' */
                // Only lines reported with code 158, the same value this mode passes to the
                // superclass constructor, are split on single spaces; repeated words collapse into
                // one entry in the set.
                if(code == 158)
                    ((HashSet)target).addAll(Arrays.asList(line.split(" ")));
                break;
        }
        super.onOutputLine(code, line);
    }

    @Override
    public void onEnd()
    {
        switch(mode)
        {
        default:
            break;

        case 0x0: /* '\0' */
            handleEnd();
            break;

        case 0x1: /* '\001' */
            wakeWaiter();
            break;
        }
    }

    @Override
    public void onExit(int exitcode)
    {
        switch(mode)
        {
        default:
            break;

        case 0x0: /* '\0' */
            handleExit(exitcode);
            break;

        case 0x1: /* '\001' */
            setExitResult(exitcode);
            break;
        }
    }

    public boolean await()
    {
        // The loop is needed because wait can return on notify, on timeout or on interruption;
        // interruptions are swallowed and finished is checked again each time. A timeout of 0
        // waits without limit. The casts expect target to be the AppHelper2 passed to the mode-0
        // constructor.
        while(!finished)
        {
            synchronized(this)
            {
                try
                {
                    int timeout = ((ShellCommand) ((AppHelper2) target).secondary).timeout;

                    if(timeout == 0)
                        wait();
                    else
                        wait(timeout);
                }

                catch(InterruptedException interruptedexception) { }
            }
        }

        return ((ShellCommand) ((AppHelper2) target).secondary).allows(getExitCode());
    }
}
