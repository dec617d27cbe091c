/*
 * Small helpers that fold ints into hashes, build strings with StringBuilder, release platform
 * resources, name numeric states and subtract packed float pairs. The functions share no state and
 * each works only on its arguments, but the string helpers that take a builder append into it and
 * so change the caller's object. releaseResource and closeWriter pick a release call by runtime
 * type and throw IllegalArgumentException when no case matches.
 */
package app.core

import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.os.Trace

import androidx.camera.camera2.pipe.media.AndroidImageWriter

import com.revenuecat.purchases.LogLevel

import executors.ExecutorUtils

import java.util.Collections

import java.util.ArrayList
import java.util.concurrent.ExecutorService

import org.threeten.bp.temporal.TemporalField

fun linearCombine(base: Int, factor: Int, first: Int, second: Int): Int {
    return base * factor + first + second
}

/**
 * The seed is added before multiplying, so hashWithString(1, 31, s) gives (s.hashCode() + 1) * 31,
 * and Int overflow wraps silently.
 */
fun hashWithString(seed: Int, multiplier: Int, text: String): Int {
    return (text.hashCode() + seed) * multiplier
}

fun hashWithList(list: ArrayList<*>, seed: Int, multiplier: Int): Int {
    return (list.hashCode() + seed) * multiplier
}

/**
 * Ends the current trace section before measuring, so it must pair with an earlier
 * Trace.beginSection on the same thread.
 */
fun elapsedSinceNanos(startNanos: Long): Long {
    Trace.endSection()
    return SystemClock.elapsedRealtimeNanos() - startNanos
}

fun joinWithChar(separator: Char, left: String, right: String): String {
    return left + separator + right
}

/**
 * Appends into the caller's builder, so repeated calls keep growing it and each returned string
 * holds all earlier appends.
 */
fun appendIntString(value: Int, text: String, builder: StringBuilder): String {
    builder.append(text)
    builder.append(value)
    return builder.toString()
}

fun appendLevelName(level: LogLevel, builder: StringBuilder): String {
    builder.append(level.name)
    return builder.toString()
}

fun appendField(prefix: String, field: TemporalField): String {
    return StringBuilder(prefix).append(field).toString()
}

fun appendObjectChar(builder: StringBuilder, value: Any?, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun newBuilderFrom(value: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

/**
 * Single get and put calls lock the map, but iterating still needs a synchronized block on the
 * returned map.
 */
fun synchronizedHashMap(): MutableMap<Any, Any> {
    return Collections.synchronizedMap(hashMapOf<Any, Any>())
}

/**
 * AutoCloseable is checked first, so a writer that is also an ExecutorService is closed directly
 * rather than passed to ExecutorUtils.
 */
fun closeWriter(writer: AndroidImageWriter) {
    if (writer is AutoCloseable) {
        writer.close()
        return
    }
    if ((writer as Any) !is ExecutorService) {
        throw IllegalArgumentException()
    }
    ExecutorUtils.close((writer as Any) as ExecutorService)
}

/**
 * The only lasting effect is the level name appended to the caller's builder.
 */
fun assertLevelName(level: LogLevel, builder: StringBuilder, label: String) {
    builder.append(level.name)
    builder.toString()
}

/**
 * Types are tested in a fixed order and the first match decides the release call; null matches
 * none of them and ends in IllegalArgumentException.
 */
fun releaseResource(resource: Any?) {
    if (resource is AutoCloseable) {
        resource.close()
        return
    }
    if (resource is ExecutorService) {
        ExecutorUtils.close(resource)
        return
    }
    if (resource is TypedArray) {
        resource.recycle()
        return
    }
    if (resource is MediaMetadataRetriever) {
        resource.release()
        return
    }
    if (resource is MediaDrm) {
        resource.release()
        return
    }
    if (resource is DrmManagerClient) {
        resource.release()
        return
    }
    if (resource !is ContentProviderClient) {
        throw IllegalArgumentException()
    }
    resource.release()
}

/**
 * Returns normally only for null and throws ClassCastException for any other value.
 */
fun requireNull(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

/**
 * Codes 1 to 9 map to names, for example 3 gives PAUSED; any other code, including 0, gives the
 * four-letter text null rather than a null reference.
 */
fun stateName(state: Int): String {
    return when (state) {
        1 -> "CONFIGURED"
        2 -> "STARTED"
        3 -> "PAUSED"
        4 -> "STOPPING"
        5 -> "PENDING_START"
        6 -> "PENDING_START_PAUSED"
        7 -> "PENDING_RELEASE"
        8 -> "ERROR"
        9 -> "RELEASED"
        else -> "null"
    }
}

// Each long packs two floats, one in the high and one in the low 32 bits
fun subtractOffsets(value: Long, other: Long): Long {
    // Example: high floats 3.0 and 1.0 give 2.0, low floats 5.0 and 2.5 give 2.5, and both
    // differences are packed back into one long.
    var diff: Float = Float.fromBits((value shr 32).toInt())
    val lowBits: Long
    diff -= Float.fromBits((other shr 32).toInt())
    val rawBits: Long = diff.toRawBits().toLong() shl 32
    diff = Float.fromBits((value and 0xffffffffL).toInt()) - Float.fromBits((other and 0xffffffffL).toInt())
    // The mask is needed because toLong sign-extends a negative float's bits, which would
    // otherwise overwrite the high half in the OR.
    lowBits = diff.toRawBits().toLong() and 0xffffffffL
    return rawBits or lowBits
}
