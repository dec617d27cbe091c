/*
 * Adapts a generic done(Object, Throwable) call onto FindCallback's typed done method.
 */
package com.parse;

import com.android.tools.r8.annotations.SynthesizedClassV2;

import java.util.List;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class FindCallback$_CC<T extends ParseObject> {
    public static void $default$done(FindCallback callback, Object result, Throwable e) {
        // A non-List result or non-ParseException error throws ClassCastException; null passes
        // both casts.
        callback.done((List) result, (ParseException) e);
    }
}
