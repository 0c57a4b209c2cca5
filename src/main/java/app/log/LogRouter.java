/*
 * Sends log calls to a shared logger that starts as the logcat logger, unless the calling thread
 * has armed a one-shot logger. useOneShotDepth stores a fresh one-shot logger for this thread.
 * resolveLogger hands it to the very next log call on that thread only and removes it, so later
 * calls fall back to the shared logger.
 */
package app.log;

public class LogRouter {

  private static final LogcatLogger DEFAULT_LOGGER = new LogcatLogger();

  private static final ThreadLocal<Logger> oneShotLogger = new ThreadLocal<>();
  private static Logger logger = DEFAULT_LOGGER;

  private LogRouter() {
    throw new IllegalStateException("Utility class");
  }

  public static void debug(String tag, String message) {
    resolveLogger().debug(tag, message);
  }

  public static void error(String tag, String message) {
    resolveLogger().error(tag, message);
  }

  private static Logger resolveLogger() {
    final Logger oneShot = oneShotLogger.get();
    if (oneShot != null) {
      oneShotLogger.remove();
      return oneShot;
    }
    return logger;
  }

  public static void info(String tag, String message) {
    resolveLogger().info(tag, message);
  }

  /**
   * Reads the shared logger even when a one-shot logger is armed.
   */
  public static LogSettings getSettings() {
    return logger.getSettings();
  }

  public static void useOneShotDepth(final int methodDepth) {
    OneShotLogger oneShot = new OneShotLogger();
    oneShotLogger.set(oneShot);
    oneShot.withDepth(methodDepth);
  }

  public static void verbose(String tag, String message) {
    resolveLogger().verbose(tag, message);
  }

  public static void warn(String tag, String message) {
    resolveLogger().warn(tag, message);
  }
}
