/*
 * Wraps an ArrayBlockingQueue whose capacity is at least one, so zero or a negative value gives
 * one.
 */
package c.sdk.core.util.queue;

import java.util.concurrent.ArrayBlockingQueue;

public final class BoundedQueue<T> {

    public final ArrayBlockingQueue<T> items;

    public BoundedQueue(int capacity) {
        items = new ArrayBlockingQueue<>(Math.max(1, capacity));
    }
}
