/*
 * RandomSource that returns the calling thread's ThreadLocalRandom, giving each thread its own
 * generator.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomSource
{
	@Override
	public final Random getRandom()
	{
		return ThreadLocalRandom.current();
	}
}
