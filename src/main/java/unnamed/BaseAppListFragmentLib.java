package unnamed;

/**
 * Library-only role moved unchanged out of BaseAppListFragment (stays out of the build): the
 * ComponentCallbacks2 onTrimMemory R8 left on it. Nothing in the program calls it.
 */
final class BaseAppListFragmentLib {
    /*
    @Override
    public final void onTrimMemory(int level) {
    }
    */
}
