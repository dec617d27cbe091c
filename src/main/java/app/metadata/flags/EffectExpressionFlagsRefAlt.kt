/*
 * Reads and writes KmEffectExpression.flags through an untyped receiver, where set narrows Double
 * 3.9 to 3 through toInt before storing.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmEffectExpression

public object EffectExpressionFlagsRefAlt : MutablePropertyReference1Impl(KmEffectExpression::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmEffectExpression).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmEffectExpression).flags = (value as Number).toInt() }
}
