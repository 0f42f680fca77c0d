package com.tordatia.appmanager.repository;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.base.ContextHelper;

import unnamed.BackgroundTask2;
import unnamed.TaskResultNotifier;

/**
 * The error notifier of a repository task (BackgroundTask3): errorCode 1 = not enough space,
 * 2 = storage not ready, other non-zero codes use the message set by the task.
 */
public final class ErrorState extends TaskResultNotifier {
    public Integer errorCode;

    public ErrorState(BackgroundTask2 owner) {
        super(owner, 0);
    }

    /** The task's own message, or the generic operation error when none was set. */
    public final String getDefaultText() {
        return message != null && message.length() > 0 ? message : ContextHelper.instance.application.getString(R.string.operation_error);
    }
}
