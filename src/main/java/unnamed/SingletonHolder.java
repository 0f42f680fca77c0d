/*
 * Shared instance that builds one DefaultState when constructed, keeps it in a ValueHolder and
 * returns it from get.
 */
package unnamed;

public final class SingletonHolder implements CipherBackendLoader {

    public static final SingletonHolder INSTANCE = new SingletonHolder();

    public final ValueHolder holder;

    public SingletonHolder() {
        DefaultState state = new DefaultState();
        holder = new ValueHolder(state);
    }

    @Override
    public final Object get() {
        return (DefaultState) this.holder.value;
    }
}
