/*
 * Decorates the source with a buffer: each call to e wraps the incoming subscriber in a
 * BackpressureBufferSubscriber and passes that wrapper to the source's c method. It holds no state
 * of its own.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.FlowableSubscriber;

import upstream.BackpressureBufferSubscriber;
import upstream.SourceFlowable;

public final class FlowableOnBackpressureBufferStrategy<T> extends SourceFlowable {
    @Override
    public final void e(FlowableSubscriber flowableSubscriber) {
        this.source.c(new BackpressureBufferSubscriber(flowableSubscriber));
    }

    protected FlowableOnBackpressureBufferStrategy(SourceFlowable source) {
        super(source);
    }
}
