/*
 * List of ints in an array, where only the first size entries count for equals, hashCode and
 * toString. Clearing hashable makes equals identity-only and hashCode fall back to Object's.
 */
package app.util.collections;

public class IntList {
    public int size;
    public int[] items;
    public boolean hashable = true;

    public IntList() {
        this.items = new int[16];
    }

    public IntList(int length) {
        this.items = new int[length];
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Both lists must be hashable for their contents to be compared; otherwise only the same
        // object is equal.
        if (!this.hashable) {
            return false;
        }

        if (!(o instanceof IntList)) {
            return false;
        }

        IntList other = (IntList) o;
        if (!other.hashable) {
            return false;
        }

        // Capacities may differ: [1, 2] held in arrays of 16 and 4 slots are equal.
        int len = this.size;
        if (len != other.size) {
            return false;
        }

        int[] items1 = this.items;
        int[] items2 = other.items;
        for (int idx = 0; idx < len; idx++) {
            if (items1[idx] != items2[idx]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        if (!this.hashable) {
            return super.hashCode();
        }

        int[] array = this.items;
        int result = 1;
        int len = this.size;
        for (int idx = 0; idx < len; idx++) {
            // Same scheme as Arrays.hashCode over the first size items: [1, 2] gives 31 * 32 + 2 =
            // 994, and long lists overflow int silently.
            result = 31 * result + array[idx];
        }
        return result;
    }

    @Override
    public String toString() {
        int size = this.size;
        if (size == 0) {
            return "[]";
        }
        int[] array = this.items;
        StringBuilder buffer = new StringBuilder(32);
        buffer.append('[');
        buffer.append(array[0]);
        for (int idx = 1; idx < size; idx++) {
            buffer.append(", ");
            buffer.append(array[idx]);
        }
        buffer.append(']');
        return buffer.toString();
    }
}
