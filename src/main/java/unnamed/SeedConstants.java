package unnamed;

/**
 * Abstract holder whose DEFAULT_SEED is fixed at 0.
 */
public abstract class SeedConstants
{
    public static final int DEFAULT_SEED;

    static
    {
        DEFAULT_SEED = 0;
        // touches SeedSource so that it gets initialized
        int seed = SeedSource.VALUE;
    }
}
