/*
 * Callback taking a Throwable that cancels the held Parse query. Kind 0, 1, 2 and any other value
 * all do the same three things: cast the argument, call query.cancel() and return Unit. So kind
 * never changes the outcome.
 */
package sync;

import com.parse.ParseQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CancelOnFailure implements Function1 {

    public final int kind;
    public final ParseQuery query;

    public CancelOnFailure(ParseQuery query, int kind) {
        this.kind = kind;
        this.query = query;
    }

    @Override
    public final Object invoke(Object throwable) {
        switch (kind) {
            case 0:
                {
                    // A non-Throwable argument makes this cast throw ClassCastException before
                    // cancel runs, while null passes the cast.
                    Throwable it = (Throwable) throwable;
                    query.cancel();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Throwable it = (Throwable) throwable;
                    query.cancel();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Throwable it = (Throwable) throwable;
                    query.cancel();
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable it = (Throwable) throwable;
                    query.cancel();
                    return Unit.INSTANCE;
                }
        }
    }
}
