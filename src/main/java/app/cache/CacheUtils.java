/*
 * A member-less class whose private constructor throws IllegalStateException, blocking
 * instantiation.
 */
package app.cache;

public class CacheUtils {
    private CacheUtils() {
        throw new IllegalStateException("Utility class");
    }
}
