package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.tordatia.common.ui.colorpicker.ColorPickerPanelView;
import com.tordatia.common.ui.colorpicker.ColorPickerView;

/**
 * Colour chooser (arguments "color" and "title"): the picker, the old and new colours side by
 * side and a hex field. OK hands the colour to listener; with live update every change is handed
 * over at once. extraFlag allows picking alpha.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerView.OnColorChangedListener {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public ColorPickerView colorPicker;
    public ColorPickerPanelView oldColorPanel;
    public ColorPickerPanelView newColorPanel;
    public EditText hexEdit;
    public int hexTextColor;
    public boolean extraFlag;
    public boolean liveUpdate;
    public OnColorSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int color = savedInstanceState != null ? savedInstanceState.getInt("color", args.getInt("color")) : args.getInt("color");
        if (savedInstanceState != null) {
            extraFlag = savedInstanceState.getBoolean("alpha", extraFlag);
        }
        android.content.Context context = requireActivity();
        int padding = ShellUtils.dpToPx(context, 10.0f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        colorPicker = new ColorPickerView(context);
        colorPicker.setAlphaSliderVisible(extraFlag);
        root.addView(colorPicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout panels = new LinearLayout(context);
        panels.setOrientation(LinearLayout.HORIZONTAL);
        panels.setGravity(Gravity.CENTER_VERTICAL);
        panels.setPadding(0, padding, 0, 0);
        int panelHeight = ShellUtils.dpToPx(context, 40.0f);
        oldColorPanel = new ColorPickerPanelView(context);
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(0, panelHeight);
        panelParams.weight = 0.5f;
        panels.addView(oldColorPanel, panelParams);
        TextView arrow = new TextView(context);
        arrow.setText("→");
        arrow.setPadding(padding, 0, padding, 0);
        panels.addView(arrow);
        newColorPanel = new ColorPickerPanelView(context);
        LinearLayout.LayoutParams newPanelParams = new LinearLayout.LayoutParams(0, panelHeight);
        newPanelParams.weight = 0.5f;
        panels.addView(newColorPanel, newPanelParams);
        root.addView(panels);

        hexEdit = new EditText(context);
        hexEdit.setSingleLine();
        hexEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        hexEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        hexTextColor = hexEdit.getTextColors().getDefaultColor();
        hexEdit.setOnEditorActionListener(new HexColorEditorListener(this));
        root.addView(hexEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        oldColorPanel.setColor(args.getInt("color"));
        oldColorPanel.setOnClickListener(v -> colorPicker.setColor(oldColorPanel.getColor(), true));
        colorPicker.setOnColorChangedListener(this);
        colorPicker.setColor(color, true);

        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(args.getString("title"));
        builder.setView(root);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> applySelection(false));
        builder.setNegativeButton(android.R.string.cancel, null);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (colorPicker != null) {
            outState.putInt("color", colorPicker.getColor());
        }
        outState.putBoolean("alpha", extraFlag);
    }

    @Override
    public void onColorChanged(int color) {
        newColorPanel.setColor(color);
        hexEdit.setTextColor(hexTextColor);
        hexEdit.setText(extraFlag ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF));
        if (liveUpdate) {
            applySelection(false);
        }
    }

    /** With live update on, every change reaches the listener at once. */
    public void setLiveUpdate(boolean liveUpdate) {
        this.liveUpdate = liveUpdate;
    }

    /** Hands the current colour to the listener; dismiss also closes the dialog. */
    public void applySelection(boolean dismiss) {
        if (listener != null && colorPicker != null) {
            int color = colorPicker.getColor();
            listener.onColorSelected(extraFlag ? color : (color | Color.BLACK));
        }
        if (dismiss) {
            dismissAllowingStateLoss();
        }
    }
}
