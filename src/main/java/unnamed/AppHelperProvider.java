/*
 * Supplies a value chosen by kind. Kind 0 builds a new AppHelper2 on every get call, using a
 * Context taken from the payload of a nested AppHelperProvider, with fresh Dispatchers and
 * DefaultSettingsTransform objects made from 24. Any other kind returns payload unchanged.
 */
package unnamed;

import android.content.Context;

public final class AppHelperProvider implements ValueSupplier
{
    public final int kind;
    public final Object payload;

    public AppHelperProvider(int kind, Object payload)
    {
        super();
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object get()
    {
        int kind = this.kind;
        Object payload = this.payload;
        switch(kind)
        {
            case 0:
                AppHelperProvider it = (AppHelperProvider)payload;
                final Context context = (Context)it.payload;
                Dispatchers taskContext = new Dispatchers(24);
                DefaultSettingsTransform transform = new DefaultSettingsTransform(24);
                return new AppHelper2(context, taskContext, transform, 9, false);
            default:
                return payload;
        }
    }
}
