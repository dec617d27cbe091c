/*
 * Reads and writes KmFunction.flags through an untyped receiver, where set turns Long 4294967297
 * into 1 via toInt.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmFunction

public object FunctionFlagsRefAltTwo : MutablePropertyReference1Impl(KmFunction::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmFunction).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmFunction).flags = (value as Number).toInt() }
}
