/*
 * Handler whose behaviour depends on a kind fixed by the constructor used. Kind 0 wraps an
 * AdapterListener and runs on a HandlerThread's looper, kind 1 drives a Command from message data,
 * and kind 2 delivers dialog button clicks and dismissals. The untyped target holds the object
 * each kind casts to, so kind and target must agree.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public final class MultiHandler extends Handler {

    public final int kind;
    /**
     * Kind 2 expects a WeakReference to a DialogInterface here when button messages arrive. No
     * constructor sets it, so it has to be assigned directly.
     */
    public Object target;

    public MultiHandler(AdapterListener adapterListener, HandlerThread handlerThread) {
        super(handlerThread.getLooper());
        this.kind = 0;
        this.target = adapterListener;

    }

    @Override
    public void handleMessage(Message message) {
        switch (kind) {
            case 0:
                int arg1 = message.arg1;
                AdapterListener adapterListener = (AdapterListener) target;
                synchronized (adapterListener) {
                    Iterator it = ((LinkedList) adapterListener.queue).iterator();
                    if (it.hasNext()) {
                        if (it.next() == null) {
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                // Reached only when the listener's queue has no entries, and then the base Handler
                // handling runs.
                super.handleMessage(message);
                break;

            case 1:
                Command command = (Command) target;
                // action and text come from the message's data Bundle. A missing action reads as 0
                // and matches no branch, and a missing text is null.
                int action = message.getData().getInt("action");
                String string = message.getData().getString("text");
                if (action == 1) {
                    command.showText(command.textHolder, string);
                } else if (action == 2) {
                    command.restore(command.defaultState);
                } else if (action == 3) {
                    command.complete();
                }
                break;
            default:
                // -1, -2 and -3 are the DialogInterface BUTTON_POSITIVE, BUTTON_NEGATIVE and
                // BUTTON_NEUTRAL values. For these, the listener in obj is called with the dialog
                // from target and the button value. what 1 dismisses the dialog in obj, and any
                // other what is ignored.
                switch (message.what) {
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) target).get(), message.what);
                        break;
                    case 1:
                        ((DialogInterface) message.obj).dismiss();
                        break;
                }
                break;
        }
    }

    /**
     * The implicit Handler() call binds to the current thread's looper, so this constructor needs
     * a thread that has a Looper.
     */
    public MultiHandler(Command command) {
        this.kind = 1;
        this.target = command;
    }

    /**
     * Also binds to the current thread's looper, and leaves target null.
     */
    public MultiHandler() {
        this.kind = 2;
    }
}
