/*
 * Passes an exception to the platform's uncaught-exception pre-handler, found by reflection on
 * Thread, only on API levels 26 and 27. The lookup runs the first time it is needed, and its
 * outcome, a Method or null, is cached in _preHandler.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class UncaughtExceptionForwarder extends AbstractContext
implements ContextElement
{
	// "this" until the reflective lookup has run, then the Method or null
	private volatile Object _preHandler;

	public UncaughtExceptionForwarder()
	{
		super(HandlerKeys.EXCEPTION_HANDLER);
		_preHandler = this;
	}
	
	// Hands the exception to the platform's pre-handler on API 26 and 27.
	public final void handleException(Throwable exception)
	throws IllegalAccessException, InvocationTargetException
	{
		int c = Build.VERSION.SDK_INT;
		if((26 <= c) && (c < 28))
		{
			Object h = _preHandler;
			Method m;
			
			if(h != this)
			{
				m = h == null ? null : (Method)h;
			}
			else
			{
				try
				{
					// Only a public static method is used; any failure in the lookup caches null,
					// so it is not tried again.
					Method m2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class[])null);
					int modifiers = m2.getModifiers();
					boolean ok = Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers);
					if(!ok)
					{
						m2 = null;
					}
					m = m2;
				}
				catch(final Throwable t)
				{
					m = null;
				}
				_preHandler = m;
			}

			Object preHandler = m != null ? m.invoke(null, (Object[])null) : null;

			// A result that is not an UncaughtExceptionHandler, including null, is ignored.
			if(!(preHandler instanceof Thread.UncaughtExceptionHandler))
			{
				preHandler = null;
			}
			
			Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler)preHandler;

			if((handler != null))
			{
				Thread thread = Thread.currentThread();
				handler.uncaughtException(thread, exception);
			}
		}
	}
}
