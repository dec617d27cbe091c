/*
 * Keeps a counter in its inherited AtomicLong, with Long.MAX_VALUE as the finished mark. onNext
 * adds one only while the mark is absent, and uses compare-and-set so that a concurrent change
 * makes the add fail. onError and onComplete install the mark and compare the old value to tell a
 * first end from a repeat.
 */
package app.cylelor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestObserver extends AtomicLong implements Observer<Object>, Disposable {
    private static final long serialVersionUID = 3764492702657003550L;

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.e(null, d);
    }

    @Override
    public void onNext(Object t) {
        long current = get();
        if (current != Long.MAX_VALUE && compareAndSet(current, 1L + current)) {
            throw null;
        }
    }

    @Override
    public void onError(Throwable t) {
        if (getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            throw null;
        }
        RxJavaPlugins.b(t);
    }

    @Override
    public void onComplete() {
        if (getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            throw null;
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.a(null);
        throw null;
    }
}
