/*
 * Gives each cached item the string key caches store it under.
 */
package app.cache;

public interface CacheItem {
    String getKey();
}
