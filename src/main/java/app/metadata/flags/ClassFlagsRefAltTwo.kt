/*
 * Property reference over KmClass.flags, where set narrows Long 4294967297 to 1 via toInt before
 * storing.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmClass

public object ClassFlagsRefAltTwo : MutablePropertyReference1Impl(KmClass::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmClass).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmClass).flags = (value as Number).toInt() }
}
