/*
 * Base for observables built on one upstream source, which is kept in a final field; subclasses
 * supply the subscription logic.
 */
package app.cylelor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.fuseable.HasUpstreamObservableSource;

public abstract class AbstractUpstreamObservable extends Observable implements HasUpstreamObservableSource {
    public final ObservableSource source;

    public AbstractUpstreamObservable(Observable observableSource) {
        this.source = observableSource;
    }
}
