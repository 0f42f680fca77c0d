package unnamed;



/**
 * Library-only roles moved unchanged out of ActionClickListener (stays out of the build): Material MaterialDatePicker toggle (kind 16).
 * Nothing in the program constructs these kinds or calls these members. (A comment-closing star-slash inside the moved text is written with a space.)
 */
final class ActionClickListenerLib {
    /*
			case 16: {
				com.google.android.material.datepicker.f picker = (com.google.android.material.datepicker.f) target;
				int i2 = picker.p0;
				// Switches between modes 2 and 1 and announces the new mode. Any other mode is
				// left alone.
				if (i2 == 2) {
					picker.d0(1);
					picker.s0.announceForAccessibility(picker.z(R.string.mtrl_picker_toggled_to_day_selection));
				} else if (i2 == 1) {
					picker.d0(2);
					picker.r0.announceForAccessibility(picker.z(R.string.mtrl_picker_toggled_to_year_selection));
				}
				break;
			}
    */

    /*
     * Program kinds moved out by g8c: nothing in the program constructs ActionClickListener kind 0 or 1.
     * Kind 0 belongs to the missing screen gui.ActivityAppGroup (import com.tordatia.appmanager.gui.ActivityAppGroup);
     * kind 1's ActionTarget exists nowhere. Bring kind 0 back with that screen.
			case 0: {
				ActivityAppGroup activityAppGroup = (ActivityAppGroup) target;
				activityAppGroup.refresh();
				break;
			}
			case 1: {
				ActionTarget op = (ActionTarget) target;
				op.execute();
				break;
			}
    */

    /*
     * Moved out by w3-actions: drawer code 85 (kind 10, inside the holder.actionId switch). No drawer row is ever
     * built with id 85 (DrawerManager.prepareItems gets no ActionItem 85), and AppsDialogFragment exists nowhere.
							case 85: {
								activity.pagerController.drawerManager.closeDrawer(false);
								AppsDialogFragment appsDialogFragment = new AppsDialogFragment();
								appsDialogFragment.listener = null;
								appsDialogFragment.show(activity.getSupportFragmentManager(), AppsDialogFragment.class.getName());
								break;
							}
    */
}
