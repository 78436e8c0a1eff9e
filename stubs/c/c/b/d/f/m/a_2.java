// Stands in for Play Games Services v2: a buffer of loaded entries.
package c.c.b.d.f.m;

import java.util.ArrayList;
import java.util.List;

public class a_2<T> {
    public final List<T> items;

    public a_2(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    /** Releases the buffer. */
    public void release() {
        items.clear();
    }
}
