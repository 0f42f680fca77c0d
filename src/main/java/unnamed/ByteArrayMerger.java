package unnamed;

import java.util.Arrays;
import java.util.function.BiFunction;

// Keeps the existing array when its content equals the new one.
public final class ByteArrayMerger implements BiFunction
{
	public final byte[] bytes;
	
	public ByteArrayMerger(byte[] bytes)
	{
		super();
		this.bytes = bytes;
	}
	
	@Override
	public final Object apply(Object t, Object u)
	{
		// The first argument is never read; an equal second array is returned as is.
		byte[] result = (byte[])u;
		
		if(!Arrays.equals(result, bytes))
		{
			result = bytes;
		}
		
		return result;
	}
}
