/*
 * Property reference over KmProperty.flags; a receiver that is not a KmProperty, or a null value
 * given to set, fails the cast.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmProperty

public object PropertyFlagsRefAlt : MutablePropertyReference1Impl(KmProperty::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmProperty).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmProperty).flags = (value as Number).toInt() }
}
