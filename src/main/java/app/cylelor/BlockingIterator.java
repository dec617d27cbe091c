/*
 * Turns a pushed stream into a blocking Iterator. onNext queues items, onComplete and onError mark
 * the stream done, and every signal wakes threads parked in hasNext on the lock's condition.
 * hasNext loops between checking state and waiting until it can answer, and next polls the queue
 * only after hasNext returns true. The queue is single-producer single-consumer, so one thread
 * delivers events and one thread iterates.
 */
package app.cylelor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class BlockingIterator extends AtomicReference<Disposable> implements Observer, Iterator, Disposable {
    private static final long serialVersionUID = 6695226475494099826L;
    public volatile boolean done;
    public volatile Throwable error;
    public final SpscLinkedArrayQueue queue = new SpscLinkedArrayQueue(0);
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition notEmpty = lock.newCondition();

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.e(this, d);
    }

    @Override
    public void onComplete() {
        this.done = true;
        signalWaiters();
    }

    @Override
    public void dispose() {
        DisposableHelper.a(this);
        signalWaiters();
    }

    public boolean isDisposed() {
        return DisposableHelper.b((Disposable) get());
    }

    @Override
    public void onError(Throwable t) {
        // The error is written before done, so a reader that sees done set also sees the error.
        this.error = t;
        this.done = true;
        signalWaiters();
    }

    @Override
    public void onNext(Object t) {
        this.queue.offer(t);
        signalWaiters();
    }

    @Override
    public boolean hasNext() {
        while (!isDisposed()) {
            boolean d = this.done;
            boolean empty = this.queue.isEmpty();
            // A stored error is thrown as soon as done is seen, even if queued items remain.
            if (d) {
                Throwable e = this.error;
                if (e != null) {
                    throw ExceptionHelper.d(e);
                } else if (empty) {
                    return false;
                }
            }
            if (!empty) {
                return true;
            }
            try {
                this.lock.lock();
                try {
                    // Wait until an item arrives, the source ends or this iterator is disposed.
                    while (!this.done && this.queue.isEmpty() && !isDisposed()) {
                        this.notEmpty.await();
                    }
                } finally {
                    this.lock.unlock();
                }
            } catch (InterruptedException ex) {
                DisposableHelper.a(this);
                signalWaiters();
                throw ExceptionHelper.d(ex);
            }
        }
        // After disposal a stored error still surfaces; otherwise iteration simply ends.
        Throwable e = this.error;
        if (e != null) {
            throw ExceptionHelper.d(e);
        }
        return false;
    }

    @Override
    public Object next() {
        if (hasNext()) {
            // With a single consumer, the item that hasNext saw is still in the queue here.
            return this.queue.poll();
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove");
    }

    /**
     * Signalling under the lock means a wakeup cannot fall between a waiter's check and its await,
     * which releases the lock atomically.
     */
    public void signalWaiters() {
        this.lock.lock();
        try {
            this.notEmpty.signalAll();
        } finally {
            this.lock.unlock();
        }
    }
}
