/*
 * Holds small standalone helpers that forward to library calls or build strings and hashes; they
 * share no state and can be called in any order. The camera session wrappers turn a bit mask into
 * null arguments before forwarding. The string helpers append their pieces to a StringBuilder in a
 * fixed order. The hash helpers fold a collection's hashCode with two Ints. The rest pick a branch
 * from a value: a logger level check, a foreground style merge, resource release by runtime type,
 * and a name for a state code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pro

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever

import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.camera.camera2.pipe.AeMode
import androidx.camera.camera2.pipe.AfMode
import androidx.camera.camera2.pipe.AwbMode
import androidx.camera.camera2.pipe.CameraGraph
import androidx.camera.camera2.pipe.FrameCapture
import androidx.camera.camera2.pipe.FrameMetadata
import androidx.camera.camera2.pipe.Lock3ABehavior
import androidx.camera.camera2.pipe.Request
import androidx.camera.camera2.pipe.RequestMetadata
import androidx.compose.ui.text.style.TextForegroundStyle
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util


import capture.CaptureConfig2

import collections.CapacityCalculator

import executors.ExecutorUtils

import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf

import textstyle.AlphaTextStyle

import java.util.concurrent.ExecutorService

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KProperty1

import kotlinx.coroutines.Deferred

import org.slf4j.Logger
import org.slf4j.event.Level


/**
 * Wraps the four descriptors in a PropertyReference1Impl and returns what factory.property1 yields
 * for it, so each call builds a new reference object.
 */
fun createProperty(
    javaClass: Class<*>,
    owner: String?,
    moduleName: String?,
    methodName: Int,
    factory: ReflectionFactory
): KProperty1<*, *> = factory.property1(PropertyReference1Impl(javaClass, owner, moduleName, methodName))

fun newObjectRef(value: Any?): Ref.ObjectRef<Any?> {
    // throwOnFailure rethrows the stored exception when value is a Result failure; otherwise value
    // plays no further part.
    Result<Any?>(value).throwOnFailure()
    // The returned ObjectRef is new, and its element stays null rather than being set to value.
    return Ref.ObjectRef<Any?>()
}

/**
 * Appends prefix, first, separator, second with no trailing text: (1, 2, "[", ",") adds "[1,2" to
 * the builder, and a null String adds the text "null".
 */
fun appendInts(
    first: Int,
    second: Int,
    prefix: String?,
    separator: String?,
    builder: StringBuilder
) {
    builder.append(prefix)
    builder.append(first)
    builder.append(separator)
    builder.append(second)
}

/**
 * Puts the booleans around separator: (true, "/", false, ")") appends "true/false)". The builder
 * changes in place and nothing is returned.
 */
fun StringBuilder.appendBooleans(
    first: Boolean,
    separator: String?,
    second: Boolean,
    suffix: String?
) {
    append(first)
    append(separator)
    append(second)
    append(suffix)
}

/**
 * Passes map and the package-level b value to j and returns its Deferred unchanged.
 */
fun UseCaseCameraRequestControl.updateSessionConfig(map: Map<*, *>): Deferred<*> {
    val type = UseCaseCameraRequestControl.Type.SESSION_CONFIG
    return j(map, androidx.camera.camera2.impl.b)
}

// Bits of mask select the defaults: 0x1 and 0x4 pass null, 0x20 uses the 3 s duration.
fun CameraGraph.Session.closeSession(
    duration: Long,
    continuation: ContinuationImpl,
    mask: Int
): Any? {
    // One true value fills both Boolean slots unless a mask bit nulls it. Mask 0x21 yields
    // n2(null, true, 3_000_000_000L) whatever duration was passed.
    val enabled = true
    return n2(
        if ((mask and 1) != 0) null else enabled,
        if ((mask and 4) != 0) null else enabled,
        if ((mask and 0x20) != 0) 3_000_000_000L else duration
    )
}

/**
 * Bits 0x1 through 0x20 each null one argument in parameter order. Mask 0x0A forwards aeMode,
 * null, awbMode, null, secondList, thirdList to c, and mask 0 forwards everything unchanged.
 */
fun CameraGraph.Session.applyRequestParams(
    aeMode: AeMode?,
    afMode: AfMode?,
    awbMode: AwbMode?,
    firstList: List<*>?,
    secondList: List<*>?,
    thirdList: List<*>?,
    mask: Int
): Deferred<*> = c(
    if ((mask and 1) != 0) null else aeMode,
    if ((mask and 2) != 0) null else afMode,
    if ((mask and 4) != 0) null else awbMode,
    if ((mask and 8) != 0) null else firstList,
    if ((mask and 0x10) != 0) null else secondList,
    if ((mask and 0x20) != 0) null else thirdList
)

/**
 * Picks one of five Logger methods by level.a. Only 0, 10, 20, 30 and 40 are accepted; any other
 * value throws IllegalArgumentException naming the level.
 */
fun Logger.isLevelEnabled(level: Level): Boolean {
    return when (level.a) {
        0 -> d()
        10 -> b()
        20 -> c()
        30 -> a()
        40 -> f()
        else -> throw IllegalArgumentException("Level [" + level + "] not recognized.")
    }
}

fun TextForegroundStyle.mergeForegroundStyle(
    other: TextForegroundStyle
): TextForegroundStyle {
    // Branch order decides the result. When both sides are AlphaTextStyle, a new one is built.
    // Otherwise the AlphaTextStyle side is returned as is, and only when neither side is one does
    // other.a get a lambda yielding this.
    return when {
        other is AlphaTextStyle &&
                this is AlphaTextStyle -> {
            AlphaTextStyle(
                other.style,
                if (other.alpha.isNaN()) {
                    this.alpha
                } else {
                    other.alpha
                }
            )
        }

        other is AlphaTextStyle &&
                this !is AlphaTextStyle -> other

        other !is AlphaTextStyle &&
                this is AlphaTextStyle -> this

        else -> other.a {
            this@mergeForegroundStyle
        }
    }

}

/**
 * Builds a one-entry map through CapacityCalculator.mapOf; key and value are both nullable.
 */
fun pairToMap(key: String?, value: String?): Map<*, *> = CapacityCalculator.mapOf(Pair(key, value))



/**
 * Starts from prefix, so (3, 4, "(", ",") returns "(3,4".
 */
fun formatIntPair(first: Int, second: Int, prefix: String, separator: String?): String {
    return StringBuilder(prefix)
        .append(first)
        .append(separator)
        .append(second)
        .toString()
}

/**
 * Here the Int comes first: 5.concatIntString("px") gives "5px", and a null base gives "5null".
 */
fun Int.concatIntString(base: String?): String = "$this$base"

/**
 * Here base comes first: 42L.concatLongString("id=") gives "id=42".
 */
fun Long.concatLongString(base: String): String = StringBuilder(base).append(this).toString()

fun String.concatStringIntChar(base: Int, suffix: Char): String =
    StringBuilder(this).append(base).append(suffix).toString()

/**
 * Returns the builder's whole content, including any text it held before.
 */
fun StringBuilder.appendListAndString(list: List<*>?, suffix: String?): String {
    append(list)
    append(suffix)
    return toString()
}

fun StringBuilder.appendMapAndChar(map: Map<*, *>?, suffix: Char): String {
    append(map)
    append(suffix)
    return toString()
}

/**
 * Int overflow wraps. A hash of 5 with destination 2 and other 31 gives 217.
 */
fun Set<*>.combineSetHash(destination: Int, other: Int): Int {
    return (this.hashCode() + destination) * other
}

fun combineListHash(destination: Int, other: Int, list: List<*>): Int {
    return (list.hashCode() + destination) * other
}

/**
 * An empty map has hashCode 0, leaving destination * other.
 */
fun Map<*, *>.combineMapHash(destination: Int, other: Int): Int {
    return (this.hashCode() + destination) * other
}

/**
 * Computes a tag from this.a through a_2, attaches it with withProperty, then builds the
 * descriptor.
 */
fun AtProtobuf.withProtobufEncoding(builder: FieldDescriptor.Builder): FieldDescriptor {
    val tag = com.google.firebase.encoders.proto.a_2(this.a)
    builder.withProperty(tag)
    return builder.build()
}


fun validateInts(
    int1: Int,
    int2: Int,
    int3: Int,
    int4: Int,
    int5: Int
) {
    // Values go through Util.B in parameter order; if a call throws, the later values are not
    // reached.
    Util.B(int1)
    Util.B(int2)
    Util.B(int3)
    Util.B(int4)
    Util.B(int5)
}

fun logWithValue(value: Int, prefix: String, tag: String?) {
    // The message is prefix followed by value, so ("count=", 3) gives "count=3".
    Log.g(tag, StringBuilder(prefix).append(value).toString())
}

fun FrameCapture.releaseResource() {
    // The receiver is matched as Any from top to bottom. AutoCloseable is tested first, so any
    // object implementing it is closed there even if it also fits a later branch.
    when (val resource: Any = this) {
        is AutoCloseable -> {
            resource.close()
        }

        is ExecutorService -> {
            ExecutorUtils.close(resource)
        }

        is TypedArray -> {
            resource.recycle()
        }

        is MediaMetadataRetriever -> {
            resource.release()
        }

        is MediaDrm -> {
            resource.release()
        }

        is DrmManagerClient -> {
            resource.release()
        }

        is ContentProviderClient -> {
            resource.release()
        }

        else -> {
            // Any other type is rejected with an IllegalArgumentException that carries no message.
            throw IllegalArgumentException()
        }
    }
}


fun describeState(state: Int): String {
    // Codes 1 to 5 map to names, so 4 gives "READY". Any other code returns the text "null", not a
    // null reference.
    return when (state) {
        1 -> "NOT_INITIALIZED"
        2 -> "INITIALIZING"
        3 -> "PENDING_RELEASE"
        4 -> "READY"
        5 -> "RELEASED"
        else -> "null"
    }
}

// The following callbacks do nothing beyond the null checks on their parameters.
fun checkRequest(request: Request) {

}

fun checkRequestMetadataPresent(requestMetadata: RequestMetadata) {

}

fun checkRequestMetadataComplete(requestMetadata: RequestMetadata) {

}

fun checkCaptureResult(requestMetadata: RequestMetadata, captureResult: FrameMetadata) {

}

fun checkRequestMetadataValid(requestMetadata: RequestMetadata) {

}

fun checkRequestMetadataSet(requestMetadata: RequestMetadata) {

}

fun checkRequestMetadataReady(requestMetadata: RequestMetadata) {

}

fun checkRequestMetadataState(requestMetadata: RequestMetadata) {

}

fun checkRequestMetadataBound(requestMetadata: RequestMetadata) {

}

fun checkRequestMetadata(requestMetadata: RequestMetadata) {

}

// Bits of mask select the defaults: 0x8, 0x10, 0x20, 0x200 and 0x400 pass null.
suspend fun CameraGraph.Session.applyLocks(
    firstList: List<*>?,
    secondList: List<*>?,
    thirdList: List<*>?,
    aeLockBehavior: Lock3ABehavior,
    awbLockBehavior: Lock3ABehavior,
    afLockBehavior: Lock3ABehavior,
    aeMode: AeMode?,
    config: CaptureConfig2?,
    timeoutMs: Long,
    afTimeoutMs: Long,
    mask: Int
): Any? = t2(
    if ((mask and 8) != 0) null else firstList,
    if ((mask and 0x10) != 0) null else secondList,
    if ((mask and 0x20) != 0) null else thirdList,
    aeLockBehavior,
    awbLockBehavior,
    afLockBehavior,
    if ((mask and 0x200) != 0) null else aeMode,
    if ((mask and 0x400) != 0) null else config,
    timeoutMs,
    afTimeoutMs
)
