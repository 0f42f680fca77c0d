/*
 * Reads strings from the private "com.google.android.gms.signin" preferences file, each read taken
 * while holding the instance's ReentrantLock; a missing key gives null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class GmsSignInPrefs {
	public static GmsSignInPrefs instance;
	public final ReentrantLock lock = new ReentrantLock();
	public static final ReentrantLock instanceLock = new ReentrantLock();
	public final SharedPreferences prefs;

	public GmsSignInPrefs(Context context) {
		this.prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
	}

	public final String getString(String key)
	{
		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			return prefs.getString(key, null);
		} finally {
			// Unlocking in finally releases the lock even if the read throws.
			lock.unlock();
		}
	}
}
