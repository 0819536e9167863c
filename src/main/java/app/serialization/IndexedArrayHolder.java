/*
 * Abstract holder pairing an array with a size counter that subclasses store.
 */
package app.serialization;

import kotlin.PublishedApi;

@PublishedApi
public abstract class IndexedArrayHolder<Array> {
    public abstract Array getArray();

    public abstract int getSize();

    public abstract void setSize(int i);

    /**
     * Adds one to the size through a getSize call followed by a setSize call.
     */
    public static void incrementSize(IndexedArrayHolder indexedArrayHolder) {
        indexedArrayHolder.setSize(indexedArrayHolder.getSize() + 1);
    }
}
