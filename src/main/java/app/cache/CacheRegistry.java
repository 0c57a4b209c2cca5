/*
 * Maps int ids to EntryCache instances in a ConcurrentHashMap and sends each operation to the
 * cache registered under the given id. An unregistered id is handled quietly: remove and removeAll
 * return false, get and getAll return null, and the other calls do nothing. Registering an id that
 * is already taken replaces the cache held for it. clear drops every registration without calling
 * clearAll on the caches.
 */
package app.cache;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CacheRegistry {
    private ConcurrentHashMap<Integer, EntryCache<?>> caches = new ConcurrentHashMap<>();

    CacheRegistry() {
    }

    void register(int id, EntryCache<?> cache) {
        this.caches.put(id, cache);
    }

    void clear() {
        this.caches.clear();
    }

    void clearAll(int id) {
        EntryCache<?> cache = this.caches.get(id);
        if (cache != null) {
            cache.clearAll();
        }
    }

    public boolean remove(int id, String key) {
        EntryCache<?> cache = this.caches.get(id);
        if (cache != null) {
            return cache.remove(key);
        }
        return false;
    }

    public <T extends CacheItem> boolean removeAll(int id, List<T> entries) {
        // The raw EntryCache type lets any List<T> reach the cache, so callers must pass items of
        // the type that the cache under this id holds.
        EntryCache cache = this.caches.get(id);
        if (cache != null) {
            return cache.removeAll(entries);
        }
        return false;
    }

    @Nullable
    public CacheItem get(int id, String key) {
        EntryCache<?> cache = this.caches.get(id);
        if (cache != null) {
            return cache.get(key);
        }
        return null;
    }

    @Nullable
    <T extends CacheItem> List<T> getAll(int id) {
        EntryCache cache = this.caches.get(id);
        if (cache != null) {
            return cache.getAll();
        }
        return null;
    }

    <T extends CacheItem> void deleteAll(int id, List<T> entries) {
        EntryCache cache = this.caches.get(id);
        if (cache != null) {
            cache.deleteAll(entries);
        }
    }

    <T extends CacheItem> void put(int id, T entry) {
        EntryCache cache = this.caches.get(id);
        if (cache != null) {
            cache.put(entry);
        }
    }

    <T extends CacheItem> void putAll(int id, List<T> entries) {
        EntryCache cache = this.caches.get(id);
        if (cache != null) {
            cache.putAll(entries);
        }
    }
}
