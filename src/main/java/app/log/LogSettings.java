/*
 * Holds stack-trace display options with fluent setters that return the same object for chaining;
 * the defaults are two methods, no offset and thread info shown.
 */
package app.log;

public class LogSettings {
  private int methodCount = 2;
  private boolean threadInfoEnabled = true;
  private int methodOffset = 0;

  public int getMethodCount() {
    return methodCount;
  }

  public int getMethodOffset() {
    return methodOffset;
  }

  public LogSettings hideThreadInfo() {
    threadInfoEnabled = false;
    return this;
  }

  public boolean isThreadInfoEnabled() {
    return threadInfoEnabled;
  }

  public LogSettings setMethodCount(int methodCount) {
    // Negative counts become 0, so -3 stores 0; the offset below is stored unclamped.
    this.methodCount = methodCount < 0 ? 0 : methodCount;
    return this;
  }

  public LogSettings setMethodOffset(
      int methodOffset) {
    this.methodOffset = methodOffset;
    return this;
  }
}
