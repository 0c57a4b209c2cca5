/*
 * Common contract for log sinks: one method per level taking a tag, a message and format
 * arguments, plus depth adjustment and settings access.
 */
package app.log;

public interface Logger {

  void debug(String tag, String message, Object... args);

  void error(String tag, String message, Object... args);

  void info(String tag, String message, Object... args);

  void verbose(String tag, String message, Object... args);

  void warn(String tag, String message, Object... args);

  Logger withDepth(int plus);

  LogSettings getSettings();
}
