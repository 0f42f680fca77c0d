/*
 * Writes one named parameter into a `RequestBuilder`: a path parameter for kind 0, a query
 * parameter for kind 1, and a form field for any other kind. Each write uses the value's
 * `toString()` and the `encode` flag given at construction.
 */
package unnamed;

import java.util.Objects;

public final class ValueSetter extends ResultUtils {
    public final int kind;
    public final boolean encode;
    public final DefaultSettingsTransform converter;
    public final String name;

    /**
     * All three branches store the same converter and fields, so `kind` changes only what `write`
     * does. A null `name` throws `NullPointerException` with "name == null". Kind 0 reaches the
     * default branch.
     */
    public ValueSetter(int kind, String name, boolean encode) {
        super();
        this.kind = kind;
        switch (kind) {
            case 1:
                DefaultSettingsTransform pathTransform = DefaultSettingsTransform.INSTANCE;
                Objects.requireNonNull(name, "name == null");
                this.name = name;
                this.converter = pathTransform;
                this.encode = encode;
                break;
            case 2:
                DefaultSettingsTransform fieldTransform = DefaultSettingsTransform.INSTANCE;
                Objects.requireNonNull(name, "name == null");
                this.name = name;
                this.converter = fieldTransform;
                this.encode = encode;
                break;
            default:
                DefaultSettingsTransform defaultTransform = DefaultSettingsTransform.INSTANCE;
                Objects.requireNonNull(name, "name == null");
                this.name = name;
                this.converter = defaultTransform;
                this.encode = encode;
                break;
        }
    }

    @Override
    public final void write(RequestBuilder builder, Object value) {
        switch (this.kind) {
            case 0:
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        // Kind 0 adds a path parameter.
                        builder.addPathParam(this.name, text, this.encode);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        // Kind 1 adds a query parameter.
                        builder.addQueryParam(this.name, text, this.encode);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (value != null) {
                    String text = value.toString();
                    if (text != null) {
                        // Kinds other than 0 and 1 add a form field.
                        builder.addFormField(this.name, text, this.encode);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
