/*
 * Mutable reflective reference to KmTypeParameter.flags; a receiver of another type, or a null or
 * non-Number value passed to set, makes the cast throw.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmTypeParameter

public object TypeParameterFlagsRef : MutablePropertyReference1Impl(KmTypeParameter::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmTypeParameter).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmTypeParameter).flags = (value as Number).toInt() }
}
