/*
 * Keeps key/value Node entries in a doubly linked list in insertion order, and finds a key by
 * scanning the list from head. Iterators register in a weak-keyed map. Before remove() unlinks a
 * node, it calls onNodeRemoved on every live iterator so each can step past that node while its
 * links are still intact. addNode appends at the tail and counts the entry. Callers such as
 * putIfAbsent check for an existing key first, so each key appears once. Subclasses may override
 * findNode to speed up lookup.
 */
package app.collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedIterableMap implements Iterable {
    /**
     * Package-private so the inner ListeningIterator can read the current first node directly.
     */
    Node head;
    private Node tail;
    // Live iterators, notified when a node is removed
    private final WeakHashMap listeners = new WeakHashMap<>();
    private int count = 0;

    public LinkedIterableMap() {
    }

    /**
     * The first node still present, or null when the map is empty.
     */
    public Map.Entry eldest() {
        return head;
    }

    /**
     * Walks from tail back to head over the nodes that exist now; nodes appended later are outside
     * its range.
     */
    public Iterator descendingIterator() {
        BackwardIterator iterator = new BackwardIterator(tail, head);
        listeners.put(iterator, false);
        return iterator;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof LinkedIterableMap)) {
            return false;
        }
        LinkedIterableMap other = (LinkedIterableMap) object;
        // Maps of different sizes cannot match, so the entry-by-entry walk is skipped.
        if (this.size() != other.size()) {
            return false;
        }
        Iterator<Map.Entry> iterator1 = this.iterator();
        Iterator<Map.Entry> iterator2 = other.iterator();
        // Compares entries by position, so equal contents in a different insertion order are not
        // equal.
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry next1 = iterator1.next();
            Object next2 = iterator2.next();
            if ((next1 == null && next2 != null) || (next1 != null && !next1.equals(next2))) {
                return false;
            }
        }
        return !iterator1.hasNext() && !iterator2.hasNext();
    }

    /**
     * Linear scan that returns the first node whose key equals the argument, or null when there is
     * none.
     */
    protected Node findNode(Object key) {
        Node head = this.head;
        while (head != null) {
            if (!head.key.equals(key)) {
                head = head.next;
            } else {
                return head;
            }
        }
        return null;
    }

    /**
     * Unlike the range iterators, this one reads head and next links live, so it also reaches
     * nodes appended after it was created.
     */
    public ListeningIterator listeningIterator() {
        ListeningIterator iterator = new ListeningIterator();
        listeners.put(iterator, false);
        return iterator;
    }

    public Map.Entry newest() {
        return tail;
    }

    @Override
    public int hashCode() {
        // Sums entry hashes, so the result does not depend on order, and lists that equals accepts
        // hash alike.
        Iterator iterator = iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            hash += iterator.next().hashCode();
        }
        return hash;
    }

    public int size() {
        return count;
    }

    @Override
    public Iterator iterator() {
        ForwardIterator iterator = new ForwardIterator(head, tail);
        listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Appends without checking for duplicates. Example: for A<->B, adding C sets B.next=C,
     * C.prev=B and tail=C. On an empty list, the new node becomes both head and tail.
     */
    Node addNode(Object k, Object v) {
        Node node = new Node(k, v);
        count++;
        Node temp = tail;
        if (temp == null) {
            head = node;
            tail = node;
            return node;
        }
        temp.next = node;
        node.prev = temp;
        tail = node;
        return node;
    }

    /**
     * Keeps the first value stored for a key. An existing entry's value is returned unchanged;
     * otherwise the pair is appended and null is returned.
     */
    public Object putIfAbsent(Object key, Object v) {
        Node entry = findNode(key);
        if (entry != null) {
            return entry.value;
        }
        addNode(key, v);
        return null;
    }

    public Object remove(Object key) {
        Node entry = findNode(key);
        if (entry == null) {
            return null;
        }
        count--;
        // Listeners run before unlinking because their onNodeRemoved steps along entry.prev and
        // entry.next, which would be gone afterwards.
        if (!listeners.isEmpty()) {
            Iterator it = listeners.keySet().iterator();
            while (it.hasNext()) {
                NodeListener iter = (NodeListener) it.next();
                iter.onNodeRemoved(entry);
            }
        }
        // No previous node means the entry was head, so head moves to its successor; the same
        // applies at the tail end below.
        Node temp1 = entry.prev;
        if (temp1 != null) {
            temp1.next = entry.next;
        } else {
            head = entry.next;
        }
        Node temp2 = entry.next;
        if (temp2 != null) {
            entry.next.prev = temp1;
        } else {
            tail = temp1;
        }
        // Clears the removed node's links so it no longer points into the list.
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry> iterator = iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString());
            if (iterator.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Immutable entry: key and value are final and setValue throws. The hash is key ^ value, the
     * combination Map.Entry uses.
     */
    static class Node implements Map.Entry {
        final Object key;
        final Object value;
        Node next;
        Node prev;

        Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            Node node = (Node) obj;
            return this.key.equals(node.key) &&
                    this.value.equals(node.value);
        }

        public Object getKey() {
            return key;
        }

        public Object getValue() {
            return value;
        }

        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        public Object setValue(Object obj) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        public String toString() {
            return key + "=" + value;
        }
    }

    private static class BackwardIterator extends RangeIterator {
        BackwardIterator(Node start, Node end) {
            super(start, end);
        }

        /**
         * Roles are swapped: moving backward means following next links in reverse.
         */
        Node previousOf(Node e) {
            return e.next;
        }

        Node nextOf(Node e) {
            return e.prev;
        }
    }

    static class ForwardIterator extends RangeIterator {

        ForwardIterator(Node start, Node end) {
            super(start, end);
        }

        @Override
        Node previousOf(Node currentNode) {
            return currentNode.prev;
        }

        @Override
        Node nextOf(Node currentNode) {
            return currentNode.next;
        }
    }

    /**
     * cursor is the node that next() will return, and end is the last node in the range fixed when
     * the iterator was created.
     */
    private static abstract class RangeIterator extends NodeListener implements Iterator {
        Node cursor;
        Node end;

        RangeIterator(Node start, Node end) {
            this.end = end;
            this.cursor = start;
        }

        /**
         * Returns null once the cursor has reached end, or when the range is empty.
         */
        private Node advance() {
            Node a1 = cursor;
            Node a2 = end;
            return (a1 == a2 || a2 == null) ? null : nextOf(a1);
        }

        @Override
        public void onNodeRemoved(Node o) {
            // The removed node is the only node left in the range, so iteration ends.
            if (end == o && o == cursor) {
                cursor = end = null;
            }
            Node node = end;
            if (node == o) {
                end = previousOf(node);
            }
            Node node1 = cursor;
            if (node1 == o) {
                cursor = advance();
            }
        }

        @Override
        public Map.Entry next() {
            Node cursorReference = cursor;
            cursor = advance();
            return cursorReference;
        }

        @Override
        public boolean hasNext() {
            return cursor != null;
        }

        abstract Node previousOf(Node currentNode);

        abstract Node nextOf(Node currentNode);
    }

    /**
     * started is true before the first element and again after the current head is removed.
     * current is the node last returned.
     */
    public class ListeningIterator extends NodeListener implements Iterator {
        private Node current;
        private boolean started = true;

        ListeningIterator() {
        }

        /**
         * If the node last returned is removed, steps back to its predecessor so the following
         * next() lands on the removed node's successor. Example: with A,B,C and current=B,
         * removing B sets current=A, and next() returns C once unlinking is done.
         */
        @Override
        void onNodeRemoved(Node o) {
            Node node = current;
            if (o == node) {
                node = node.prev;
                current = node;
                // Removing the head leaves no predecessor, so the iterator restarts and next()
                // returns the new head.
                started = node == null;
            }
        }

        @Override
        public Map.Entry next() {
            if (started) {
                started = false;
                current = head;
            } else {
                Node node = current;
                current = node != null ? node.next : null;
            }
            return current;
        }

        @Override
        public boolean hasNext() {
            if (started) {
                return head != null;
            }
            return (current != null) && (current.next != null);
        }
    }

    /**
     * Callback type that remove() casts each registered iterator to.
     */
    public abstract static class NodeListener {
        abstract void onNodeRemoved(Node node);
    }
}
