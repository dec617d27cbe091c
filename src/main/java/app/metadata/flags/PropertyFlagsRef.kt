/*
 * Mutable reflective reference to KmProperty.flags: get returns the boxed Int, and set accepts any
 * Number and converts it through toInt.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmProperty

public object PropertyFlagsRef : MutablePropertyReference1Impl(KmProperty::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmProperty).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmProperty).flags = (value as Number).toInt() }
}
