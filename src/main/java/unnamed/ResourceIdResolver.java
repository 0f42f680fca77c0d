/*
 * Looks up Android resource identifiers by name for a given context.
 */
package unnamed;

import android.content.Context;

public interface ResourceIdResolver {
    int getIdentifier(Context context, String str, boolean chromeLike);
    int getIdentifierOrZero(Context context, String str);
}
