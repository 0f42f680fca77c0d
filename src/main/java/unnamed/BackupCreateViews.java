package unnamed;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.tordatia.common.ui.components.SVGRadioButton;

/**
 * The views of dialog_backup_create_confirm that BackupCreateDialog looks up (view binding).
 */
public final class BackupCreateViews {
    public final Switch appSwitch;
    public final Switch dataSwitch;
    public final TextView message;
    public final LinearLayout messageBlock;
    public final SVGRadioButton skipRadio;
    public final SVGRadioButton terminateRadio;
    public final LinearLayout terminationLayout;

    public BackupCreateViews(Switch appSwitch, Switch dataSwitch, TextView message, LinearLayout messageBlock, SVGRadioButton skipRadio, SVGRadioButton terminateRadio, LinearLayout terminationLayout) {
        this.appSwitch = appSwitch;
        this.dataSwitch = dataSwitch;
        this.message = message;
        this.messageBlock = messageBlock;
        this.skipRadio = skipRadio;
        this.terminateRadio = terminateRadio;
        this.terminationLayout = terminationLayout;
    }
}
