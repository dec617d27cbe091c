/*
 * Resumes a suspended coroutine from a Parse FindCallback, passing either the query's failure or a
 * value derived from the result list. Modes 0 and 1 resume without checking the continuation,
 * using the raw list or its firstOrNull result. Modes 2 to 4 resume only while active, with the
 * list or an empty list. Any other mode resumes only while active, with the firstOrNull result.
 */
package sync;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

import kotlin.ResultKt;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CancellableContinuationImpl;

import collections.CollectionsKt2;

public final class ParseQueryContinuation implements FindCallback<ParseObject> {

    public final int mode;
    public final CancellableContinuationImpl continuation;

    public ParseQueryContinuation(CancellableContinuationImpl continuation, int mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public final void done(List<ParseObject> list, ParseException e) {
        // ResultKt.createFailure wraps e so that resumeWith delivers it as the coroutine's
        // exception. Any other object passed becomes the resumed value.
        Object result = list;
        switch (mode) {
            case 0:
                {
                    // The list goes through as is, so a null list resumes the coroutine with null.
                    continuation.resumeWith(e != null ? ResultKt.createFailure(e) : result);
                    break;
                }
            case 1:
                {
                    // Resumes with CollectionsKt2.firstOrNull's result for the list, or null when
                    // the list itself is null.
                    result =
                            e != null
                                    ? ResultKt.createFailure(e)
                                    : list != null ? CollectionsKt2.firstOrNull(list) : null;
                    continuation.resumeWith(result);
                    break;
                }
            case 2:
                {
                    CancellableContinuationImpl cont =
                            continuation;
                    // Modes 2 to 4 behave identically. They skip resuming once the continuation is
                    // no longer active, and a null list becomes EmptyList.INSTANCE.
                    if (cont.isActive()) {
                        if (e != null) {
                            // do when exception
                            cont.resumeWith(ResultKt.createFailure(e));
                        } else {
                            // do when succeed
                            cont.resumeWith(list == null ? EmptyList.INSTANCE : list);
                        }
                    }
                    break;
                }
            case 3:
                {
                    CancellableContinuationImpl cont =
                            continuation;
                    if (cont.isActive()) {
                        if (e != null) {
                            // do when exception
                            cont.resumeWith(ResultKt.createFailure(e));
                        } else {
                            // do when succeed
                            cont.resumeWith(list == null ? EmptyList.INSTANCE : list);
                        }
                    }
                    break;
                }
            case 4:
                {
                    CancellableContinuationImpl cont =
                            continuation;
                    if (cont.isActive()) {
                        if (e != null) {
                            // do when exception
                            cont.resumeWith(ResultKt.createFailure(e));
                        } else {
                            // do when succeed
                            cont.resumeWith(list == null ? EmptyList.INSTANCE : list);
                        }
                    }
                    break;
                }
            default:
                CancellableContinuationImpl cont =
                        continuation;
                // Uses the same active check as modes 2 to 4, but the success value is the
                // firstOrNull result, as in mode 1.
                if (cont.isActive()) {
                    if (e != null) {
                        // do when exception
                        cont.resumeWith(ResultKt.createFailure(e));
                    } else {
                        // do when succeed
                        cont.resumeWith(
                                list != null ? CollectionsKt2.firstOrNull(list) : null);
                    }
                }
                break;
        }
    }
}
