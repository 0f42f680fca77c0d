package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

/**
 * Holds the views of one settings screen so they are looked up only once.
 */
public final class SettingsViewHolder {
    public final ImageView iconPrimary;
    public final ImageView iconSecondary;
    public final ImageView iconTertiary;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    public final TextView labelD;
    public final TextView labelE;
    public final TextView labelF;
    public final TextView labelG;
    public final TextView labelH;
    public final EditText inputA;
    public final EditText inputB;
    public final EditText inputC;
    public final EditText inputD;
    public final EditText inputE;
    public final EditText inputF;
    public final LinearLayout rowA;
    public final LinearLayout rowB;
    public final LinearLayout rowC;
    public final LinearLayout rowD;
    public final LinearLayout rowE;
    public final LinearLayout rowF;
    public final LinearLayout rowG;
    public final LinearLayout rowH;
    public final LinearLayout rowI;
    public final LinearLayout rowJ;
    public final LinearLayout root;
    public final Switch toggle;
    public final TextView valueA;
    public final TextView valueB;
    public final TextView valueC;
    public final TextView valueD;
    public final TextView valueE;

    /**
     * Arguments interleave rows, labels, inputs and values in an order unlike the fields. Many
     * share a type, so a swapped argument still compiles and binds the wrong view; callers must
     * match by position.
     */
    public SettingsViewHolder(ScrollView rootScroll, LinearLayout rootList, ImageView iconPrimary, ImageView iconSecondary, ImageView iconTertiary, LinearLayout rowA, TextView labelA, LinearLayout rowB, LinearLayout rowC, LinearLayout rowD, TextView labelB, LinearLayout rowE, LinearLayout rowF, LinearLayout rowG, LinearLayout rowH, LinearLayout rowI, LinearLayout rowJ, Switch toggle, TextView labelC, EditText inputA, TextView valueA, TextView valueB, TextView valueC, EditText inputB, TextView valueD, TextView valueE, EditText inputC, EditText inputD, EditText inputE, EditText inputF, TextView labelD, TextView labelE, TextView labelF, TextView labelG, TextView labelH) {
        // root is the list layout passed as rootList; the scroll view is not stored.
        this.root = rootList;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconTertiary = iconTertiary;
        this.rowA = rowA;
        this.labelA = labelA;
        this.rowB = rowB;
        this.rowC = rowC;
        this.rowD = rowD;
        this.labelB = labelB;
        this.rowE = rowE;
        this.rowF = rowF;
        this.rowG = rowG;
        this.rowH = rowH;
        this.rowI = rowI;
        this.rowJ = rowJ;
        this.toggle = toggle;
        this.labelC = labelC;
        this.inputA = inputA;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.inputB = inputB;
        this.valueD = valueD;
        this.valueE = valueE;
        this.inputC = inputC;
        this.inputD = inputD;
        this.inputE = inputE;
        this.inputF = inputF;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.labelG = labelG;
        this.labelH = labelH;
    }
}
