/*
 * Receives one inner source for a ConcatMainObserver parent and passes its items on, either
 * straight to the parent's downstream or through a queue that the parent drains. The parent object
 * doubles as a shared work counter: whoever raises it from zero owns emission and runs the drain
 * loop. Terminal events only set done or record the error, then ask the parent to drain.
 */
package app.cylelor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.QueueDisposable;
import io.reactivex.internal.fuseable.QueueFuseable;
import io.reactivex.internal.fuseable.SimpleQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class ConcatInnerObserver extends AtomicReference<Disposable> implements Observer<Object> {
    private static final long serialVersionUID = -4606175640614850599L;
    public volatile boolean done;
    public int fusionMode;
    public final long innerId;
    public final ConcatMainObserver parent;
    public volatile SimpleQueue queue;

    public ConcatInnerObserver(ConcatMainObserver parent, long id) {
        this.innerId = id;
        this.parent = parent;
    }

    @Override
    public void onSubscribe(Disposable s) {
        if (DisposableHelper.e(this, s) && s instanceof QueueDisposable) {
            QueueFuseable qd = (QueueDisposable) s;
            // A result of 1 means the returned queue already holds everything, so done is set and
            // draining starts at once; a result of 2 keeps the queue and pulls from it on later
            // drain signals.
            int m = qd.e(7);
            if (m == 1) {
                this.fusionMode = m;
                this.queue = qd;
                this.done = true;
                this.parent.drain();
                return;
            } else if (m == 2) {
                this.fusionMode = m;
                this.queue = qd;
            }
        }
    }

    @Override
    public void onNext(Object t) {
        if (this.fusionMode == 0) {
            ConcatMainObserver concatMainObserver = this.parent;
            // Example: the counter is 0, the swap to 1 wins, the item goes out directly and
            // decrementing gives 0, so there is nothing more to do. If another item was queued
            // meanwhile, the counter reads 1 after the decrement and this thread drains it.
            if (concatMainObserver.get() != 0 || !concatMainObserver.compareAndSet(0, 1)) {
                SimpleQueue sq = this.queue;
                if (sq == null) {
                    SimpleQueue sq2 = new SpscLinkedArrayQueue(concatMainObserver.bufferSize);
                    this.queue = sq2;
                    sq = sq2;
                }
                sq.offer(t);
                // Only the thread that raised the counter from zero drains; other threads leave
                // their item in the queue for it.
                if (concatMainObserver.getAndIncrement() != 0) {
                    return;
                }
            } else {
                // Fast path: no other emission is in progress, so deliver directly.
                concatMainObserver.downstream.onNext(t);
                if (concatMainObserver.decrementAndGet() == 0) {
                    return;
                }
            }
            concatMainObserver.drainLoop();
            return;
        }
        this.parent.drain();
    }

    @Override
    public void onError(Throwable t) {
        ConcatMainObserver concatMainObserver = this.parent;
        AtomicThrowable atomicThrowable = concatMainObserver.errors;
        if (ExceptionHelper.a(atomicThrowable, t)) {
            concatMainObserver.disposeAll();
            this.done = true;
            this.parent.drain();
        } else {
            RxJavaPlugins.b(t);
        }
    }

    @Override
    public void onComplete() {
        this.done = true;
        this.parent.drain();
    }
}
