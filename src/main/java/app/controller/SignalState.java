package app.controller;

import java.util.concurrent.CountDownLatch;

/**
 * A signal that is released once.
 */
public final class SignalState {
    public final CountDownLatch latch = new CountDownLatch(1);
}
