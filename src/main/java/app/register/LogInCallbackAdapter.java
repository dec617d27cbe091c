/*
 * Bridges a Parse login callback into a suspended coroutine: done resumes the continuation with
 * the user and the exception together as a Pair, so the caller inspects both instead of catching
 * an exception.
 */
package app.register;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import kotlin.Pair;

import kotlinx.coroutines.CancellableContinuation;

public final class LogInCallbackAdapter implements LogInCallback {
    public final CancellableContinuation continuation;

    public LogInCallbackAdapter(CancellableContinuation<? super Pair<? extends ParseUser, ? extends ParseException>> cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override // com.parse.ParseCallback2
    public final void done(ParseUser parseUser, ParseException parseException) {
        this.continuation.resumeWith(new Pair(parseUser, parseException));
    }
}
