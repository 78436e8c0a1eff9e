// Stands in for Play services' small collection and string helpers.
package c.c.b.d.k.g;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class v1 {
    /** Copies a collection into a new list. */
    public static <T> ArrayList<T> e0(Collection<T> items) {
        return new ArrayList<>(items);
    }

    /** Cuts text to at most max characters. */
    public static String f0(String text, int max) {
        return text == null || text.length() <= max ? text : text.substring(0, max);
    }

    /** Checks that the named list holds count entries. */
    public static void P0(String name, int count, List<?> list) {
        if (list.size() != count) {
            throw new IllegalStateException(name + ": expected " + count + " entries, found " + list.size());
        }
    }
}
