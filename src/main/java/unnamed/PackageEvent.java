package unnamed;

import java.util.ArrayList;

/**
 * Posted when a package was added, changed or removed.
 */
public final class PackageEvent {
    public String packageName;
    public ArrayList groupIds;
}
