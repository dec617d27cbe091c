/*
 * Property reference for Timestamp.nanoseconds, an Int; get casts its receiver to Timestamp, so
 * any other type throws ClassCastException.
 */
package app.timestamp

import com.google.firebase.Timestamp

import kotlin.jvm.internal.PropertyReference1Impl

object TimestampNanoseconds : PropertyReference1Impl(Timestamp::class.java, "nanoseconds", "getNanoseconds()I", 0) {
    override operator fun get(receiver: Any?): Any? = (receiver as Timestamp).nanoseconds
}
