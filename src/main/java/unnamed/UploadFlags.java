/*
 * Exposes one boolean flag from the default flag store, off by default.
 */
package unnamed;

public final class UploadFlags
{
    public static final BooleanConfigEntry uploadOnBackgrounded =
            FlagStore.DEFAULT.booleanFlag("measurement.sgtm.client.upload_on_backgrounded.dev", false);
}
