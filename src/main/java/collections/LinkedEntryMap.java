/*
 * Keeps key-value entries in a doubly linked list in insertion order, with head and tail ends and
 * a running size. Lookups walk the list from head and compare keys with equals. put appends only
 * keys not already present, and remove unlinks a node only after telling every registered removal
 * listener. Iterators returned by iterator() register as listeners in a weak-keyed map. A removal
 * during iteration can then move their position off the doomed node while its links are still
 * intact, and an iterator no longer referenced can drop out of the map once collected.
 */
package collections;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryMap<K, V> implements Iterable<Map.Entry<K, V>> {
    /**
     * First node in insertion order; it is null exactly when tail is null, that is, when the map
     * is empty.
     */
    public Node<K, V> head;
    public Node<K, V> tail;
    /**
     * Weak keys let an abandoned iterator be garbage collected without unregistering it; only the
     * keys are read here.
     */
    public WeakHashMap<NodeRemovalListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    /**
     * Count of linked nodes, kept by put and remove; equals compares it before walking the
     * entries.
     */
    public int size = 0;

    /**
     * Immutable entry that is also a link in the list; the owning map rewires prev and next, and
     * remove nulls both after unlinking.
     */
    public static final class Node<K, V> implements Map.Entry<K, V> {
        public final K key;
        public Node<K, V> next;
        public Node<K, V> prev;
        public final V value;

        public Node(K key, V value) {
            this.key = key;
            this.value = value;
        }

        /**
         * Equal only to another Node with equal key and value, so a Map.Entry of another class
         * never compares equal; this node's key and value must be non-null or the call throws.
         */
        @Override // java.util.Map.Entry
        public final boolean equals(Object other) {
            boolean equal = false;
            if (other == this) {
                return true;
            }
            if (!(other instanceof Node)) {
                return false;
            }
            Node<?, ?> node = (Node<?, ?>) other;
            if (this.key.equals(node.key) && this.value.equals(node.value)) {
                equal = true;
            }
            return equal;
        }

        @Override // java.util.Map.Entry
        public final K getKey() {
            return this.key;
        }

        @Override // java.util.Map.Entry
        public final V getValue() {
            return this.value;
        }

        /**
         * Uses the Map.Entry key-xor-value formula, e.g. a key hash of 6 and a value hash of 3
         * give 6 ^ 3 = 5; a null key or value throws.
         */
        @Override // java.util.Map.Entry
        public final int hashCode() {
            return this.key.hashCode() ^ this.value.hashCode();
        }

        /**
         * Values are final, so an entry cannot change in place; changing a value takes a remove
         * followed by a put.
         */
        @Override // java.util.Map.Entry
        public final V setValue(V newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(this.key);
            sb.append("=");
            sb.append(this.value);
            return sb.toString();
        }
    }

    /**
     * remove calls this with the node about to go, before any neighbour's links change.
     */
    public interface NodeRemovalListener<K, V> {
        void onRemoved(Node<K, V> node);
    }

    /**
     * Cursor that returns current after moving it; atStart means the next call begins at head,
     * which lets it restart cleanly if the first node is removed.
     */
    public final class NodeIterator implements Iterator, NodeRemovalListener<K, V> {
        public Node<K, V> current;
        public boolean atStart = true;

        /**
         * If the cursor node is removed, the cursor steps back to its predecessor so the following
         * next() lands on the removed node's successor. With no predecessor it resets to the
         * start, e.g. removing the head while on it makes next() return the new head.
         */
        @Override // collections.LinkedEntryMap.NodeRemovalListener
        public final void onRemoved(Node<K, V> node) {
            if (node == this.current) {
                Node<K, V> previous = this.current.prev;
                this.current = previous;
                this.atStart = previous == null;
            }
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            boolean result = true;
            if (this.atStart) {
                if (LinkedEntryMap.this.head == null) {
                    result = false;
                }
                return result;
            }
            Node<K, V> node = this.current;
            // Nothing is left when there is no cursor or the cursor is the last node.
            if (node == null || node.next == null) {
                result = false;
            }
            return result;
        }

        /**
         * Returns the node moved to, or null once past the tail instead of throwing.
         */
        @Override // java.util.Iterator
        public final Object next() {
            if (this.atStart) {
                this.atStart = false;
                this.current = LinkedEntryMap.this.head;
            } else {
                Node<K, V> node = this.current;
                this.current = node != null ? node.next : null;
            }
            return this.current;
        }
    }

    /**
     * Bounded walk from a start node to an end node, both included; retreat steps toward end in
     * the iteration direction and advance steps back toward start, as each subclass defines.
     */
    public static abstract class LinkedIterator<K, V> implements Iterator, NodeRemovalListener<K, V> {
        /**
         * Last node to return; when null, next() stops right after the node it returns.
         */
        public Node<K, V> end;
        /**
         * Node the following next() returns; null means the walk is over.
         */
        public Node<K, V> next;

        public abstract Node<K, V> advance(Node<K, V> node);

        public abstract Node<K, V> retreat(Node<K, V> node);

        public LinkedIterator(Node<K, V> start, Node<K, V> end) {
            this.end = end;
            this.next = start;
        }

        /**
         * Runs before the node is unlinked, so advance and retreat still see its old neighbours.
         * If the removed node is both the pending and the last one, iteration ends. A removed end
         * moves one step back toward the start, and a removed pending node is replaced by its
         * successor in iteration order. Example, ascending over A,B,C with next B and end C:
         * removing B sets next to C, while removing C instead sets end to B.
         */
        @Override // collections.LinkedEntryMap.NodeRemovalListener
        public final void onRemoved(Node<K, V> node) {
            Node<K, V> replacement = null;
            if (this.end == node && node == this.next) {
                this.next = null;
                this.end = null;
            }
            Node<K, V> oldEnd = this.end;
            if (oldEnd == node) {
                this.end = advance(oldEnd);
            }
            if (this.next == node) {
                Node<K, V> oldNext = this.next;
                if (oldNext != this.end) {
                    Node<K, V> currentEnd = this.end;
                    if (currentEnd != null) {
                        replacement = retreat(oldNext);
                    }
                }
                this.next = replacement;
            }
        }

        @Override // java.util.Iterator
        public final boolean hasNext() {
            return this.next != null;
        }

        @Override // java.util.Iterator
        public final Object next() {
            Node<K, V> node = this.next;
            Node<K, V> following = null;
            // Stops after the end node, or after this node once end was cleared; otherwise steps
            // forward with retreat.
            if (!(node == this.end || this.end == null)) {
                following = retreat(node);
            }
            this.next = following;
            return node;
        }
    }

    /**
     * Walks head to tail: retreat follows next links and advance follows prev links.
     */
    public static final class AscendingIterator<K, V> extends LinkedIterator<K, V> {
        public AscendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override // collections.LinkedEntryMap.LinkedIterator
        public final Node<K, V> advance(Node<K, V> node) {
            return node.prev;
        }

        @Override // collections.LinkedEntryMap.LinkedIterator
        public final Node<K, V> retreat(Node<K, V> node) {
            return node.next;
        }
    }

    /**
     * Walks tail to head: retreat follows prev links and advance follows next links.
     */
    public static final class DescendingIterator<K, V> extends LinkedIterator<K, V> {
        public DescendingIterator(Node<K, V> start, Node<K, V> end) {
            super(start, end);
        }

        @Override // collections.LinkedEntryMap.LinkedIterator
        public final Node<K, V> advance(Node<K, V> node) {
            return node.next;
        }

        @Override // collections.LinkedEntryMap.LinkedIterator
        public final Node<K, V> retreat(Node<K, V> node) {
            return node.prev;
        }
    }

    /**
     * Linear scan from head using the stored key's equals, returning null when the key is absent;
     * put and remove reach nodes through this method, so a subclass override changes how both look
     * keys up.
     */
    public Node<K, V> findEntry(K key) {
        Node<K, V> node = this.head;
        while (node != null && !node.key.equals(key)) {
            node = node.next;
        }
        return node;
    }

    /**
     * Keeps the first value for a key: a duplicate key leaves the map unchanged and returns the
     * stored value, while a new key is appended at the tail and null is returned.
     */
    public V put(K key, V value) {
        Node<K, V> existing = findEntry(key);
        if (existing != null) {
            return existing.value;
        }
        Node<K, V> node = new Node<>(key, value);
        this.size++;
        Node<K, V> last = this.tail;
        // In an empty list the new node becomes both ends.
        if (last == null) {
            this.head = node;
            this.tail = node;
            return null;
        }
        last.next = node;
        node.prev = last;
        this.tail = node;
        return null;
    }

    /**
     * Order-sensitive: the maps must match in size and hold pairwise equal entries in iteration
     * order, so the same entries in a different order are not equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap<?, ?> linkedEntryMap = (LinkedEntryMap<?, ?>) obj;
        if (this.size != linkedEntryMap.size) {
            return false;
        }
        Iterator<Map.Entry<K, V>> it = iterator();
        Iterator<?> otherIt = linkedEntryMap.iterator();
        while (it.hasNext() && otherIt.hasNext()) {
            Map.Entry<K, V> entry = it.next();
            Object next = otherIt.next();
            if ((entry == null && next != null) || (entry != null && !entry.equals(next))) {
                return false;
            }
        }
        // An entry left on either side means the lists differ in length.
        if (it.hasNext() || otherIt.hasNext()) {
            return false;
        }
        return true;
    }

    /**
     * Listeners hear first, while the node's prev and next still point at its neighbours. Then the
     * node is unlinked, head or tail moves when it sat at an end, and its own links are cleared.
     * Returns the removed value, or null when the key is absent.
     */
    public V remove(K key) {
        Node<K, V> entry = findEntry(key);
        if (entry == null) {
            return null;
        }
        this.size--;
        if (!this.listeners.isEmpty()) {
            for (NodeRemovalListener<K, V> listener : this.listeners.keySet()) {
                listener.onRemoved(entry);
            }
        }
        Node<K, V> previous = entry.prev;
        if (previous != null) {
            previous.next = entry.next;
        } else {
            this.head = entry.next;
        }
        Node<K, V> following = entry.next;
        if (following != null) {
            following.prev = previous;
        } else {
            this.tail = previous;
        }
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }

    /**
     * Sum of entry hashes, so equal maps hash equally; overflow wraps as int arithmetic.
     */
    @Override
    public final int hashCode() {
        int hash = 0;
        for (Map.Entry<K, V> entry : this) {
            hash += entry.hashCode();
        }
        return hash;
    }

    /**
     * Each call registers a fresh ascending iterator as a removal listener, so it stays consistent
     * when entries are removed during iteration.
     */
    @Override
    public final Iterator<Map.Entry<K, V>> iterator() {
        AscendingIterator<K, V> ascendingIterator = new AscendingIterator<>(this.head, this.tail);
        this.listeners.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        Iterator<Map.Entry<K, V>> it = iterator();
        while (it.hasNext()) {
            sb.append(it.next().toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
