package unnamed;

public abstract class CacheHolder
{
    public final static Dispatchers cache = new Dispatchers(25);

    static
    {
        // Reading InitState.value makes that class initialise whenever this one does.
        int initFlag = InitState.value;
    }
}
