/*
 * Supplies one calendar header cell per weekday, starting from a chosen first day and wrapping
 * past the week's end. Each cell shows the localized narrow name on Android O and later, or the
 * short name otherwise, plus a long-name content description.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordatia.appmanager.free.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekDayAdapter extends BaseAdapter {
  public static final int DAY_FORMAT_STYLE =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Calendar.NARROW_FORMAT : Calendar.SHORT;
  public final Calendar calendar = CalendarUtils.calendarFrom(null);
  public final int firstDayOfWeek;
  /**
   * This is the largest DAY_OF_WEEK value, so it is both the cell count and the wrap limit, which
   * is 7 for a Gregorian calendar.
   */
  public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);

  public WeekDayAdapter() {
    firstDayOfWeek = calendar.getFirstDayOfWeek();
  }

  public WeekDayAdapter(int firstDayOfWeek) {
    this.firstDayOfWeek = firstDayOfWeek;
  }

  @Override
  public int getCount() {
    return daysInWeek;
  }

  @Override
  public Object getItem(int position) {
    if (position >= daysInWeek) {
      return null;
    }

    // The sum wraps once. Example: with firstDayOfWeek 2, position 6 gives 8, which becomes 1.
    int dayOfWeek = position + firstDayOfWeek;
    if (dayOfWeek > daysInWeek) {
      dayOfWeek -= daysInWeek;
    }

    return dayOfWeek;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TextView view = (TextView) convertView;
    // A new view is inflated only when no recycled view is passed in.
    if (convertView == null) {
      view =
          (TextView)
              LayoutInflater.from(parent.getContext())
                  .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
    }

    int dayOfWeek = position + firstDayOfWeek;
    if (dayOfWeek > daysInWeek) {
      dayOfWeek -= daysInWeek;
    }

    // The shared calendar is reset on every call, so its display name always reflects this
    // position.
    calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
    Locale locale = view.getResources().getConfiguration().locale;
    view.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, DAY_FORMAT_STYLE, locale));

    String contentDescription = String.format(
        parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
    view.setContentDescription(contentDescription);

    return view;
  }
}
