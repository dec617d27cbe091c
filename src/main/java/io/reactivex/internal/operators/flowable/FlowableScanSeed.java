/*
 * A Flowable whose e method never reaches a source. The throw inside the try lands in the catch,
 * the throwable goes through Exceptions.a, and EmptySubscription.error then delivers it to the
 * given subscriber.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.subscriptions.EmptySubscription;

import upstream.SourceFlowable;

public final class FlowableScanSeed<T, R> extends SourceFlowable {
    @Override
    public final void e(FlowableSubscriber flowableSubscriber) {
        // Subscribing always fails; the NullPointerException is reported to the subscriber.
        try {
            throw null;
        } catch (Throwable throwable) {
            Exceptions.a(throwable);
            EmptySubscription.error(throwable, flowableSubscriber);
            return;
        }
    }

    /**
     * Passes null as the source, which e never reads.
     */
    protected FlowableScanSeed() {
        super(null);
    }
}
