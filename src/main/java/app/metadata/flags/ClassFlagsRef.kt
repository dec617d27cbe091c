/*
 * Mutable reflective reference to KmClass.flags: get returns the boxed Int, and set accepts any
 * Number, truncating it through toInt.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmClass

public object ClassFlagsRef : MutablePropertyReference1Impl(KmClass::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmClass).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmClass).flags = (value as Number).toInt() }
}
