package app.firebase;

/**
 * Constant build flags; DEBUG is always false and the version values are placeholders.
 */
public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.selnonia.firebase";
  /**
   * @deprecated Misleading in libraries. For the library package name, use LIBRARY_PACKAGE_NAME.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.selnonia.firebase";

  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";

  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
