/*
 * Standalone helpers with no shared state, each wrapping a single call or a short chain of calls.
 * They cover StringBuilder concatenation, CameraX surface-combination building, flow fusion with
 * defaulted arguments, Koin and Dagger provider setup, and releasing a resource according to its
 * type. Several of the string helpers append to a builder the caller passes in and return its
 * whole contents, so that builder keeps growing across calls.
 */
package app.util2

import androidx.camera.core.CameraControl
import androidx.camera.core.impl.StreamUseCase
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import concurrent.ContinuationHandle
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import checkpoints.ChildComponent
import executors.ExecutorUtils
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.internal.FusibleFlow
import org.koin.core.definition.BeanDefinition
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Intrinsics

/** Returns true if the value is non-null. */
fun isNotNull(value: Any?): Boolean =
    (value != null) as Boolean

/** Checks both arguments against null with the given names, then always throws. */
fun throwNullScope(
    scope: Scope?,
    expectedScope: String,
    parametersHolder: ParametersHolder?,
    expectedObject: String
): Nothing {
    Intrinsics.f(scope, expectedScope)
    Intrinsics.f(parametersHolder, expectedObject)
    Intrinsics.n()
    // The explicit throw guarantees the Nothing return type even when the calls above return
    // normally.
    throw NullPointerException()
}

/**
 * Any value other than 1 or 2 yields the four-letter string "null", not a null reference.
 */
fun directionName(value: Int): String =
    when (value) {
        1 -> "INBOUND"
        2 -> "OUTBOUND"
        else -> "null"
    }

/**
 * The identity check skips wrapping when `other` is the empty Modifier, so combineModifiers(a,
 * Modifier) returns `a` itself and the chain does not grow.
 */
fun combineModifiers(modifier: Modifier, other: Modifier): Modifier =
    if (other === Modifier) modifier else CombinedModifier(modifier, other)

/** Calls [FusibleFlow.fuse], using the default for every argument whose bit is set in [mask]. */
@OptIn(InternalCoroutinesApi::class)
fun <T> fuseWithDefaults(
    flow: FusibleFlow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    mask: Int
): Flow<T> =
    flow.fuse(
        if ((mask and 1) != 0) EmptyCoroutineContext else context,
        if ((mask and 2) != 0) -3 else capacity,
        if ((mask and 4) != 0) BufferOverflow.SUSPEND else onBufferOverflow
    )

/**
 * Uses the raw bit pattern, so 0.0f and -0.0f hash differently, and overflow wraps silently. For
 * example, value 0.0f, hash 5 and multiplier 31 give (0 + 5) * 31 = 155.
 */
fun hashFloat(value: Float, hash: Int, multiplier: Int): Int =
    (value.toBits() + hash) * multiplier

/**
 * For example, i = 5, prod = 2, bound = 4 and shift = 1 give (5 - 2) * 4 + 1 = 13.
 */
fun linearIndex(
    i: Int,
    prod: Int,
    bound: Int,
    shift: Int
): Int = (i - prod) * bound + shift

/** Adds [combination] to [list] and returns a fresh, empty combination. */
fun addCombination(
    list: ArrayList<SurfaceCombination>,
    combination: SurfaceCombination
): SurfaceCombination {
    list.add(combination)
    // The list keeps the instance that was added, and the caller fills the new one, so later
    // additions never change entries already in the list.
    return SurfaceCombination()
}

/**
 * DoubleCheck makes the wrapped provider create its value at most once and then return the cached
 * instance on every later get.
 */
fun doubleCheckProvider(
    parent: androidx.camera.camera2.config.a_2,
    component: ChildComponent,
    id: Int
): Provider<Any> = DoubleCheck.provider(androidx.camera.camera2.config.c_2(parent, component, id))

// ==================== StringBuilder utilities ====================

fun concatWithInt(value: Int, prefix: String, suffix: String?): String =
    StringBuilder(prefix).append(value).append(suffix).toString()

/**
 * Null parts are appended as the text "null", so (3, "x", null, "y") gives "x3nully".
 */
fun concatWithIntAndTwo(value: Int, prefix: String, middle: String?, suffix: String?): String =
    StringBuilder(prefix).append(value).append(middle).append(suffix).toString()

/**
 * The result is the builder's entire contents, including whatever it held before this call.
 */
fun appendIntAndString(value: Int, text: String?, builder: StringBuilder): String {
    builder.append(value)
    builder.append(text)
    return builder.toString()
}

/**
 * Gives unsigned lowercase hex with no prefix, so 255 appends "ff" and -1 appends "ffffffff".
 */
fun appendHex(value: Int, builder: StringBuilder): String {
    builder.append(Integer.toHexString(value))
    return builder.toString()
}

/**
 * Kotlin's nullable string concatenation turns each null into "null", so four nulls give
 * "nullnullnullnull".
 */
fun concatFourStrings(first: String?, second: String?, third: String?, fourth: String?): String =
    first + second + third + fourth

/**
 * The float uses its toString form, so 1f followed by ',' appends "1.0,".
 */
fun appendFloatAndChar(builder: StringBuilder, value: Float, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

fun appendIntAndChar(builder: StringBuilder, value: Int, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

fun appendStringAndChar(builder: StringBuilder, text: String?, c: Char): String {
    builder.append(text)
    builder.append(c)
    return builder.toString()
}

fun appendStringIntString(builder: StringBuilder, prefix: String?, value: Int, suffix: String?): String {
    builder.append(prefix)
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendTwoStrings(builder: StringBuilder, first: String?, second: String?): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

/**
 * The list is appended through its toString, so [1, 2] with ';' gives "[1, 2];" and a null list
 * gives "null".
 */
fun appendListAndChar(builder: StringBuilder, list: List<*>?, c: Char): String {
    builder.append(list)
    builder.append(c)
    return builder.toString()
}

/**
 * Appends "true" or "false" before the character.
 */
fun appendBooleanAndChar(builder: StringBuilder, value: Boolean, c: Char): String {
    builder.append(value)
    builder.append(c)
    return builder.toString()
}

/** Lower-cases [text] with [targetLocale], checking [locale] and the result against null with the given names. */
fun lowercaseChecked(
    locale: Locale?,
    localeName: String,
    text: String,
    targetLocale: Locale,
    resultName: String
): String {
    Intrinsics.e(locale, localeName)
    // The result depends on targetLocale; under a Turkish locale, for example, 'I' becomes the
    // dotless 'ı'.
    val result = text.lowercase(targetLocale)
    Intrinsics.e(result, resultName)
    return result
}

/** `new StringBuilder(String).append(long).append(String)` */
fun newBuilderLongStrings(
    value: Long,
    prefix: String,
    suffix: String?,
): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

/** `new StringBuilder().append(String).append(String)` */
fun newBuilderTwoStrings(
        first: String?,
        second: String?,
): StringBuilder =
        StringBuilder().append(first).append(second)

/** Self-registering Koin single factory: build + `module.a(factory)`. */
fun <T> registerSingle(
    definition: BeanDefinition<T>,
    module: Module
): SingleInstanceFactory<T> = SingleInstanceFactory(definition).also { module.a(it) }

/** Adds [config] and a config built from the type, size and use case to [combination]. */
fun addSurfaceConfigs(
    combination: SurfaceCombination,
    config: SurfaceConfig,
    streamType: SurfaceConfig.ConfigType,
    configSize: SurfaceConfig.ConfigSize,
    streamUseCase: StreamUseCase
) {
    combination.a(config)
    combination.a(SurfaceConfig.Companion.a(streamType, configSize, streamUseCase))
}

/** Adds two configs, built from the given types and sizes with the shared default use case, to [combination]. */
fun addConfigPair(
    typeA: SurfaceConfig.ConfigType,
    sizeA: SurfaceConfig.ConfigSize,
    combination: SurfaceCombination,
    typeB: SurfaceConfig.ConfigType,
    sizeB: SurfaceConfig.ConfigSize
) {
    val streamUseCase = SurfaceConfig.e
    combination.a(SurfaceConfig.Companion.a(typeA, sizeA, streamUseCase))
    combination.a(SurfaceConfig.Companion.a(typeB, sizeB, streamUseCase))
}

/** Fails [handle] with an OperationCanceledException carrying [closeMessage]. */
fun cancelContinuation(
    closeMessage: String,
    handle: ContinuationHandle,
) {
    handle.resumeWithException(CameraControl.OperationCanceledException(closeMessage))
}

/** Closes or releases the resource according to its type; throws for anything unsupported. */
fun AutoCloseable?.releaseResource() {
    // Branches are tested top to bottom and the first match wins. A null receiver matches none of
    // them and throws IllegalArgumentException.
    when (this) {
        is AutoCloseable -> close()
        is ExecutorService -> ExecutorUtils.close(this)
        is TypedArray -> recycle()
        is MediaMetadataRetriever -> release()
        is MediaDrm -> release()
        is DrmManagerClient -> release()
        is ContentProviderClient -> release()
        else -> throw IllegalArgumentException()
    }
}
