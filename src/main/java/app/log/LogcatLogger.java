/*
 * Logger that writes to Android logcat and prefixes each message with the file name and line of
 * the code that made the log call. formatMessage scans the current stack for that caller. It
 * applies String.format only when extra arguments are passed, so a message holding a percent sign
 * and no arguments is logged as is.
 */
package app.log;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("UseLogDirectly")
public class LogcatLogger implements Logger {

  private static final LogSettings DEFAULT_SETTINGS = new LogSettings();

  private String formatMessage(String message, Object... args) {
    final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
    final int loc = findCallerIndex(traces);
    String fullStr =
        "("
            + traces[loc].getFileName()
            + ":"
            + traces[loc].getLineNumber()
            + ") "
            + message;
    if (args.length != 0) {
      fullStr = String.format(fullStr, args);
    }

    return fullStr;
  }

  /**
   * Skips the first three frames and returns the first whose class name lacks Log, so LogUtil and
   * LogRouter frames are passed over, as is any caller class with Log in its name.
   */
  int findCallerIndex(StackTraceElement[] traces) {
    for (int i = 3; i < traces.length; i++) {
      if (!traces[i].getClassName().contains("Log")) {
        return i;
      }
    }
    return -1;
  }

  public void warn(String tag, String message, Object... args) {
    Log.w(tag, formatMessage(message, args));
  }

  public Logger withDepth(int plusDepth) {
    return this;
  }

  public void info(String tag, String message, Object... args) {
    Log.i(tag, formatMessage(message, args));
  }

  public void debug(String tag, String message, Object... args) {
    Log.d(tag, formatMessage(message, args));
  }

  public void error(String tag, String message, Object... args) {
    Log.e(tag, formatMessage(message, args));
  }

  public void verbose(String tag, String message, Object... args) {
    Log.v(tag, formatMessage(message, args));
  }

  public LogSettings getSettings() {
    return DEFAULT_SETTINGS;
  }
}
