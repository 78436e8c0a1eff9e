// Stands in for Play Games Services v2: an iterator over a buffer.
package c.c.b.d.f.m;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class c_2<T> implements Iterator<T> {
    public final a_2<T> buffer;
    public int index = -1;

    public c_2(a_2<T> buffer) {
        this.buffer = buffer;
    }

    @Override
    public boolean hasNext() {
        return index < buffer.getCount() - 1;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return buffer.get(++index);
    }
}
