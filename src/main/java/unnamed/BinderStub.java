package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for in-process binder services; subclasses handle calls in handleTransaction.
 */
public abstract class BinderStub extends Binder implements IInterface
{
    /**
     * Creates a binder and attaches it as the local implementation of the given descriptor.
     *
     * @param interfaceDescriptor The descriptor as returned by
     * {@linkplain Binder#getInterfaceDescriptor()}.
     */
    public BinderStub(String interfaceDescriptor)
    {
        // Lets queryLocalInterface return this object, so callers in the same process skip
        // parceling.
        this.attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder()
    {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException
    {
        // Codes above the user range are system transactions handled by Binder itself
        if (code > LAST_CALL_TRANSACTION)
        {
            // Transactions the base Binder leaves unhandled still go to handleTransaction.
            if (super.onTransact(code, data, reply, flags))
            {
                return true;
            }
        } else
        {
            // Throws SecurityException when the caller's interface token differs from this
            // descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return handleTransaction(code, data, reply, flags);
    }

    /**
     * Handle transactions for this binder.
     *
     * @param code The code of the requested procedure call.
     * @param data The arguments of the procedure call.
     * @param reply A place to store the return value.
     * @param flags Additional flags.
     * @return Whether the transaction was handled.
     */
    public abstract boolean handleTransaction(int code, Parcel data, Parcel reply, int flags);
}
