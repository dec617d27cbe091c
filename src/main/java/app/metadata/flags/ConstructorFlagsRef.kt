/*
 * Mutable reflective reference to KmConstructor.flags: get returns the boxed Int, and set accepts
 * any Number and converts it with toInt.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmConstructor

public object ConstructorFlagsRef : MutablePropertyReference1Impl(KmConstructor::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmConstructor).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmConstructor).flags = (value as Number).toInt() }
}
