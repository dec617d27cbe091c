/*
 * Reads and writes KmPropertyAccessorAttributes.flags through an untyped receiver; any other
 * receiver type, or a null or non-numeric value, makes a cast throw.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmPropertyAccessorAttributes

public object PropertyAccessorAttributesFlagsRefAlt : MutablePropertyReference1Impl(KmPropertyAccessorAttributes::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmPropertyAccessorAttributes).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmPropertyAccessorAttributes).flags = (value as Number).toInt() }
}
