/*
 * Mutable reflective reference to KmPropertyAccessorAttributes.flags: get returns the boxed Int,
 * and set accepts any Number and narrows it with toInt.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmPropertyAccessorAttributes

public object PropertyAccessorAttributesFlagsRef : MutablePropertyReference1Impl(KmPropertyAccessorAttributes::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmPropertyAccessorAttributes).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmPropertyAccessorAttributes).flags = (value as Number).toInt() }
}
