/*
 * Shows a remote message as a dialog built from JSON passed in the fragment arguments.
 * onCreateDialog parses the title, HTML text, optional finish date, icon and up to three button
 * specs into a CardRootPicker, then builds an AlertDialog from it. onStart runs afterwards and
 * reads the same object to restyle the buttons, which exist only once the dialog is shown. A
 * broken text block falls back to a fixed string, and a broken JSON document still produces a
 * dialog from the fields already read. Every recorded dismissal saves the last event time in
 * RemoteMessages.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;
import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDialogFragment extends androidx.fragment.app.DialogFragment
{
    /**
     * Holds the parsed message. The title is in relativePath and the text in fileFilter. The icon
     * name is in activity, the SVG source in selectedFile and the icon color in rows. The
     * positive, neutral and negative button specs are in rootFiles, storageEntries and fragment.
     */
    public CardRootPicker message;

    @Override
    public final void onDestroyView()
    {
        // For a retained fragment the dialog's dismiss listener is cleared first, so tearing the
        // view down does not reach onDismiss and save an event time.
        if(getDialog() != null && getRetainInstance())
            getDialog().setOnDismissListener(null);
        super.onDestroyView();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        AppDbDialogUtils.applyDialogTheme(getActivity(), getDialog());
        getDialog().setCanceledOnTouchOutside(false);
        // Buttons are restyled only when a positive spec exists together with a neutral or
        // negative one. A lone positive button, or neutral and negative without a positive, keeps
        // the default style. Button codes: -1 positive, -3 neutral, -2 negative.
        if(message.rootFiles != null && (message.storageEntries != null || message.fragment != null))
        {
            CardRootPicker cardRootPicker = message;
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog)getDialog();
            if(dialog != null)
            {
                Button button1 = dialog.getButton(-1);
                if(button1 != null)
                    styleButton(button1, (ViewHolder)cardRootPicker.rootFiles);
                if(message.storageEntries != null)
                {
                    button1 = dialog.getButton(-3);
                    if(button1 != null)
                        styleButton(button1, (ViewHolder)cardRootPicker.storageEntries);
                }
                if(message.fragment != null)
                {
                    button1 = dialog.getButton(-2);
                    if(button1 != null)
                        styleButton(button1, (ViewHolder)cardRootPicker.fragment);
                }
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // msg_finish_date is text for RemoteMessages.parseDate, and msg_data is the JSON document
        // read below.
        final int id = getArguments().getInt("msg_id");
        final String finishDate = getArguments().getString("msg_finish_date");
        final String data = getArguments().getString("msg_data");
        CardRootPicker cardRootPicker = new CardRootPicker();
        cardRootPicker.storageType = id;
        try
        {
            JSONObject jsonRoot = new JSONObject(data);
            cardRootPicker.relativePath = CardRootPicker.resolveString(jsonRoot, "title_id", "title");
            // Any exception in this block, including a missing text key or a bad finish date,
            // replaces the whole text with the internal_adds_buy_paid string. Errors here
            // therefore never reach the outer JSONException handler.
            try
            {
                cardRootPicker.fileFilter = Html.fromHtml(CardRootPicker.resolveString(jsonRoot, "text_id", "text"));
                if(jsonRoot.has("show_finish_date") && jsonRoot.getBoolean("show_finish_date"))
                {
                    java.util.Calendar finishCal = RemoteMessages.getInstance().parseDate(finishDate);
                    long finishTime = finishCal.getTimeInMillis();
                    String prefix = ContextHelper.instance.application.getString(R.string.offer_is_valid_till);
                    // offer_is_valid_till is a format pattern whose single argument is the date
                    // with year, day and abbreviated month. The result is appended in small type
                    // after two line breaks.
                    String finishTill = DateUtils.formatDateTime(ContextHelper.instance.application, finishTime, DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
                    finishTill = "<br/><br/><small>" + String.format(prefix, finishTill) + "</small>";
                    cardRootPicker.fileFilter = TextUtils.concat(new CharSequence[]{
                        (Spanned)cardRootPicker.fileFilter, Html.fromHtml(finishTill)
                        });
                }
            }
            catch(Exception e)
            {
                cardRootPicker.fileFilter = ContextHelper.instance.application.getString(R.string.internal_adds_buy_paid);
            }

            if (jsonRoot.has("icon_name"))
                cardRootPicker.activity = jsonRoot.getString("icon_name");
            if (jsonRoot.has("icon_source"))
                cardRootPicker.selectedFile = jsonRoot.getString("icon_source");
            // icon_color is read only when an icon name or SVG source exists. It names a theme
            // attribute looked up in the app package. An unknown name gives identifier 0 and
            // leaves rows null, so the default header icon color applies.
            if ((String)cardRootPicker.activity != null || (String)cardRootPicker.selectedFile != null)
            {
                if (jsonRoot.has("icon_color"))
                {
                    String attrName = jsonRoot.getString("icon_color");
                    Context ctx = ContextHelper.instance.application;
                    Resources res = ctx.getResources();
                    int attrId = res.getIdentifier(attrName, "attr", Config.mPackageName);
                    if(attrId != 0)
                        cardRootPicker.rows = ThemeAttrs.resolveColor(attrId);
                }
            }
            if(cardRootPicker.rows == null)
                cardRootPicker.rows = ThemeAttrs.resolveColor(R.attr.dialog_header_icon_color);
            // button1 becomes the positive button, button2 the neutral one and button3 the
            // negative one.
            if(jsonRoot.has("button1"))
            {
                JSONObject buttonJson = jsonRoot.getJSONObject("button1");
                if(buttonJson != null)
                    cardRootPicker.rootFiles = CardRootPicker.fromJson(buttonJson);
            }
            if(jsonRoot.has("button2"))
            {
                JSONObject buttonJson = jsonRoot.getJSONObject("button2");
                if(buttonJson != null)
                    cardRootPicker.storageEntries = CardRootPicker.fromJson(buttonJson);
            }
            if(jsonRoot.has("button3"))
            {
                JSONObject buttonJson = jsonRoot.getJSONObject("button3");
                if(buttonJson != null)
                    cardRootPicker.fragment = CardRootPicker.fromJson(buttonJson);
            }
            if(jsonRoot.has("pers"))
                cardRootPicker.accessRequested = jsonRoot.getBoolean("pers");
        }
        catch(JSONException e)
        {
            RemoteMessages.parseErrorMessage(data, e);
            e.printStackTrace();
        }
        // message is assigned even after a parse failure, so onStart() and styleButton find it non-null
        // once onCreateDialog() has run.
        message = cardRootPicker;
        AppHelper2 contentView = AppHelper2.inflateDialogMessage(getLayoutInflater());
        androidx.appcompat.app.AppCompatActivity context = (androidx.appcompat.app.AppCompatActivity)getActivity();
        DialogBuilder builder = new DialogBuilder(context);
        final TextView contentTextView = (TextView)contentView.tertiary;
        final DialogClickHandler defaultButton = new DialogClickHandler(7, this);
        builder.setView((LinearLayout)contentView.primary);
        android.view.View titleView = AppDbDialogUtils.createTitleView(getActivity(), message.relativePath);
        builder.setCustomTitle(titleView);
        contentTextView.setText((CharSequence)message.fileFilter);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Icons are 70 dp square.
        int iconSize = AppUiUtils2.dpToPx(70.0F);
        Drawable icon = null;
        if ((String)message.activity != null)
            icon = AppHelper2.bitmapKeyHelper.createIconTarget((String)message.activity, iconSize, (Integer)message.rows, false, null, 0, null, false, false);
        // The SVG is handled after the named icon, so when both are given the SVG replaces it. An
        // SVG with unset document width (-1) or a parse error leaves no icon at all, even if a
        // named icon was built.
        String svgCode = (String)message.selectedFile;
        if (svgCode != null)
        {
            try
            {
                int color = (Integer)message.rows;
                SvgParser loader = new SvgParser();
                AppHelper2.setFillColor(loader, color);
                byte[] bytes = svgCode.getBytes();
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                AppHelper2 svg = loader.parse(bais);
                svg.setHeight(iconSize);
                svg.setWidth(iconSize);
                // xMaxYMax slice scales the image to cover the whole box and aligns it to the
                // bottom-right.
                PreserveAspectRatio viewAspectRatio = PreserveAspectRatio.of("xMaxYMax slice");
                SVG obj = (SVG)svg.primary;
                if (obj == null)
                {
                    // Only SVGParseException is caught, so this exception escapes onCreateDialog().
                    throw new IllegalArgumentException("SVG document is empty");
                }
                obj.setDocumentPreserveAspectRatio(viewAspectRatio);
                if (svg.getDocumentWidth() != -1.0F)
                {
                    Resources resources = getResources();
                    Bitmap bitmap = svg.renderDocumentBitmap();
                    BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                    icon = drawable;
                }
                else
                {
                    icon = null;
                }
            }
            catch(SVGParseException e)
            {
                e.printStackTrace();
                icon = null;
            }
        }
        // The icon sits above the text with 30 dp padding.
        if(icon != null)
        {
            contentTextView.setCompoundDrawablePadding(AppUiUtils2.dpToPx(30.0F));
            contentTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
        }
        // hasButtons counts only positive and neutral buttons. A spec whose owner text is null
        // adds no button. The Close negative button is added only when there is no positive or
        // neutral button and no negative spec with text.
        boolean hasButtons = false;
        String buttonText;
        if(message.rootFiles != null && (buttonText = (String)((ViewHolder)message.rootFiles).owner) != null)
        {
            builder.setPositiveButton((CharSequence)buttonText, defaultButton);
            hasButtons = true;
        }
        if(message.storageEntries != null)
        {
            ViewHolder second = (ViewHolder)message.storageEntries;
            buttonText = (String)second.owner;
            if(buttonText != null)
            {
                builder.setNeutralButton(buttonText, defaultButton);
                hasButtons = true;
            }
        }
        if(message.fragment != null && (buttonText = (String)((ViewHolder)message.fragment).owner) != null)
        {
            builder.setNegativeButton(buttonText, defaultButton);
        }
        else if(!hasButtons)
        {
            builder.setNegativeButton(R.string.close, defaultButton);
        }
        builder.setCancelable(false);
        Integer.toString(message.storageType);
        SettingsHolder.update();
        return builder.create();
    }

    /**
     * An emphasised spec (tertiary true) gets bold text and the message icon color when rows is
     * set. Every other spec gets the theme's secondary text color. This reads message, so it only
     * works after onCreateDialog.
     */
    public final void styleButton(Button button, ViewHolder buttonSpec)
    {
        Boolean secondEmphasis = (Boolean)buttonSpec.tertiary;
        if(secondEmphasis != null && (boolean)secondEmphasis)
        {
            button.setTypeface(null, Typeface.BOLD);
            Integer color = (Integer)message.rows;
            if(color != null)
            {
                int textColor = color;
                button.setTextColor(textColor);
            }
            return;
        }
        int fallbackLink = ThemeAttrs.resolveColor(R.attr.text_secondary_color);
        button.setTextColor(fallbackLink);
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        RemoteMessages.getInstance().saveLastEventTime();
    }
}
