/*
 * Adds a HashMap from key to Node so findNode is a hash lookup instead of a list scan. putIfAbsent
 * and remove keep the index and the list in step.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

public class MapCache extends LinkedIterableMap {
    private final HashMap<Object, Node> cache = new HashMap<>();

    @Override
    protected Node findNode(Object key) {
        return cache.get(key);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        Node entry = findNode(key);
        if (entry != null) {
            return entry.value;
        }
        Node newNode = addNode(key, value);
        cache.put(key, newNode);
        return null;
    }

    @Override
    public Object remove(Object key) {
        // Must run before the index entry is dropped, because super.remove locates the node
        // through findNode, which reads the cache.
        Object removed = super.remove(key);
        cache.remove(key);
        return removed;
    }

    /**
     * Returns the node linked just before k's node; this is null when k is absent or k's node is
     * first.
     */
    public Map.Entry getEntry(Object k) {
        if (contains(k)) {
            return cache.get(k).prev;
        }
        return null;
    }

    public boolean contains(Object key) {
        return cache.containsKey(key);
    }
}
