package app.log;

/**
 * Logger for a single call, set up by LogRouter.useOneShotDepth: withDepth says how many frames
 * above LogRouter the reported caller sits.
 */
class OneShotLogger extends LogcatLogger {

  private final LogSettings settings = new LogSettings();

  /**
   * The frame methodOffset levels above the LogRouter call, or the outermost frame when the stack
   * is shorter.
   */
  @Override
  int findCallerIndex(StackTraceElement[] traces) {
    int router = 0;
    while (router < traces.length - 1
        && !LogRouter.class.getName().equals(traces[router].getClassName())) {
      router++;
    }
    return Math.min(router + settings.getMethodOffset(), traces.length - 1);
  }

  @Override
  public Logger withDepth(int plus) {
    settings.setMethodOffset(plus);
    return this;
  }

  @Override
  public LogSettings getSettings() {
    return settings;
  }
}
