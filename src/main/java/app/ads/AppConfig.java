/*
 * Compile-time build constants for debug mode, application id, build type, flavor and version,
 * inlined by the compiler wherever they are referenced.
 */
package app.ads;

public final class AppConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.ad";
    @Deprecated
    public static final String APPLICATION_ID_OLD = "com.example.ad";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "";
}
