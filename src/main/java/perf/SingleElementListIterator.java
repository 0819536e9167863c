/*
 * List iterator over one element from a given start position: next and previous both return that
 * element while moving the inherited cursor, and throw NoSuchElementException when the base
 * reports nothing in that direction.
 */
package perf;

import java.util.NoSuchElementException;

public final class SingleElementListIterator<E> extends CursorIterator<E> {
    public final E element;

    @Override
    public final E next() {
        if (hasNext()) {
            this.cursor++;
            return this.element;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final E previous() {
        if (hasPrevious()) {
            this.cursor--;
            return this.element;
        }
        throw new NoSuchElementException();
    }

    /**
     * Passes the start index and the count 1 to the base, which decides the cursor bounds.
     */
    public SingleElementListIterator(E element, int index) {
        super(index, 1);
        this.element = element;
    }
}
