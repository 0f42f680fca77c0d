/*
 * Stateless value type for a murmur3 128 hash function with seed 0: all instances are equal, share
 * the class's hash code and print as Hashing.murmur3_128(0). Loading the class also forces
 * HashSeedSource to initialize.
 */
package unnamed;

import java.io.Serializable;

public final class Murmur3_128HashFunction extends DatabaseHolder implements Serializable
{
    public static final int SEED;

    static
    {
        SEED = 0;
        // touches HashSeedSource so that it gets initialized
        int seed = HashSeedSource.VALUE;
    }

    protected Murmur3_128HashFunction()
	{
        super(0);
    }

    @Override
    public final boolean equals(Object object)
	{
        // Instances carry no state, so any two are equal; hashCode matches by returning the
        // class's hash.
        return object instanceof Murmur3_128HashFunction;
    }

    @Override
    public final int hashCode()
	{
        return Murmur3_128HashFunction.class.hashCode();
    }

    @Override
    public final String toString()
	{
        return new StringBuilder(32).append("Hashing.murmur3_128(").append(SEED).append(")").toString();
    }
}
