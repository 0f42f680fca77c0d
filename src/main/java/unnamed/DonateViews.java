package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of dialog_donate that DonateDialog binds: the three product rows with their price
 * (Info) and tick, and the message.
 */
public final class DonateViews {
    public RelativeLayout donate1Layout;
    public RelativeLayout donate3Layout;
    public RelativeLayout donate10Layout;
    public TextView donate1Info;
    public TextView donate3Info;
    public TextView donate10Info;
    public ImageView donate1Tick;
    public ImageView donate3Tick;
    public ImageView donate10Tick;
    public TextView message;
}
