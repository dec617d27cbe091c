/*
 * Reads and writes KmClass.flags through an untyped receiver; a non-KmClass receiver, or a null or
 * non-numeric value, fails its cast.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmClass

public object ClassFlagsRefAlt : MutablePropertyReference1Impl(KmClass::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmClass).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmClass).flags = (value as Number).toInt() }
}
