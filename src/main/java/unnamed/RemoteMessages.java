/*
 * Chooses which remote message, if any, to show, from a comma-separated list of ids with matching
 * start and end times read from preferences. getInstance must create the single instance first,
 * because it loads the ids, times and closed id. shouldShow selects the first id above the last
 * closed one whose start time has passed. Ids whose end time has passed are closed on the way. It
 * also keeps a cool-down since the last saved event time. close either records that event time or
 * persists the closed id, and both paths reset the selection so the next shouldShow searches
 * again.
 */
package unnamed;

import com.tordatia.common.base.ContextHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.TimeZone;

public final class RemoteMessages {
    public static RemoteMessages instance;

    /**
     * Parallel arrays matched by index; messageIds stays null when the preference is absent or its
     * first entry is empty.
     */
    public int[] messageIds;
    public String[] startTimes;
    public String[] endTimes;

    /**
     * Ids at or below this value are skipped by shouldShow.
     */
    public int closedId;
    /**
     * Index into messageIds of the message being shown, or -1 when none is selected.
     */
    public int currentIndex;
    public AppSettings preferences;

    public static RemoteMessages getInstance() {
        if (instance == null) {
            RemoteMessages messages = new RemoteMessages();
            messages.currentIndex = -1;
            AppSettings prefs = ContextHelper.preferences;
            messages.preferences = prefs;
            String name = prefs.getStringPref("opt_remote_msg_id", null);

            if (name != null) {
                try {
                    String[] values = name.split(",");

                    // An empty preference splits into one empty string, so the first-entry check
                    // leaves messageIds null.
                    if ((values.length > 0) && (values[0].length() != 0)) {
                        messages.messageIds = new int[values.length];
                        for (int i = 0; i < values.length; i++) {
                            messages.messageIds[i] = Integer.parseInt(values[i]);
                        }
                    }
                } catch (Exception e) {
                    parseErrorMessage(name, e);
                    e.printStackTrace();
                }

                if (messages.messageIds != null) {
                    String start = messages.preferences.getStringPref("opt_remote_msg_start_time", "");
                    String end = messages.preferences.getStringPref("opt_remote_msg_end_time", "");
                    if ((start != null) && (end != null)) {
                        messages.startTimes = start.split(",");
                        messages.endTimes = end.split(",");
                    }
                    // A count mismatch is only logged; shouldShow treats a missing time entry as
                    // an empty string.
                    if ((messages.startTimes.length != messages.messageIds.length) ||
                            (messages.endTimes.length != messages.messageIds.length)) {
                        Logger2.w("RemoteMessages", "start: " + start + ", end: " + end, null, null);
                    }
                    // getIntPref takes the default first and the key second.
                    messages.closedId = messages.preferences.getIntPref(0, "pref_remote_msg_closed_id");
                }
            }
            instance = messages;
        }
        return instance;
    }

    public static void parseErrorMessage(String name, Exception e) {
        Logger2.w("RemoteMessages", "name: " + name, null, e);
    }

    /**
     * With initialStart set, only the event time is saved and closedId is unchanged, which starts
     * the cool-down. Otherwise the id is persisted so this and lower ids are skipped from then on.
     */
    public void close(int id, boolean initialStart) {
        AppSettings pref = preferences;

        if (initialStart) {
            saveLastEventTime();
            return;
        }

        currentIndex = -1;

        closedId = id;
        pref.putIntPref(closedId, "pref_remote_msg_closed_id");
        pref.applyPrefs();
    }

    public TimeZone timeZone;

    // Format: "offset-year-month-day-hour-minute"; an empty offset uses the default time zone, "-" means no date
    public GregorianCalendar parseDate(String s) {
        GregorianCalendar calendar = null;

        if (!s.equals("-")) {
            try {
                String[] values = s.split("-");
                // A wrong field count goes to the catch block, so the method logs and returns
                // null.
                if (values.length != 6) throw new Exception();

                if (values[0].length() > 0) {
                    // The offset is whole hours, so "3" gives GMT+3. The chosen zone is kept in
                    // the timeZone field for isDateReached to use.
                    timeZone = TimeZone.getTimeZone("GMT+" + Integer.parseInt(values[0]));
                    calendar = new GregorianCalendar(timeZone);
                } else {
                    timeZone = null;
                    calendar = new GregorianCalendar();
                }

                calendar.set(Calendar.YEAR, Integer.parseInt(values[1]));
                // Calendar months are zero-based, so an input month of 1 becomes 0.
                calendar.set(Calendar.MONTH, Integer.parseInt(values[2]) - 1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(values[3]));
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(values[4]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(values[5]));
                // Only seconds are cleared; milliseconds keep the value from the moment the
                // calendar was created.
                calendar.set(Calendar.SECOND, 0);
            } catch (Exception e) {
                parseErrorMessage(s, e);
                e.printStackTrace();
            }
        }

        return calendar;
    }

    public boolean shouldShow() {
        boolean result = false;
        if ((messageIds != null) && (messageIds.length != 0)) {
            if (currentIndex == -1) {
                // The loop repeats only after an expired message is closed, which raises closedId
                // so the next pass finds a later id.
                while (true) {
                    int idNumber = -1;
                    for (int i = 0; i < messageIds.length; i++) {
                        if (messageIds[i] > closedId) {
                            idNumber = i;
                            break;
                        }
                    }

                    if (idNumber != -1) {
                        // A missing or empty start never counts as reached, so that message blocks
                        // display. A missing end never counts as reached either, so the message
                        // never expires.
                        if (isDateReached(idNumber < startTimes.length ? startTimes[idNumber] : "")) {
                            if (isDateReached(idNumber < endTimes.length ? endTimes[idNumber] : "")) {
                                close(messageIds[idNumber], false);
                                continue;
                            }
                        } else return false;
                    }

                    // Reached only when the start has passed and the end has not.
                    if (idNumber != -1) {
                        Calendar currentTime = Calendar.getInstance();
                        AppSettings prefs = preferences;
                        long lastEventTime = prefs.getLongPref("pref_remote_msg_last_event_time", 0L);

                        if (lastEventTime != 0) {
                            Calendar futureTime = Calendar.getInstance();
                            futureTime.setTimeInMillis(lastEventTime);
                            // The timeout is in hours, with a default of 3. For example, an event
                            // saved at 10:00 with timeout 3 hides messages until 13:00.
                            futureTime.add(Calendar.HOUR, prefs.getIntPref(3, "opt_remote_msg_show_timeout"));

                            if (currentTime.compareTo(futureTime) < 0) {
                                return false;
                            }
                        }
                        currentIndex = idNumber;
                        result = true;
                    }
                    break;
                }
            } else {
                // A message already selected stays shown without rechecking its times or the
                // cool-down.
                result = true;
            }
        }

        return result;
    }

    public boolean isDateReached(String dateString) {
        if (dateString.length() != 0) {
            // parseDate sets timeZone as a side effect, so the zone lookup below must come after
            // this call.
            GregorianCalendar date = parseDate(dateString);

            if (date != null) {
                Calendar currentTime = timeZone != null ? Calendar.getInstance(timeZone) : Calendar.getInstance();

                return (currentTime.compareTo(date) >= 0);
            }
        }
        // Empty or unparsable strings count as not reached.
        return false;
    }

    public void saveLastEventTime() {
        // Clearing the selection makes the next shouldShow search again and apply the new
        // cool-down.
        currentIndex = -1;
        AppSettings prefs = preferences;

        prefs.putLongPref("pref_remote_msg_last_event_time", (new Date().getTime()));
        prefs.applyPrefs();
    }

    public RemoteMessages() {
    }
}
