/*
 * Static helpers in three groups: SQLite schema and row edits, themed AlertDialog builders, and
 * small string and arithmetic utilities. The schema helpers paste table, column and clause text
 * straight into SQL strings for execSQL, so each argument must already be valid SQL text. The row
 * updates bind the rowid as a parameter against the Packages table. Both dialog builders follow
 * one sequence: stop for a finishing or non-resumed host, inflate the message layout, add the
 * title from createTitleView, show, then set the dismiss listener and call applyDialogTheme, which
 * looks up views of the shown dialog.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatia.appmanager.free.R;
import com.tordatia.common.Config;
import com.tordatia.common.base.ContextHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class AppDbDialogUtils {
   public static final short[] ENCODED_STRING_1 = {20510, 24159, 21533, 22025, 18206, 16735, 20510, 24092, 23583, 7474,
         23583, 21784, 21617};
   public static final short[] ENCODED_STRING_2 = {24112, 17153, 30524};
   public static final short[] ENCODED_STRING_3 = {24120, 16437, 22035, 17942};
   public static final short[] ENCODED_STRING_4 = {21023, 22275, 23576, 22367, 23554, 7477, 22035, 17942};
   public static final short[] ENCODED_STRING_5 = {23042, 30484, 20740, 21526, 22019, 28702, 23839, 22034, 18196, 22385};
   public static final short[] ENCODED_STRING_6 = {20510, 24159, 21023, 22275, 23576, 22367, 17684, 23829, 23071, 21599,
         24344, 20500, 23810, 23071, 21599, 31293, 23058, 22047, 16408, 23830, 24596, 16647, 23058, 22129};
   public static final short[] ENCODED_STRING_7 = {20510, 24159, 21023, 22275, 23576, 22367, 17684, 23829, 23071, 21617};
   public static final short[] ENCODED_STRING_8 = {20510, 24159, 21533, 22025, 18206, 16735, 20510, 24092, 23583, 7453,
         23058, 22047, 16408, 23830, 7446, 23582, 21533, 22017, 24336, 19039, 29729, 28697, 22034, 22548, 16678, 16656,
         17153, 22019};
   public static final short[] ENCODED_STRING_9 = {20510, 24159, 21533, 22025, 18206, 16735, 20510, 24092, 23583, 7453,
         23058, 22047, 16408, 23830, 7446, 24340, 19205, 23555, 7478, 24340, 19205, 23555, 28697, 22034, 22548, 16678,
         16656, 17153, 22019};
   public static final short[] ENCODED_STRING_10 = {21023, 22275, 23576, 22367, 23554, 7458, 18946, 18196, 24097, 16670,
         17172, 16645, 23060, 16497};
   public static final short[] ENCODED_STRING_11 = {16670, 7449, 20995, 22278, 20995, 22129};
   public static final short[] ENCODED_STRING_12 = {16670, 7450, 22019, 23828, 24415, 16916, 24068};
   public static final short[] ENCODED_STRING_13 = {21534, 24343, 22296, 16409, 20231, 20766, 19273, 1393};
   public static final short[] ENCODED_STRING_14 = {27650, 22298, 20226, 22298, 27661, 17683, 23561, 2887, 17165, 17683,
         23561, 2887};
   public static final short[] ENCODED_STRING_15 = {23553, 18222, 20759};
   public static final short[] ENCODED_STRING_16 = {32030, 4899, 22021, 16670, 21784, 18257, 21023, 23838, 18192, 18200,
         23583, 4887, 23556, 23829};

   // Recreates a table with a new schema and copies the rows over from a temporary copy.
   public static void rebuildTable(SQLiteDatabase db, String table, String createSql, String[] sourceColumns, String[] targetColumns, String where) {
      // Renaming first frees the table name so createSql can create the new table under it; for
      // table Packages the old rows sit in tmp_Packages until the final DROP, so the four
      // statements must run in this order.
      db.execSQL("ALTER TABLE " + table + " RENAME TO tmp_" + table);
      db.execSQL(createSql);
      String targets = TextUtils.join(",", targetColumns);
      String sources = TextUtils.join(",", sourceColumns);
      // Columns pair up by position, so both arrays need the same length; targets {a,b} and
      // sources {x,y} for table t give INSERT INTO t (a,b) SELECT x,y FROM tmp_t.
      String insert = new StringBuilder("INSERT INTO ").append(table).append(" (").append(targets).append(") SELECT ").append(sources).append(" FROM tmp_").append(table).toString();
      // A null where copies every row; otherwise only rows matching the clause survive the
      // rebuild, because the temporary table is dropped next.
      db.execSQL(where != null ? insert + " WHERE " + where : insert);
      db.execSQL("DROP TABLE tmp_".concat(table));
   }



   /**
    * The message is only formatted when the check fails, so a passing call never runs
    * String.format.
    */
   public static void checkArgument(boolean condition, String format, Object... args) {
      if (!condition) {
         throw new IllegalArgumentException(String.format(format, args));
      }
   }

   /**
    * Returns null without showing anything when the context is a finishing Activity or a
    * ToolbarActivity whose resumed flag is false, so callers must handle a null dialog.
    */
   public static androidx.appcompat.app.AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText, String negativeText, BooleanCallback callback) {
      if (context instanceof Activity && ((Activity)context).isFinishing() || context instanceof ToolbarActivity && !((ToolbarActivity)context).resumed) {
         return null;
      }
      AppHelper2 binding = AppHelper2.inflateDialogMessage((LayoutInflater)context.getSystemService("layout_inflater"));
      ((TextView)binding.tertiary).setText(message);
      DialogBuilder builder = new DialogBuilder(context);
      builder.setCustomTitle(createTitleView(context, title));
      builder.setView((LinearLayout)binding.primary);
      builder.setCancelable(true);
      // Null button texts fall back to the platform OK and the app's cancel string; only the
      // positive button carries the callback, while the negative one has no listener and just
      // closes the dialog.
      builder.setPositiveButton(positiveText == null ? context.getString(android.R.string.ok) : positiveText, new DialogClickHandler(8, callback));
      builder.setNegativeButton(negativeText == null ? context.getString(R.string.cancel) : negativeText, null);
      androidx.appcompat.app.AlertDialog dialog = builder.create();
      dialog.show();
      // The dismiss listener is attached after show and also receives the callback, so closing the
      // dialog any way reaches it.
      dialog.setOnDismissListener(new DismissListener(3, callback));
      // Theming runs after show because it looks up the alert's panels and buttons with
      // findViewById.
      applyDialogTheme(context, dialog);
      return dialog;
   }

   /**
    * Same host check as showConfirmDialog, but nothing is returned, and message must not be null
    * because replace is called on it.
    */
   public static void showHtmlMessageDialog(Context context, String title, String message, DialogCallback callback) {
      if (context instanceof Activity && ((Activity)context).isFinishing() || context instanceof ToolbarActivity && !((ToolbarActivity)context).resumed) {
         return;
      }

      AppHelper2 binding = AppHelper2.inflateDialogMessage((LayoutInflater)context.getSystemService("layout_inflater"));
      TextView messageView = (TextView)binding.tertiary;
      // Html.fromHtml collapses plain line breaks, so each newline becomes a br tag first; "a\nb"
      // renders as two lines.
      messageView.setText(Html.fromHtml(message.replace("\n", "<br/>")));
      // LinkMovementMethod lets anchors in the HTML message respond to taps.
      messageView.setMovementMethod(LinkMovementMethod.getInstance());
      DialogBuilder builder = new DialogBuilder(context);
      builder.setCustomTitle(createTitleView(context, title));
      builder.setView((LinearLayout)binding.primary);
      builder.setCancelable(true);
      builder.setPositiveButton(context.getString(android.R.string.ok), null);
      Dialog dialog = builder.create();
      dialog.show();
      dialog.setOnDismissListener(new DismissListener(4, callback));
      applyDialogTheme(context, dialog);
   }

   /**
    * The type is appended after one space, so addColumn(db, "Packages", "note", "TEXT") runs ALTER
    * TABLE Packages ADD COLUMN note TEXT.
    */
   public static void addColumn(SQLiteDatabase db, String table, String column, String type) {
      db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
   }

   // Colours the dialog panels, buttons, title and divider from the current theme.
   public static void applyDialogTheme(Context context, Dialog dialog) {
      // Any exception stops theming at that step and is swallowed, so views not yet reached keep
      // their default colours and the caller never sees an error.
      try {
         // A result of 0 is taken as unresolved and the attribute is looked up again through the
         // context theme; if that also fails the colour stays 0, which is fully transparent.
         int borderColor = ThemeAttrs.resolveColor(R.attr.common_gui_border_color);
         if (borderColor == 0) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.common_gui_border_color, value, true)) {
               borderColor = context.getResources().getColor(value.resourceId);
            }
         }

         int backgroundColor = ThemeAttrs.resolveColor(R.attr.dialog_background);
         if (backgroundColor == 0) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.dialog_background, value, true)) {
               backgroundColor = context.getResources().getColor(value.resourceId);
            }
         }

         View parentPanel = dialog.findViewById(R.id.parentPanel);
         if (parentPanel != null) {
            parentPanel.setBackgroundColor(backgroundColor);
         }

         // The AppCompat title id is tried first, then android.R.id.title, which is the id
         // createTitleView gives the custom title.
         View titleView = dialog.findViewById(R.id.alertTitle);
         if (titleView == null) {
            titleView = dialog.findViewById(android.R.id.title);
         }

         View divider = dialog.findViewById(R.id.titleDividerNoCustom);
         // The title's parent is the header container, so colouring it fills the whole header
         // strip and not just the text.
         if (titleView != null) {
            View titleParent = (View)titleView.getParent();
            if (titleParent != null) {
               titleParent.setBackgroundColor(backgroundColor);
            }
         }

         View contentPanel = dialog.findViewById(R.id.contentPanel);
         if (contentPanel != null) {
            contentPanel.setBackgroundColor(backgroundColor);
         }

         // button1, button2 and button3 are the positive, negative and neutral buttons; the first
         // one present supplies the button panel, found through its parent.
         View positiveButton = dialog.findViewById(android.R.id.button1);
         View buttonPanel;
         if (positiveButton instanceof Button) {
            ((Button)positiveButton).setTextColor(borderColor);
            buttonPanel = (View)positiveButton.getParent();
            buttonPanel.setBackgroundColor(backgroundColor);
         } else {
            buttonPanel = null;
         }

         View negativeButton = dialog.findViewById(android.R.id.button2);
         if (negativeButton instanceof Button) {
            ((Button)negativeButton).setTextColor(borderColor);
            if (buttonPanel == null) {
               buttonPanel = (View)negativeButton.getParent();
            }
         }

         View neutralButton = dialog.findViewById(android.R.id.button3);
         if (neutralButton instanceof Button) {
            ((Button)neutralButton).setTextColor(borderColor);
            if (buttonPanel == null) {
               buttonPanel = (View)neutralButton.getParent();
            }
         }

         // The panel's parent is coloured as well so no default background shows around the
         // buttons.
         if (buttonPanel != null) {
            buttonPanel.setBackgroundColor(backgroundColor);
            View buttonPanelParent = (View)buttonPanel.getParent();
            if (buttonPanelParent != null) {
               buttonPanelParent.setBackgroundColor(backgroundColor);
            }
         }

         // The title is cast to TextView; a title view of another type throws here, and the
         // divider below is then left uncoloured.
         if (titleView != null) {
            ((TextView)titleView).setTextColor(borderColor);
         }

         if (divider != null) {
            divider.setBackgroundColor(borderColor);
         }
      } catch (Exception e) {
      }

   }

   /**
    * Unlike rebuildTable, nothing is renamed or dropped: rows are copied from sourceTable into an
    * existing targetTable, with WHERE placed before GROUP BY as SQL requires, e.g. INSERT INTO t
    * (a) SELECT max(x) FROM s WHERE y>0 GROUP BY a.
    */
   public static void rebuildTableGroupBy(SQLiteDatabase db, String sourceTable, String targetTable, String[] sourceColumns, String[] targetColumns, String where, String groupBy) {
      String targets = TextUtils.join(",", targetColumns);
      String sources = TextUtils.join(",", sourceColumns);
      String insert = new StringBuilder("INSERT INTO ").append(targetTable).append(" (").append(targets).append(") SELECT ").append(sources).append(" FROM ").append(sourceTable).toString();
      if (where != null) {
         insert = insert + " WHERE " + where;
      }

      db.execSQL(groupBy != null ? insert + " GROUP BY " + groupBy : insert);
   }


   /**
    * Resolves the string resource and defers to createTitleView, so a blank resource string also
    * yields null.
    */
   public static AppCompatTextView createTitleViewFromResource(Context context, int titleRes) {
      return createTitleView(context, context.getString(titleRes));
   }

   public static AppCompatTextView createTitleView(Context context, String title) {
      // No view is made when HashUtils.isNullOrBlank(title) holds. The caller then gets null and the
      // dialog has no custom title.
      if (HashUtils.isNullOrBlank(title)) {
         return null;
      } else {
         // One dimension value pads all four sides equally.
         int padding = (int)context.getResources().getDimension(R.dimen.Dialog_Header_Title_Padding);
         AppCompatTextView view = new AppCompatTextView(context, null);
         // This id lets applyDialogTheme find the custom title as its fallback title view.
         view.setId(android.R.id.title);
         view.setText(title);
         view.setPadding(padding, padding, padding, padding);
         // 8388611 is the value of Gravity.START, so the title aligns to the start edge in both
         // left-to-right and right-to-left layouts.
         view.setGravity(8388611);
         view.setTextAppearance(context, android.R.style.TextAppearance_Large);
         return view;
      }
   }

   public static void dropTable(SQLiteDatabase db, String table) {
      db.execSQL("DROP TABLE ".concat(table));
   }


   /**
    * Sizes the window to its content's natural width but never wider than the visible display
    * frame; any exception leaves the window layout as it was.
    */
   public static void fitWindowWidth(Window window, View view) {
      try {
         // Let up to three ancestors wrap their content.
         ViewParent parent = view.getParent();
         for (int depth = 0; depth < 3 && parent instanceof View; parent = parent.getParent(), depth++) {
            ((View)parent).getLayoutParams().width = -2;
         }

         Rect frame = new Rect();
         window.getDecorView().getWindowVisibleDisplayFrame(frame);
         // A 0 measure spec is MeasureSpec.UNSPECIFIED, so the decor view reports the width it
         // wants with no limit.
         window.getDecorView().measure(0, 0);
         int width = window.getDecorView().getMeasuredWidth();
         // If the content asks for 1200 px and the visible frame is 1080 px wide, the window gets
         // 1080.
         if (width > frame.width()) {
            width = frame.width();
         }

         // The -2 height is WRAP_CONTENT, so only the width is fixed.
         window.setLayout(width, -2);
      } catch (Exception e) {
      }

   }

   /**
    * Uses the application context, so it works without an Activity; the two restriction strings
    * are joined by a newline.
    */
   public static String getFreeRestrictionMessage() {
      Context context = ContextHelper.instance.application;
      return context.getString(R.string.free_restriction) + "\n" + context.getString(R.string.common_free_restriction);
   }

   /**
    * Builds data directory / data / package name / databases / name, e.g.
    * /data/data/<package>/databases/example.db when the data directory is /data.
    */
   public static String getDatabasePath(String name) {
      StringBuilder builder = new StringBuilder();
      builder.append(Environment.getDataDirectory());
      String separator = File.separator;
      builder.append(separator);
      builder.append("data");
      builder.append(separator);
      builder.append(Config.mPackageName).append(separator).append("databases").append(separator);
      return builder.append(name).toString();
   }


   // Last element of the progression from start to end with the given step.
   public static final int floorToStep(int start, int end, int step) {
      // Positive step: for start 0, end 10, step 3, endMod is 1, startMod is 0 and diff is 1, so
      // the result is 9, the last of 0, 3, 6, 9.
      if (step > 0) {
         // With start at or past end the progression holds at most one usable value, and end is
         // returned as is.
         if (start >= end) {
            return end;
         } else {
            // Java's % keeps the sign of the dividend, so -7 % 3 is -1; adding step maps it to 2
            // to keep the remainders in the range 0 to step-1.
            int endMod = end % step;
            if (endMod < 0) {
               endMod += step;
            }

            int startMod = start % step;
            if (startMod < 0) {
               startMod += step;
            }

            int diff = (endMod - startMod) % step;
            return end - (diff < 0 ? diff + step : diff);
         }
      } else if (step >= 0) {
         MultiTypeAdapter.throwIllegalArgumentMessage("Step is zero.");
         return 0;
      } else if (start <= end) {
         return end;
      } else {
         // Negative step: for start 10, end 0, step -3, startMod is 1, endMod is 0 and diff is 1,
         // giving 1, the last of 10, 7, 4, 1.
         int negatedStep = -step;
         int startMod = start % negatedStep;
         if (startMod < 0) {
            startMod += negatedStep;
         }

         int endMod = end % negatedStep;
         if (endMod < 0) {
            endMod += negatedStep;
         }

         int diff = (startMod - endMod) % negatedStep;
         return (diff < 0 ? diff + negatedStep : diff) + end;
      }
   }


   /**
    * Reads the table's stored CREATE statement from sqlite_master and checks it for a plain
    * substring, so "note" also matches a column named notes; a missing table or null sql gives
    * false.
    */
   public static boolean tableSqlContains(SQLiteDatabase db, String table, String fragment) {
      Cursor cursor = db.rawQuery("SELECT sql FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
      // moveToFirst runs before the try, but the cursor is still closed in finally on every return
      // path.
      cursor.moveToFirst();

      try {
         if (cursor.isAfterLast()) {
            return false;
         }

         String sql = cursor.getString(0);
         if (sql == null) {
            return false;
         }

         return sql.contains(fragment);
      } finally {
         cursor.close();
      }
   }







   /**
    * The fragment gets the app name, the free restriction message and the caller's source, and is
    * shown under the tag buy_now.
    */
   public static void showBuyNowDialog(ToolbarActivity activity, String source) {
      Context context = ContextHelper.instance.application;
      BuyNowDialogFragment.newInstance(context.getString(R.string.app_name), getFreeRestrictionMessage(), source).show(activity.getSupportFragmentManager(), "buy_now");
   }

   /**
    * Booleans are stored as 1 or 0 and null as SQL NULL; a value of any other type, such as Long,
    * adds no column to the update.
    */
   public static boolean updatePackageField(SQLiteDatabase db, String rowId, String column, Object value) {
      ContentValues values = new ContentValues();
      if (value == null) {
         values.putNull(column);
      } else if (value instanceof String) {
         values.put(column, (String)value);
      } else if (value instanceof Boolean) {
         if ((Boolean)value) {
            values.put(column, 1);
         } else {
            values.put(column, 0);
         }
      } else if (value instanceof Integer) {
         values.put(column, (Integer)value);
      }

      StringBuilder selection = new StringBuilder();
      selection.append("rowid");
      selection.append(" = ?");
      // True only when exactly one row matched the rowid, which is bound as a string parameter.
      return db.update("Packages", values, selection.toString(), new String[]{rowId}) == 1;
   }

   /**
    * Same rowid update as updatePackageField, but the caller supplies the ContentValues.
    */
   public static boolean updatePackageValues(SQLiteDatabase db, String rowId, ContentValues values) {
      StringBuilder selection = new StringBuilder();
      selection.append("rowid");
      selection.append(" = ?");
      return db.update("Packages", values, selection.toString(), new String[]{rowId}) == 1;
   }
}
