/*
 * Forwards a generic done(Object, Throwable) call to FunctionCallback's done.
 */
package com.parse;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class FunctionCallback$_CC<T> {
    public static void $default$done(FunctionCallback callback, Object result, Throwable e) {
        // Only the error is cast; a non-null non-ParseException throws ClassCastException.
        callback.done(result, (ParseException) e);
    }
}
