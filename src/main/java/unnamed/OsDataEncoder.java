/*
 * Encodes operating-system data through one shared instance. encode casts its first argument to
 * the data object and its second to the target context. It then writes the platform, version,
 * build version and jailbroken flag under the field constants, in that order.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes an OperatingSystem into an EncoderContext. The field names below become the keys in the
 * encoded output.
 */
public final class OsDataEncoder implements ContextualInterface {

    public static final OsDataEncoder INSTANCE = new OsDataEncoder();
    public static final EncoderField PLATFORM = EncoderField.create("platform");
    public static final EncoderField VERSION = EncoderField.create("version");
    public static final EncoderField BUILD_VERSION = EncoderField.create("buildVersion");
    public static final EncoderField JAILBROKEN = EncoderField.create("jailbroken");

    @Override
    public final void encode(Object o, Object o1) throws IOException {
        // Passing arguments of other types makes these casts throw ClassCastException.
        OperatingSystem osData = (OperatingSystem) o;
        EncoderContext encoderContext = (EncoderContext) o1;

        encoderContext.putInt(PLATFORM, osData.platform);
        encoderContext.put(VERSION, osData.version);
        encoderContext.put(BUILD_VERSION, osData.buildVersion);
        encoderContext.putBoolean(JAILBROKEN, osData.jailbroken);
    }
}
