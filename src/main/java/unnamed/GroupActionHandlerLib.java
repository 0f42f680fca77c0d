package unnamed;
import android.os.BaseBundle;
import android.os.Bundle;
import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import java.util.ArrayList;

/** Library role (Material ShapeAppearanceModel builder) merged by R8 into GroupActionHandler, moved here unchanged (not called by the program; stays out of the build). */
public abstract class GroupActionHandlerLib {
    public GroupActionHandler() {
        activity = new ObservableList();
        mainActivity = new ObservableList();
        group = new ObservableList();
        fragmentManager = new ObservableList();
        autoGroupRequest = new PixelSize(0.0F);
        callback = new PixelSize(0.0F);
        selectedItem = new PixelSize(0.0F);
        moveItem = new PixelSize(0.0F);
        subgroupItem = new Dispatchers(0);
        presenter = new Dispatchers(0);
        menuHelper = new Dispatchers(0);
        activeMenu = new Dispatchers(0);
    }

    public GroupState createState() {
        GroupState state = new GroupState(0);
        state.primaryState = (ShellUtils) activity;
        state.secondaryState = (ShellUtils) mainActivity;
        state.tertiaryState = (ShellUtils) group;
        state.quaternaryState = (ShellUtils) fragmentManager;

        state.primaryMetric = (ItemSizeCalculator) autoGroupRequest;
        state.secondaryMetric = (ItemSizeCalculator) callback;
        state.tertiaryMetric = (ItemSizeCalculator) selectedItem;
        state.quaternaryMetric = (ItemSizeCalculator) moveItem;

        state.primaryFlag = (Dispatchers) subgroupItem;
        state.secondaryFlag = (Dispatchers) presenter;
        state.tertiaryFlag = (Dispatchers) menuHelper;
        state.quaternaryFlag = (Dispatchers) activeMenu;

        return state;
    }
}

/*
 * Lines of GroupActionHandler that stay out of the build, unchanged: no dialog tagged "aga-np" is
 * ever shown and no menu item 85 is ever built (see ActionClickListenerLib), and CallbackBridge and
 * GroupPickerFragment exist nowhere.
 *
 * From attachFragments():

        fragment = fm.findFragmentByTag("aga-np");
        if (fragment != null) {
            ((ConfirmDialogFragment2) fragment).listener = new CallbackBridge(2, this);
        }

 * From the menu-id chain:
        } else if (id == 85) {
            AppGroup appGroup = (AppGroup) group;
            GroupPickerFragment dialog = new GroupPickerFragment();
            dialog.group = appGroup;

            ActivityHost settings = (ActivityHost) activity;
            dialog.show(ContextHelper.getHost(settings).fragmentManager, GroupPickerFragment.class.getName());
 */
