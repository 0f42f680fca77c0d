package unnamed;

import java.util.ArrayList;

/**
 * Told the group ids picked in GroupPickerDialogFragment: the checked ones, and the ones left in
 * the third (unchanged) state.
 */
public interface Refreshable2 {
    void onGroupsChosen(ArrayList groupIds, ArrayList extras);
}
