/*
 * Base for a keyed in-memory cache that stores items in a ConcurrentHashMap under their getKey
 * value. put, putAll, remove and clearAll change the map first and then call the matching on* hook
 * of the subclass. Subclasses supply removeAll, getAll, deleteAll and init. clear empties the map
 * without calling any hook.
 */
package app.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class EntryCache<T extends CacheItem> {
	protected ConcurrentHashMap<String, T> entries = new ConcurrentHashMap<>();

	/**
	 * 清空本地缓存数据
	 */
	public void clear() {
		this.entries.clear();
	}

	/**
	 * 删除某一个数据
	 */
	public boolean remove(String key) {
		// onRemoved runs only when the key was present, and the returned boolean reports the same
		// thing to the caller.
		T deleted = entries.remove(key);
		if (deleted != null)
			onRemoved(deleted);
		return deleted != null;
	}

	/**
	 * 清空本地数据并回调 onClearedAll
	 */
	public void clearAll() {
		// Copies the values, then removes just those, so onClearedAll gets every removed item and
		// an entry put meanwhile stays.
		ArrayList<T> items = new ArrayList<T>(entries.values());
		for (T item : items) {
			entries.remove(item.getKey(), item);
		}
		onClearedAll(items);
	}

	/**
	 * 删除一组数据
	 */
	public abstract boolean removeAll(List<T> entries);

	/**
	 * 获取全部数据
	 */
	public abstract List<T> getAll();

	public T get(String key) {
		return this.entries.get(key);
	}

	public abstract void init();

	protected abstract void onRemoved(T removedItem);

	protected abstract void onClearedAll(List<T> clearedItems);

	protected abstract void onPut(T addItem);

	protected abstract void onPutAll(List<T> addItems);

	public abstract void deleteAll(List<T> items);

	public void put(T addItem) {
		// Putting an item under an existing key replaces the old item, and onPut still fires.
		this.entries.put(addItem.getKey(), addItem);
		this.onPut(addItem);
	}

	public void putAll(List<T> addItems) {
		for (T addItem : addItems) {
			this.entries.put(addItem.getKey(), addItem);
		}
		this.onPutAll(addItems);
	}
}
