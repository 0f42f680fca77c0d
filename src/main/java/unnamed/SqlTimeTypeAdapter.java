/*
 * Converts java.sql.Time to and from a 12-hour clock string with an AM/PM marker. FACTORY creates
 * an adapter only for the Time type and returns null for every other type. Reading and writing
 * share one formatter, guarded by this instance's lock.
 */
package unnamed;

import com.google.gson.JsonSyntaxException;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends a91 {
	public static final b91 FACTORY = new b91() {
		@Override
		public final a91 b(j50 gson, ia1 typeToken) {
			// An exact class match is required, so subclasses of Time get null here.
			return typeToken.a == Time.class ? new SqlTimeTypeAdapter() : null;
		}
	};

	/**
	 * With this pattern, 14:05:09 formats as 02:05:09 followed by the locale's PM text, and
	 * parsing expects that same shape back.
	 */
	public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

	private SqlTimeTypeAdapter() {
	}

	@Override
	public final Object b(gd0 in) {
		// 9 marks a JSON null token
		if(in.Q() == 9) {
			in.M();
			return null;
		}

		String s = in.O();
		// SimpleDateFormat is not thread-safe, so every parse and format holds the lock.
		synchronized (this) {
			TimeZone originalTimeZone = format.getTimeZone();
			try {
				Date date = format.parse(s);
				return new Time(date.getTime());
			} catch (ParseException e) {
				// Unparseable text is rethrown as a Gson JsonSyntaxException that names the input
				// and its JSON path.
				throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.C(true), e);
			} finally {
				// Restoring the time zone keeps a parse that changes the formatter's zone from
				// affecting later calls.
				format.setTimeZone(originalTimeZone);
			}
		}
	}

	@Override
	public final void c(id0 out, Object value) {
		Time time = (Time) value;
		if(time == null) {
			// A null Time is written through out.D() in place of a formatted string.
			out.D();
			return;
		}

		String timeString;
		synchronized (this) {
			timeString = format.format(time);
		}
		out.K(timeString);
	}
}
