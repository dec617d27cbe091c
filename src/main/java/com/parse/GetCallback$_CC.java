/*
 * Forwards a generic done(Object, Throwable) call to GetCallback's typed done.
 */
package com.parse;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "15f1483824cf4085ddca5a8529d873fc59a8ced2cbce67fb2b3dd9033ea03442")
public final class GetCallback$_CC<T extends ParseObject> {
    public static void $default$done(GetCallback callback, Object result, Throwable e) {
        // Null values pass both casts; other mismatched types throw ClassCastException.
        callback.done((ParseObject) result, (ParseException) e);
    }
}
