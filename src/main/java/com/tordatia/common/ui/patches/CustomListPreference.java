/*
 * A ListPreference that, on API 14 and up, replaces the builder held in DialogPreference's private
 * mBuilder field. The replacement is a DialogBuilderWrapper around the original builder, made
 * after the superclass has prepared it.
 */
package com.tordatia.common.ui.patches;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.preference.DialogPreference;
import android.preference.ListPreference;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class CustomListPreference extends ListPreference {

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        if (Build.VERSION.SDK_INT >= 14) {
            try {
                final Field field = DialogPreference.class.getDeclaredField("mBuilder");
                field.setAccessible(true);
                field.set(this, new DialogBuilderWrapper(this, context, (AlertDialog.Builder) field.get(this)));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    Context context;

    public CustomListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

}
