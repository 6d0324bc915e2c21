/*
 * Wraps android.util.Log so each message is prefixed with the calling code's simple class name,
 * method and line number, read from the current stack trace. A static switch gates all output, and
 * init sets it from the build type: it is cleared on user builds and set on all others. Debug
 * output has a second gate in isDebuggable. On user builds that gate depends on a bit in sOption,
 * the same mask that getMessage uses to choose its format.
 */
package com.lge.gba.util;

import android.os.Build;
import android.util.Log;

public final class GbaLog {

	public static final String TAG = "GbaLog";

	/**
	 * Checked by every logging method. It starts true, so messages logged before init still
	 * appear.
	 */
	private static boolean s_GBA_LOG = true;

	public static final boolean USER_MODE = Build.TYPE.equals("user");

	private static final int OPT_DEBUG_ON = 0x10000000;
	private static final int OPT_FILE_INFO = 0x400;

	private static int sOption = 0;


	// ////////////////////////////////////////////////
	// GBA_U Log Functions
	// ////////////////////////////////////////////////


	/**
	 * Low Priority
	 */
	public static final void v(String tag, String msg) {
		if (s_GBA_LOG) Log.v(tag, getMessage(msg));
	}

	/**
	 * Middle priority
	 */
	public static final void d(String tag, String msg) {
		if (s_GBA_LOG && isDebuggable()) Log.d(tag, getMessage(msg));
	}

	/**
	 * Default priority
	 */
	public static final void i(String tag, String msg) {
		if (s_GBA_LOG) Log.i(tag, getMessage(msg));
	}

	/**
	 * High priority
	 */
	public static final void w(String tag, String msg) {
		if (s_GBA_LOG) Log.w(tag, getMessage(msg));
	}

	/**
	 * Very high priority
	 */
	public static final void e(String tag, String msg) {
		if (s_GBA_LOG) Log.e(tag, getMessage(msg));
	}

	/**
	 * Very high priority
	 */
	public static final void e(String tag, String msg, Throwable ex) {
		if (s_GBA_LOG) Log.e(tag, getMessage(msg), ex);
	}

	/**
	 * Disables GBA Log on user builds and enables it on other builds
	 */
	public static final void init() {
		i(TAG, "init");

		String buildType = Build.TYPE;
		if ("user".equalsIgnoreCase(buildType)) {
			//User
			e(TAG, "log is disabled");
			// Cleared only after the notice above, because the e call would be suppressed if the
			// flag were already false.
			s_GBA_LOG = false;
		} else {
			//other builds
			w(TAG, "log is enabled");
			s_GBA_LOG = true;
		}
	}


	/**
	 * On user builds debug logging depends on OPT_DEBUG_ON
	 */
	public static boolean isDebuggable() {
		// On non-user builds debug output is always allowed. On user builds it needs the
		// OPT_DEBUG_ON bit in sOption.
		return (USER_MODE) ? isOptionEnabled(OPT_DEBUG_ON) : true;
	}

	public static boolean isOptionEnabled(int nOption) {
		// True when any bit of nOption is also set in sOption.
		return ((sOption & nOption) != 0);
	}

	private static String getMessage(String str) {
		// Frame 0 is getMessage and frame 1 is the public logging method, so frame 2 is its
		// caller. Reaching getMessage through any other call path would report the wrong frame.
		StackTraceElement ste = new Throwable().getStackTrace()[2];

		if (isOptionEnabled(OPT_FILE_INFO)) {
			return new StringBuffer().append("[")
				.append(lastSubString(ste.getClassName(),	".")).append("::")
				.append(ste.getMethodName()).append("]")
				.append(" ").append(str)
				.append(" --- ").append(ste.getFileName()).append(":")
				.append(ste.getLineNumber())
				.toString();
		} else {
			return new StringBuffer().append("[")
				.append(lastSubString(ste.getClassName(),	".")).append("::")
				.append(ste.getMethodName()).append(":")
				.append(ste.getLineNumber()).append("]")
				.append(" ").append(str)
				.toString();
		}
	}

	public static String lastSubString(String str, String sep) {
		if (null == str) return "(null)";
		if (str.isEmpty()) return "(empty)";

		int pos = (null == sep) ? -1 : str.lastIndexOf(sep);
		// Example: "a.b.Foo" with "." gives "Foo". A null separator, or one that is absent,
		// returns the whole string.
		return (pos >= 0) ? str.substring(pos + 1, str.length()) : str;
	}

}
