/*
 * Mutable reflective reference to KmTypeAlias.flags: get returns the boxed Int, and set accepts
 * any Number, truncating it through toInt.
 */
package app.metadata.flags

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.reflect.jvm.internal.impl.km.KmTypeAlias

public object TypeAliasFlagsRef : MutablePropertyReference1Impl(KmTypeAlias::class.java, "flags", "getFlags\$kotlin_metadata()I", 0) {
    override fun get(receiver: Any?): Any = (receiver as KmTypeAlias).flags
    override fun set(receiver: Any?, value: Any?) { (receiver as KmTypeAlias).flags = (value as Number).toInt() }
}
