/*
 * Wraps each subscriber of a reference-counted source and passes items straight through. The
 * inherited boolean lets only the first terminal event or dispose update the shared connection.
 * Terminal events call refCount.f and then notify the downstream, while dispose lowers the
 * connection's subscriber count and calls refCount.g when that count reaches zero on a connected
 * source.
 */
package app.cylelor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RefCountObserver extends AtomicBoolean implements Observer<Object>, Disposable {
    private static final long serialVersionUID = -7419642935409022375L;
    public final RefCountConnection connection;
    public final Observer downstream;
    public final ObservableRefCount refCount;
    public Disposable upstream;

    public RefCountObserver(Observer observer, ObservableRefCount observableRefCount, RefCountConnection refCountConnection) {
        this.downstream = observer;
        this.refCount = observableRefCount;
        this.connection = refCountConnection;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (DisposableHelper.f(this.upstream, d)) {
            this.upstream = d;
            // The downstream gets this observer as its disposable, so its cancellation runs
            // through dispose below.
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        this.downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (compareAndSet(false, true)) {
            ObservableRefCount observableRefCount = this.refCount;
            RefCountConnection refCountConnection = this.connection;
            observableRefCount.f(refCountConnection);
            this.downstream.onError(e);
            return;
        }
        // An error arriving after the flag is set goes to RxJavaPlugins.b instead of the
        // downstream.
        RxJavaPlugins.b(e);
    }

    @Override
    public void onComplete() {
        if (compareAndSet(false, true)) {
            ObservableRefCount observableRefCount = this.refCount;
            RefCountConnection refCountConnection = this.connection;
            observableRefCount.f(refCountConnection);
            this.downstream.onComplete();
        }
    }

    @Override
    public void dispose() {
        // The upstream is disposed on every call, even repeated ones; only the count update is
        // guarded by the flag.
        this.upstream.dispose();
        if (compareAndSet(false, true)) {
            ObservableRefCount observableRefCount = this.refCount;
            RefCountConnection connection = this.connection;
            // The count is changed under the ObservableRefCount's monitor, so concurrent disposals
            // cannot lose a decrement.
            synchronized (observableRefCount) {
                RefCountConnection refCountConnection = observableRefCount.a;
                if (refCountConnection != null) {
                    // Nothing changes unless observableRefCount.a still holds this observer's
                    // connection. Example: with two subscribers the count goes from 2 to 1, then
                    // from 1 to 0 on the second dispose.
                    if (refCountConnection == connection) {
                        long j = connection.subscriberCount - 1;
                        connection.subscriberCount = j;
                        // The last subscriber of a connected source is gone.
                        if (j == 0 && connection.connected) {
                            observableRefCount.g(connection);
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
