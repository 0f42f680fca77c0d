/*
 * Static helpers that run shell commands and size list items. Shell work goes through getShell,
 * which creates one non-root shell on first use and keeps it in CommandShell.shell, while root
 * requests call CommandShell.startRootShell; commands are added to a shell and then polled by
 * waitForCommand, which fileExists and findInPath need before reading the output they collect.
 * Sizing reads an AdapterConfig filled by loadPreferences, and computeTotalWidth both writes a
 * detail line height onto that config and returns a size built from text heights measured by one
 * reused TextView. The rest convert dp, read theme text sizes and streams, and post work or toasts
 * to the UI thread.
 */
package unnamed;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tordatia.appmanager.free.R;
import com.tordatia.appmanager.gui.ActivityMain;
import com.tordatia.common.base.ContextHelper;
import unnamed.CommandShell.RootDeniedException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

public abstract class ShellUtils {

	/**
	 * Created on the first measureLineHeight call and reused for every later measurement.
	 */
	public static TextView measureView;
	public static float textScale;
	public static float density;

	/**
	 * Blocks until command.finished is set and does not abort on its own: a stalled command only
	 * produces logged diagnostics on each pass.
	 */
	public static void waitForCommand(CommandShell shell, Command command) {
		while (!command.finished) {
			log(shell.getCommandStatus(command));
			log("Processed " + command.totalOutputProcessed + " of " + command.totalOutput + " output from command.");
			synchronized (command) {
				try {
					// Checked again while holding the monitor so the thread doesn't wait on a
					// command that finished in between; the 2000 ms timeout ends each pass even if
					// no notify arrives.
					if (!command.finished) {
						command.wait(2000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// A command that is neither executing nor finished gets a stack trace printed, picked
			// by the shell's isExecuting and isReading flags, and the loop keeps waiting.
			if (!command.executing && !command.finished) {
				if (!shell.isExecuting && !shell.isReading) {
					log("Waiting for a command to be executed in a shell that is not executing and not reading! \n\n Command: ".concat(command.getCommand()));
					Exception e2 = new Exception();
					e2.setStackTrace(Thread.currentThread().getStackTrace());
					e2.printStackTrace();
				} else if (shell.isExecuting && !shell.isReading) {
					log("Waiting for a command to be executed in a shell that is executing but not reading! \n\n Command: ".concat(command.getCommand()));
					Exception e3 = new Exception();
					e3.setStackTrace(Thread.currentThread().getStackTrace());
					e3.printStackTrace();
				} else {
					log("Waiting for a command to be executed in a shell that is not reading! \n\n Command: ".concat(command.getCommand()));
					Exception e4 = new Exception();
					e4.setStackTrace(Thread.currentThread().getStackTrace());
					e4.printStackTrace();
				}
			}
		}
	}

	public static void enableLayoutTransitions(ViewGroup viewGroup) {
		LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
		LayoutTransition transition = layoutTransition;
		if (transition == null) {
			transition = new LayoutTransition();
			viewGroup.setLayoutTransition(transition);
		}
		// Type 4 is LayoutTransition.CHANGING, which animates children that move or resize without
		// being added or removed.
		transition.enableTransitionType(4);
	}

	public static boolean fileExists(String file) {
		// get file list, as root if necessary
		ArrayList<String> returnValue = new ArrayList<String>();
		// create and run command
		CommandOutputHandler com = new CommandOutputHandler(new String[] { "ls ".concat(" ").concat(file) }, returnValue, 2);
		try {
			getShell(false).add(com);
			waitForCommand(getShell(false), com);
		} catch (Exception var6_3) {
			// Any failure on the non-root shell returns false at once, without trying the root
			// shell.
			return false;
		}
		// return true if the file is listed
		for (String x : returnValue) {
			// A match needs a trimmed output line equal to the full path passed in, for example
			// "/system/bin/su".
			if (x.trim().equals(file)) return true;
		}

		returnValue.clear();

		// retry with a root shell
		try {
			// The same command object is added again, this time to the root shell, and its output
			// refills the just-cleared list.
			getShell(true).add(com);
			waitForCommand(getShell(true), com);
		} catch (Exception var6_5) {
			return false;
		}

		ArrayList<String> dup = new ArrayList<String>();
		dup.addAll(returnValue);
		for (String x : dup) {
			if (x.trim().equals(file)) return true;
		}
		return false;
	}

	public static ArrayList<String> findInPath(String fileName) {
		boolean found = false;
		ArrayList<String> foundPaths = new ArrayList<String>();
		List<String> pathDirs = Arrays.asList(System.getenv("PATH").split(":"));

		logDebug("Checking for ".concat(fileName));
		try {
			for (String path : pathDirs) {
				// add slash if needed
				if (path.endsWith("/") == false) {
					path = path + "/";
				}
				// build command string
				String cmdString = "stat " + path + fileName;
				// create command
				OutputSearchListener cmd = new OutputSearchListener(new String[] { cmdString }, fileName, foundPaths, path);
				// run
				getShell(false).add(cmd);
				// wait for execution
				waitForCommand(getShell(false), cmd);
			}
			// we must have found the binary somewhere in the paths presented to us!
			if (foundPaths.isEmpty() == false) {
				found = true;
			}
		} catch (Exception e) {
			// we don't care about the exception here
			logDebug(fileName + " was not found, more information MAY be available with Debugging on.");
		}

		// if we couldn't find the binary, try doing it manually
		if (found == false) {
			// Runs only when the stat pass found nothing or threw. Entries recorded before an
			// exception stay in the list, so this pass may add the same directory again.
			logDebug("Trying second method");
			for (String path : pathDirs) {
				if (path.endsWith("/") == false) {
					path = path + "/";
				}
				if (fileExists(path + fileName)) {
					logDebug(fileName + " was found here: " + path);
					foundPaths.add(path);
				} else {
					logDebug(fileName + " was NOT found here: " + path);
				}
			}
		}

		// Reversed so the last matching PATH directory comes first: with PATH "/sbin:/system/bin"
		// and both found here, the result is ["/system/bin/", "/sbin/"].
		Collections.reverse(foundPaths);
		return foundPaths;
	}

	public static int computeTotalWidth(AdapterConfig config, int itemLayoutType, SortMode sortMode) {
		// Side effect: detailLineHeight is stored on config only when a sort mode is given and a
		// detail line will be shown; otherwise it is reset to null.
		if (sortMode != null && (sortMode == SortMode.BySize || (config.showInstallDate && sortMode == SortMode.ByInstallDate) || config.showDetails)) {
			config.detailLineHeight = Integer.valueOf(ShellUtils.measureLineHeight(config.detailTextSize));
		} else {
			config.detailLineHeight = null;
		}
		if (itemLayoutType == 1) {
			// Example: a 96 px icon plus 3 strokes of 2 px gives 102; two 20 px title lines give
			// 142; a 16 px detail line gives 158. titleTextSize must be non-null whenever the
			// title is shown.
			int width = config.iconSize != null ? config.iconSize : ShellUtils.dpToPx(ContextHelper.instance.application, 48);
			width = width + 3 * AppUiUtils.strokeWidth;
			if (config.showTitle != null && !config.showTitle) {
				return width;
			}
			if (!(config.titleSingleLine != null && config.titleSingleLine)) {
				width += 2 * ShellUtils.measureLineHeight(config.titleTextSize.floatValue());
			} else {
				width += ShellUtils.measureLineHeight(config.titleTextSize.floatValue());
			}
			if (config.detailLineHeight != null) {
				return width + config.detailLineHeight;
			}
			return width;
		}
		return AppUiUtils.itemHeight;
	}

	public static int getItemPadding(AdapterConfig config, int itemLayoutType) {
		// Type 1 uses itemWidth1 or smallIconSize, type 2 uses itemWidth2 or largeSize, and any
		// other type gives -1.
		if (itemLayoutType == 1) {
			if (config.itemWidth1 != null) {
				return config.itemWidth1;
			}
			return AppUiUtils.smallIconSize;
		} else {
			if (itemLayoutType == 2) {
				if (config.itemWidth2 != null) {
					return config.itemWidth2;
				}
				return AppUiUtils.largeSize;
			}
		}
		return -1;
	}

	public static ActivityHost createItemHolder(ToolbarActivity activity) {
		ActivityHost host = new ActivityHost(activity);
		// ActivityHost is passed where an AdapterConfig is expected, so the holder leaves here
		// with saved preferences already applied.
		ShellUtils.loadPreferences(host);
		return host;
	}

	public static int dpToPx(Context context, float dp) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Rounds up, so 7 dp at density 2.625 (18.375) becomes 19 px.
		int px = (int) Math.ceil(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
		return px;
	}

	public static CommandShell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException {
		if (root) {
			return CommandShell.startRootShell(0);
		}
		try {
			// if there is already an open shell, return that
			if (CommandShell.shell == null) {
				// open a new shell
				logDebug("Starting Shell!");
				CommandShell shell;
				shell = new CommandShell(1, 0, "/system/bin/sh");

				// store it
				CommandShell.shell = shell;
			} else {
				// use the already open shell
				logDebug("Using Existing Shell!");
			}
		} catch (RootDeniedException e) {
			// Root denial while opening the plain shell is reported as an IOException with no
			// cause attached.
			throw new IOException();
		}

		return CommandShell.shell;
	}

	public static int getThemeTextSize(Context context, int attrId) {
		TypedValue typedValue = new TypedValue();

		// The attribute resolves to a style resource in typedValue.data, and android:textSize is
		// read from that style in pixels. The result is -1 if the style has no text size and 0 if
		// the theme lacks the attribute.
		if (context.getTheme().resolveAttribute(attrId, typedValue, true)) {
			int textSizeAttr = android.R.attr.textSize;
			int[] textSizeAttrId = new int[] { textSizeAttr };
			int indexOfAttrTextSize = 0;
			TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, textSizeAttrId);
			int textSize = typedArray.getDimensionPixelSize(indexOfAttrTextSize, -1);
			typedArray.recycle();
			return textSize;
		}

		return 0;
	}

	public static int measureLineHeight(float textScale){
		if(measureView == null){
			measureView = new TextView(ContextHelper.instance.application);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			measureView.setLayoutParams(params);
		}
		// "yY" has both an ascender and a descender. The parameter shadows the static textScale
		// field and is read as sp.
		measureView.setText("yY");
		measureView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textScale);
		measureView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return measureView.getLineHeight();
	}

	public static boolean isAtLeastOreo() {
		// API level 26 is Android 8.0.
		return Build.VERSION.SDK_INT >= 26;
	}

	// Log output is discarded.
	public static void log(String msg) {
		// A null msg throws NullPointerException here, while logDebug checks for null first.
		msg.equals("");
	}

	// Log output is discarded.
	public static void logDebug(String msg) {
		if (msg != null) {
			msg.equals("");
		}
	}

	public static final byte[] readStream(FileInputStream file) throws IOException {
		// Reads 8192-byte chunks until read returns -1; the buffer starts at the reported
		// available size or 8192, whichever is larger.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(8192, file.available()));
		byte[] bArray = new byte[8192];
		int bytesRead = 0;
		bytesRead = file.read(bArray);
		while (bytesRead >= 0) {
			bos.write(bArray, 0, bytesRead);
			bytesRead = file.read(bArray);
		}
		byte[] array = bos.toByteArray();
		return array;
	}

	public static void postRefresh(ActivityMain activity) {
		if (activity == null) {
			return;
		}
		// Posting to the main looper lets any thread call this, and the task runs on the UI thread
		// after the current message.
		android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
		handler.post(new RestartActivityTask(activity, 3));
	}

	public static void showToastAbove(View view, CharSequence charSequence){
		int[] location = new int[2];
		view.getLocationOnScreen(location);

		Context context = view.getContext();
		int viewHeight = view.getHeight();
		int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int toastWidth = Toast.LENGTH_SHORT;
		Toast mToast = Toast.makeText(context, charSequence, toastWidth);
		// Offsets are measured from the top-right corner: a view at x 200 on a 1080 px screen
		// gives x 440, and a view at y 300 that is 100 px tall gives y 350.
		mToast.setGravity(Gravity.TOP | Gravity.RIGHT, (screenWidth - location[0])/2,location[1] + (viewHeight/2));
		mToast.show();
	}

	public static void loadPreferences(AdapterConfig config) {
		config.setIconSizeDelta(ContextHelper.preferences.getInt(0, "pref_icon_size_delta"));
		config.appIconColor = AppUiUtils.appIconColor;
		// Computed after the delta and color are stored on the config passed to the calculator.
		config.iconSize = IconSizeCalculator.calculate(config);

		String tag = "pref_".concat("mp_i_item_width");
		// The keys are "pref_mp_i_item_width1" and "pref_mp_i_item_width2", each read with 0.
		int width1 = ContextHelper.preferences.getInt(0, tag.concat("1"));
		int width2 = ContextHelper.preferences.getInt(0, tag.concat("2"));
		config.setItemWidths(width1, width2);
		float sp = ContextHelper.preferences.getFloatPref("pref_".concat("mp_i_item_title_size"), 0.0F);
		config.setTitleTextSize(sp);
		boolean singleLine = ContextHelper.preferences.getBoolean("pref_".concat("mp_i_item_title_sl"), false);
		config.titleSingleLine = singleLine;
	}

}
