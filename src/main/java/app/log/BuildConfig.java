package app.log;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "";

  public static final String LOG_TAG = "com.belderia.debuglog";

  /**
   * @see #LOG_TAG
   */
  @Deprecated
  public static final String LOG_TAG_DEPRECATED = "com.belderia.debuglog";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
}
