/*
 * Tests how CacheManager routes calls by numeric id to the cache registered under that id. It uses
 * a recording EntryCache subclass that logs every change callback. One test checks that put,
 * putAll, get, getAll, remove, removeAll and clearAll reach the cache under id 7 and fire their
 * callbacks in order. The other checks that calls under an id with no registered cache return null
 * or false.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CacheManagerTest {

    static class Item implements CacheItem {
        final String key;

        Item(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /** Records every callback the base class makes. */
    static class RecordingCache extends EntryCache<Item> {
        final List<String> events = new ArrayList<>();

        /**
         * ORs each removal's result, so it returns true when at least one key was present.
         * Removing only b therefore still gives true.
         */
        public boolean removeAll(List<Item> items) {
            boolean removed = false;
            for (Item item : items) {
                removed |= remove(item.getKey());
            }
            return removed;
        }

        public List<Item> getAll() {
            // entries is the base class's map, keyed by item key. Its values are copied into a new
            // list.
            return new ArrayList<>(entries.values());
        }

        public void init() {
        }

        protected void onRemoved(Item item) {
            events.add("removed " + item.key);
        }

        protected void onClearedAll(List<Item> items) {
            events.add("cleared " + items.size());
        }

        protected void onPut(Item item) {
            events.add("put " + item.key);
        }

        protected void onPutAll(List<Item> items) {
            events.add("putAll " + items.size());
        }

        public void deleteAll(List<Item> items) {
            removeAll(items);
        }
    }

    @Test
    public void registeredCacheStoresAndReportsEachChange() {
        CacheManager manager = CacheManager.getInstance();
        RecordingCache cache = new RecordingCache();
        manager.register(7, cache);

        Item a = new Item("a");
        manager.put(7, a);
        manager.putAll(7, List.of(new Item("b"), new Item("c")));
        assertSame(a, manager.get(7, "a"));
        // There are three items: a from put, plus b and c from putAll.
        assertEquals(3, manager.<Item>getAll(7).size());

        assertTrue(manager.remove(7, "a"));
        // The key is already gone, so this returns false and fires no second onRemoved; the event
        // list holds only one "removed a".
        assertFalse(manager.remove(7, "a"));
        assertTrue(manager.removeAll(7, List.of(new Item("b"))));
        // After a and b are removed only c remains, so onClearedAll gets a one-item list, which
        // gives "cleared 1".
        manager.clearAll(7);
        assertNull(manager.get(7, "c"));
        // putAll reports once for the whole batch, with its size, rather than once per item.
        assertEquals(List.of("put a", "putAll 2", "removed a", "removed b", "cleared 1"), cache.events);
    }

    @Test
    public void unregisteredIdIsIgnored() {
        CacheManager manager = CacheManager.getInstance();
        manager.put(99, new Item("x"));
        assertNull(manager.get(99, "x"));
        assertNull(manager.getAll(99));
        assertFalse(manager.remove(99, "x"));
        assertFalse(manager.removeAll(99, List.of(new Item("x"))));
    }
}
