/*
 * Mutable reflective reference to KmEffectExpression.flags; any other receiver type, or a null or
 * non-Number value, makes the cast throw.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmEffectExpression

public object EffectExpressionFlagsRef : MutablePropertyReference1Impl(KmEffectExpression::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmEffectExpression).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmEffectExpression).flags = (value as Number).toInt() }
}
