/*
 * Formats a pair as "first = second"; for example, ("value", null) yields "value = null", and a
 * non-String first throws ClassCastException.
 */
package app.metadata.flags

import kotlin.jvm.functions.Function1
import kotlin.reflect.jvm.internal.impl.km.KmAnnotationArgument

public object AnnotationArgumentPairFormatter : Function1<Pair<*, *>, String> {
    override fun invoke(pair: Pair<*, *>): String = "${pair.first as String?} = ${pair.second as KmAnnotationArgument?}"
}
