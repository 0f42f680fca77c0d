/*
 * Builds a ConfigBase from a Config2 and adds no behavior.
 */
package unnamed;

public final class DelegatingTask extends ConfigBase
{
    public DelegatingTask(Config2 config2) {
        super(config2);
    }
}
