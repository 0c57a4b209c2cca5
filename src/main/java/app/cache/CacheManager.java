/*
 * Exposes one process-wide CacheRegistry through a lazily created singleton, so callers reach each
 * registered EntryCache by an int id without holding a reference to it. Each public method passes
 * its arguments unchanged to the registry. When no cache is registered under the id, the registry
 * returns false or null, or does nothing.
 */
package app.cache;

import java.util.List;

public class CacheManager {
    private static volatile CacheManager instance = null;
    private CacheRegistry registry = new CacheRegistry();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                // The second check under the lock stops two threads that both saw null from each
                // building an instance; volatile makes other threads see the fully constructed
                // object.
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public void register(int id, EntryCache<?> cache) {
        this.registry.register(id, cache);
    }

    public void clearAll(int id) {
        this.registry.clearAll(id);
    }

    public boolean remove(int id, String key) {
        return this.registry.remove(id, key);
    }

    public <T extends CacheItem> boolean removeAll(int id, List<T> items) {
        return this.registry.removeAll(id, items);
    }

    public CacheItem get(int id, String key) {
        return this.registry.get(id, key);
    }

    public <T extends CacheItem> List<T> getAll(int id) {
        return this.registry.getAll(id);
    }

    public <T extends CacheItem> void deleteAll(int id, List<T> items) {
        this.registry.deleteAll(id, items);
    }

    public <T extends CacheItem> void put(int id, T item) {
        this.registry.put(id, item);
    }

    public <T extends CacheItem> void putAll(int id, List<T> items) {
        this.registry.putAll(id, items);
    }
}
