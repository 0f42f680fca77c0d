/*
 * Encodes a thread snapshot into an encoder context as three named fields: its name, its
 * importance as an int, and its list of frames. encode casts both arguments, so a value or context
 * of another type raises ClassCastException before anything is written.
 */
package unnamed;

import java.io.IOException;

public final class FrameEncoder implements ContextualInterface {

    public static final FrameEncoder INSTANCE = new FrameEncoder();
    public static final FieldDescriptor NAME_KEY = FieldDescriptor.of("name");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor FRAMES_KEY = FieldDescriptor.of("frames");

    @Override
    public void encode(final Object value, final Object context) throws IOException {
        // The value is cast to ExecutionThread here and again to ThreadSnapshot for each field, so
        // it must satisfy both types.
        final ExecutionThread snapshot = (ExecutionThread) value;
        final EncoderContext encoderContext = (EncoderContext) context;
        encoderContext.add(NAME_KEY, ((ThreadSnapshot) snapshot).name);
        encoderContext.addInt(IMPORTANCE_KEY, ((ThreadSnapshot) snapshot).importance);
        encoderContext.add(FRAMES_KEY, ((ThreadSnapshot) snapshot).frames);
    }
}
