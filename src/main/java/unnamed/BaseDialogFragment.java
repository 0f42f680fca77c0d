package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the program's dialogs.
 */
public abstract class BaseDialogFragment extends DialogFragment
{
}
