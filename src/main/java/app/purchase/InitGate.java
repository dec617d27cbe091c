/*
 * Pairs a single-count latch for waiting with a volatile ready flag visible across threads.
 */
package app.purchase;

import java.util.concurrent.CountDownLatch;

public final class InitGate {
    public final CountDownLatch latch = new CountDownLatch(1);
    public volatile boolean isReady;
}
