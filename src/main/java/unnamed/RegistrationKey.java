/*
 * Pairs a registration key with a subscriber method; equality needs the very same key object and
 * an equal method.
 */
package unnamed;

public final class RegistrationKey
{
	public final SubscriberMethod listener;
	public final Object key;
	public volatile boolean active;

	public RegistrationKey(Object key, SubscriberMethod listener)
	{
		this.key = key;
		this.listener = listener;
		this.active = true;
	}
	
	@Override
	public final int hashCode()
	{
		// Equal instances share the same key object, so they give the same key hash.
		return key.hashCode() + listener.signature.hashCode();
	}
	
	@Override
	public final boolean equals(Object o)
	{
		if((o instanceof RegistrationKey))
		{
			RegistrationKey other = (RegistrationKey)o;
			if((key == other.key) && listener.equals(other.listener))
			{
				return true;
			}
		}
		return false;
	}
}
