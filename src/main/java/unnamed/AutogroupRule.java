package unnamed;

import java.util.ArrayList;

/**
 * One app's grouping as returned by the server: its primary group (id as a decimal string, with a
 * predefined name id and/or a name) and any secondary group ids (Integer).
 */
public final class AutogroupRule {
    public String packageName;
    public String groupId;
    public String groupNameId;
    public String groupName;
    public ArrayList secondaryGroups;
}
