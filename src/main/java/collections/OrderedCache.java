/*
 * Keeps the parent's linked order and adds a HashMap from key to node. findEntry reads that index,
 * so the inherited remove finds the node through it before unlinking. put appends as the parent
 * does and then records the new node, and remove drops the key from the index after the list
 * removal.
 */
package collections;

import java.util.HashMap;

/**
 * Linked entry map that additionally keeps a hash index of its nodes for constant-time lookup.
 */
public final class OrderedCache<K, V> extends LinkedEntryMap<K, V> {
    /**
     * Must hold exactly the linked nodes; put and remove keep it in step with the list.
     */
    public HashMap<K, Node<K, V>> index = new HashMap<>();

    @Override // collections.LinkedEntryMap
    public final Node<K, V> findEntry(K key) {
        return this.index.get(key);
    }

    @Override // collections.LinkedEntryMap
    public final V put(K key, V val) {
        HashMap<K, Node<K, V>> hashMap = this.index;
        Node<K, V> existing = findEntry(key);
        if (existing != null) {
            return existing.value;
        }
        HashMap<K, Node<K, V>> indexMap = hashMap;
        Node<K, V> node = new Node<>(key, val);
        this.size++;
        Node<K, V> last = this.tail;
        if (last == null) {
            this.head = node;
            this.tail = node;
        } else {
            last.next = node;
            node.prev = last;
            this.tail = node;
        }
        indexMap.put(key, node);
        return null;
    }

    @Override // collections.LinkedEntryMap
    public final V remove(K key) {
        V removed = super.remove(key);
        this.index.remove(key);
        return removed;
    }
}
