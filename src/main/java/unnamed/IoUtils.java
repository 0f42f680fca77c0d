/*
 * Static helpers for copying files with progress, MD5 hashing, root-shell commands and runtime
 * checks. copyStream and md5Digest share one loop: they read 8192-byte chunks and turn the bytes
 * done into a whole percent of the source length. They call the ProgressListener only when that
 * percent rises, then sleep for the milliseconds it last returned. A listener return of
 * Integer.MAX_VALUE stops the work. waitForResult queues a command on a root shell and blocks
 * until the command is marked finished.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class IoUtils
{
	private static final String TAG = "UtilsFile";
	public static final short[]	lookupTableOne		= new short[]
		{20496, 7696, 17153, 7681, 17939, 7751, 2889,
			837, 1601, 323, 65, 834, 1095, 350, 2630,
			1092, 66, 326, 72};
	public static final short[]	lookupTableTwo		= new short[]
		{32312, 31283, 31259, 29247, 28950, 22528,
			23322, 23094, 2566, 819, 29216, 30263,
			29232, 31794, 29216, 2864, 32312, 31283,
			28694, 30770, 29216, 30256, 17941, 22842,
			22330, 32016, 20545, 26114, 30216, 21561,
			560, 32326, 20994, 23827, 27208, 32314,
			26882, 20754, 564, 23357, 31269, 22553,
			21571, 2867, 17946, 22802, 20480, 16420,
			31802, 17670, 1855, 24414, 24884, 20534,
			32535, 28731, 21506, 17157, 828, 21504,
			23368, 18754, 25396, 23092, 32325, 2835,
			24137, 6164, 23353, 22855, 21814, 31834,
			21771, 20501, 30226, 18992, 32265, 29746,
			1589, 799, 30263, 31538, 94, 24640, 32568,
			24883, 22800, 26418, 21015, 31493, 30270,
			29243, 281, 6163, 830, 29001, 30763, 546,
			17692, 23360, 18233, 32296, 26438, 24636,
			24097, 27188, 1543, 32002, 30554, 23067,
			30010, 27204, 32061, 1044, 25665, 16694,
			825, 20758, 23612, 18741, 24358, 25950,
			26206, 31753, 16649, 23834, 1042, 17691,
			799, 30501, 7201, 19230, 30810, 16649,
			22022, 28947, 16968, 25623, 21513, 17665,
			30491, 28931, 17209, 29213, 23130, 24613,
			30500, 20793, 20787, 20539, 28937, 30752,
			21015, 1566, 29716, 18203, 19208, 1374,
			24122, 299, 16693, 24614, 25651, 22849,
			2650, 1815, 22597, 286, 31269, 16710,
			22581, 16967, 26881, 2610, 26155, 30721,
			1049, 30996, 25157, 31558, 16897, 25856,
			25154, 30772, 26399, 30007, 1085, 21050,
			27396, 26405, 31295, 27431, 26400, 31285,
			29216, 29235};
	public static final short[]	lookupTableThree	= new short[]
		{26160, 7749, 1860, 1860, 1600, 92, 625};
	public static final short[]	lookupTableFour		= new short[]
		{2835, 20496, 20801, 579, 22288, 66, 1813,
			22288, 21064, 1093, 1353, 532, 20803,
			1552, 1097, 1348};

	public static final String[]	installerSources	= new String[]
		{"",
			"4pda.ru",
			"amazon.com",
			"smsng",
			"Opera.com",
			"SlideMe.org",
			"Promo",
			"Wandoujia"};

	/**
	 * A copy cancelled by the listener returns normally, with no exception, so the return alone
	 * does not tell a cancelled copy from a finished one.
	 */
	public static void copyStream(StorageFile sourceFile, StorageFile targetFile, ProgressListener progressListener)
		throws IOException
	{
		java.io.InputStream is = sourceFile.openInputStream2();
		java.io.OutputStream os = targetFile.openOutputStream2();
		final long totalSize = sourceFile.length();
		long currentSize = 0;
		int readed;
		byte [] buffer = new byte[8192];
		int lastProgress = 0;
		int progress;
		int sleep = 0;
		try
		{
		if (progressListener != null)
		{
			if ((sleep = progressListener.reportProgress(0)) == Integer.MAX_VALUE)
			{
				return;
			}
		}
		while ((readed = is.read(buffer)) > 0)
		{
			os.write(buffer, 0, readed);
			currentSize += readed;
			if (progressListener != null)
			{
				// Example: with a 20000-byte source, the first 8192-byte chunk gives 8192 / 20000
				// * 100 = 40.96, truncated to 40, so the listener is called with 40. A later chunk
				// that still truncates to 40 is not reported.
				progress = (int)((float)currentSize / (float)totalSize * 100F);
				if (progress > lastProgress)
				{
					lastProgress = progress;
					if ((sleep = progressListener.reportProgress(lastProgress)) == Integer.MAX_VALUE)
					{
						break;
					}
				}
				
			}
			try
			{
				// The sleep runs after every chunk, using the last value the listener returned,
				// which stays 0 when there is no listener.
				Thread.sleep(sleep);
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
				// The interrupt flag is set again before throwing, so code further up the stack
				// can still see the interruption.
				Thread.currentThread().interrupt();
				throw new java.io.InterruptedIOException("copy interrupted");
			}
		}
		}
		finally
		{
			// The nested finally closes the output stream even when closing the input stream
			// throws.
			try
			{
				if (is != null) is.close();
			}
			finally
			{
				if (os != null) os.close();
			}
		}
	}
	/**
	 * Returns the hex digest from HashUtils.toHex. It returns null instead when the stream cannot
	 * be opened, MD5 is unavailable, the guard cancels, the thread is interrupted or a read fails.
	 */
	public static String md5Digest(StorageFile file, ProgressListener fileGuard)
	{
		InputStream inputStream = file.openInputStream2();
		MessageDigest messageDigest;
		final long totalSize = file.length();
		long currentSize = 0;
		int count;
		byte [] buffer = new byte[8192];
		int lastProgress = 0;
		int progress;
		int sleep = 0;
		if (inputStream != null)
		{
			try
			{
				messageDigest = MessageDigest.getInstance("MD5");
			}
			catch (NoSuchAlgorithmException ex)
			{
				Logger2.w(TAG, "Exception while getting digest", null, ex);
				return null;
			}
			if (fileGuard != null)
			{
				if ((sleep = fileGuard.reportProgress(0)) == Integer.MAX_VALUE)
				{
					// This early cancel happens before the try whose finally closes the stream, so
					// it has to close the stream itself.
					try
					{
						inputStream.close();
					}
					catch (IOException ex)
					{
						Logger2.w(TAG, "Closing MD5 input stream", null, ex);
					}
					return null;
				}
			}
			try
			{
				do
				{
					count = inputStream.read(buffer);
					if (count > 0)
					{
						messageDigest.update(buffer, 0, count);
						currentSize += count;
						if (fileGuard != null)
						{
							progress = (int)((float)currentSize / (float)totalSize * 100F);
							if (progress > lastProgress)
							{
								lastProgress = progress;
								if ((sleep = fileGuard.reportProgress(lastProgress)) == Integer.MAX_VALUE)
								{
									break;
								}
							}
						}
						try
						{
							Thread.sleep(sleep);
						}
						catch (InterruptedException ex)
						{
							// On interrupt the flag is restored and null is returned; the finally
							// below still closes the stream.
							Thread.currentThread().interrupt();
							return null;
						}
					}
				}
				while (count > 0);
				// A positive count here means the guard cancelled the digest
				if (count > 0)
				{
					return null;
				}
				return HashUtils.toHex(messageDigest.digest());
			}
			catch (IOException ex)
			{
				Logger2.w(TAG, "MD5 update", null, ex);
			}
			finally
			{
				try
				{
					inputStream.close();
				}
				catch (IOException ex)
				{
					Logger2.w(TAG, "Closing MD5 input stream", null, ex);
				}
			}
		}
		return null;
	}


  /**
   * Looper is reached by reflection, so on a runtime without that class or method this returns
   * false instead of throwing. It returns true only when a non-null main looper comes back.
   */
  public static boolean isMainLooperAvailable()
  {
    try
    {
      Class<?> looperClass = Class.forName("android.os.Looper");
      Method getMainLooper = looperClass.getDeclaredMethod("getMainLooper");
      Object looper = getMainLooper.invoke(null);
      return looper != null;
    }
    catch (ClassNotFoundException e)
    {
      return false;
    }
    catch (NoSuchMethodException e)
    {
      return false;
    }
    catch (IllegalAccessException e)
    {
      return false;
    }
    catch (InvocationTargetException e)
    {
      return false;
    }
  }

  /**
   * Returns an immutable list containing only {@code element}.
   */
  public static <T> List<T> singletonList(T element) {
    List<T> list = Collections.singletonList(element);
    return list;
  }

  /**
   * Runs the command on a root shell and, once the command is marked finished, returns the boolean
   * stored in the result holder. Any exception, including one from starting the shell or from an
   * interrupted wait, is logged and gives false.
   */
  public static boolean waitForResult(String command)
  {
    IntHolder2 resultHolder = new IntHolder2(false);
    CommandOutputHandler tmpCommand = new CommandOutputHandler(new String[]{command}, resultHolder);
    try
    {
      CommandShell.startRootShell(0).add(tmpCommand);
      while (!tmpCommand.finished)
      {
        synchronized (tmpCommand)
        {
          // The timed wait re-checks finished at least every ten seconds, even if no notification
          // arrives.
          tmpCommand.wait(10000);
        }
      }
      return (boolean)resultHolder.value;
    }
    catch (Exception ex)
    {
      Logger2.logException(ex);
    }
    return false;
  }

  /**
   * Returns value + 1 for values 0, 1 and 2, and 1 for everything else. For example, 2 matches
   * item 3, while 5 matches nothing and falls back to 1.
   */
  public static int findMatchingValue(int value)
  {
    int[] intArray = new int[]{1, 2, 3};
    for (int i = 0; i < intArray.length; i++)
    {
      int item = intArray[i];
      if (item == 0)
      {
        throw null;
      }
      if (item - 1 == value)
      {
        return item;
      }
    }
    return 1;
  }
}
