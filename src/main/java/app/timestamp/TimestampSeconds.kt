/*
 * Property reference for Timestamp.seconds, a Long; get casts its receiver to Timestamp, so any
 * other type throws ClassCastException.
 */
package app.timestamp

import com.google.firebase.Timestamp

import kotlin.jvm.internal.PropertyReference1Impl

object TimestampSeconds : PropertyReference1Impl(Timestamp::class.java, "seconds", "getSeconds()J", 0) {
    override operator fun get(receiver: Any?): Any? = (receiver as Timestamp).seconds
}
