package app.log;

public final class BuildConfig {
  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String FLAVOR = "";

  public static final String LIBRARY_PACKAGE_NAME = "com.belderia.debuglog";

  /**
   * @see #LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.belderia.debuglog";

  public static final int VERSION_CODE = -1;

  public static final String VERSION_NAME = "";
}
