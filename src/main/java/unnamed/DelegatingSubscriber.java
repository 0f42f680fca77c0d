/*
 * Subscriber that passes its outcome on to a wrapped ValueContext.
 */
package unnamed;

public class DelegatingSubscriber extends BaseSubscriber implements ParentLink {
    public final ValueContext delegate;

    public DelegatingSubscriber(ValueContext delegate, CoroutineContext context) {
        super(context, true);
        this.delegate = delegate;
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final ParentLink getParent() {
        ValueContext continuation = this.delegate;
        // The delegate becomes the parent only if it is itself a ParentLink; otherwise there is no
        // parent.
        if (continuation instanceof ParentLink) {
            return (ParentLink) continuation;
        }
        return null;
    }

    @Override
    public void emitValue(Object result) {
        // A value is resumed through a cancellable wrapper of the delegate, while emitError below
        // resumes the delegate directly.
        BackupXmlHelper.dispatchResumeWith(AppDbDialogUtils.wrapInCancellableContext(this.delegate), AppUiUtils2.unwrapValue(result));
    }

    @Override
    public void emitError(Object defaultResult) {
        this.delegate.resumeWith(AppUiUtils2.unwrapValue(defaultResult));
    }
}
