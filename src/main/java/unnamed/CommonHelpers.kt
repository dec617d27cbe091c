/*
 * Small standalone helpers for string building, integer arithmetic, a stage-name lookup, ViewModel
 * factory calls and empty lifecycle callbacks. They share no state: each works only on its
 * arguments, and the StringBuilder helpers change the builder passed in.
 */
package unnamed

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import java.util.HashMap
import kotlin.reflect.KClass

fun appendTwoInts(first: Int, second: Int, firstSuffix: String, secondSuffix: String, builder: StringBuilder) {
    builder.append(first)
    builder.append(firstSuffix)
    builder.append(second)
    builder.append(secondSuffix)
}

fun putTwo(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
    map.put(firstKey, firstValue)
    map.put(secondKey, secondValue)
}

fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String) {
    builder.append(type.name)
    builder.append(suffix)
}

fun logErrorConcat(prefix: String, message: String, tag: String) {
    Log.e(tag, StringBuilder(prefix).append(message).toString())
}

fun sumOfFour(first: Int, second: Int, third: Int, fourth: Int): Int {
    return first + second + third + fourth
}

/**
 * Multiplies before dividing, so the integer division truncates only once: 7, 3, 2, 1 gives 21 / 2
 * + 1 = 11. The product itself wraps if it goes beyond the Int range.
 */
fun multiplyDivideAdd(value: Int, factor: Int, divisor: Int, offset: Int): Int {
    return value * factor / divisor + offset
}

/**
 * Divides first, so the remainder is lost before the multiply: 7, 2, 3, 1 gives 3 * 3 + 1 = 10,
 * against 11 from multiplyDivideAdd with the same values.
 */
fun divideMultiplyAdd(value: Int, divisor: Int, factor: Int, offset: Int): Int {
    return value / divisor * factor + offset
}

// Maps a 1-based stage number to its name
fun stageName(stage: Int): String {
    // Values outside 1 to 6 yield the four-letter text "null", not a null reference.
    return when (stage) {
        1 -> "INITIALIZE"
        2 -> "RESOURCE_CACHE"
        3 -> "DATA_CACHE"
        4 -> "SOURCE"
        5 -> "ENCODE"
        6 -> "FINISHED"
        else -> "null"
    }
}

/**
 * The extras are ignored, and only the single-argument create is called on the factory.
 */
fun <T : ViewModel> createIgnoringExtras(factory: ViewModelProvider.Factory, modelClass: Class<T>, extras: CreationExtras): T {
    return factory.create(modelClass)
}

/**
 * Converts the Kotlin class to its Java class and forwards the extras to the two-argument create.
 */
fun <T : ViewModel> createFromKClass(factory: ViewModelProvider.Factory, modelClass: KClass<T>, extras: CreationExtras): T {
    return factory.create(modelClass.java, extras)
}

/**
 * Always throws, and modelClass is never read.
 */
fun throwCreateNotImplemented(modelClass: Class<*>) {
    throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
}

fun onCreateNoOp(owner: LifecycleOwner) {
}

fun onStartNoOp(owner: LifecycleOwner) {
}

fun onResumeNoOp(owner: LifecycleOwner) {
}

fun onPauseNoOp(owner: LifecycleOwner) {
}

fun combineFlags(first: Int, second: Int, third: Int, fourth: Int): Int {
    // Bit 0x80 is always set, whatever the arguments: 1, 2, 4 and 0 give 0x87, which is 135.
    return first or second or third or 0x80 or fourth
}

// Checks the low three bits of the tag for 4, or for 3 when allowed
fun isGroupTag(tag: Int, allowStart: Boolean): Boolean {
    // Masking keeps a value from 0 to 7: tag 12 gives 4 and is accepted, while tag 11 gives 3 and
    // is accepted only when allowStart is true.
    val type = tag and 7
    return type == 4 || allowStart && type == 3
}

fun divideDifferenceAdd(value: Int, base: Int, divisor: Int, offset: Int): Int {
    // Integer division truncates toward zero: 10, 4, 3, 1 gives 6 / 3 + 1 = 3, and 1, 4, 2, 0
    // gives -3 / 2 = -1.
    return (value - base) / divisor + offset
}

/**
 * Returns the whole builder content, including anything it held before, not just the two appended
 * parts.
 */
fun appendLongAndString(value: Long, suffix: String, builder: StringBuilder): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun concatClass(type: Class<*>, prefix: String): String {
    return StringBuilder(prefix).append(type).toString()
}

fun concatObject(value: Any?, prefix: String): String {
    return StringBuilder(prefix).append(value).toString()
}

fun wrapFragment(prefix: String, fragment: Fragment, suffix: String): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

fun wrapClass(prefix: String, type: Class<*>, suffix: String): String {
    return StringBuilder(prefix).append(type).append(suffix).toString()
}

fun concatTwo(first: String, second: String): String {
    return StringBuilder(first).append(second).toString()
}

fun concatThree(first: String, second: String, third: String): String {
    return StringBuilder(first).append(second).append(third).toString()
}

fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String {
    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
}

fun appendLongAndChar(builder: StringBuilder, value: Long, suffix: Char): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendBooleanAndString(builder: StringBuilder, value: Boolean, suffix: String): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

/**
 * The capacity only sizes the initial buffer, and the builder still grows if the text is longer.
 */
fun builderWithCapacity(capacity: Int, text: String): StringBuilder {
    return StringBuilder(capacity).append(text)
}

fun builderWithInt(value: Int, first: String, second: String, third: String, suffix: String): StringBuilder {
    // The integer goes after the third string and before the suffix.
    return StringBuilder(first).append(second).append(third).append(value).append(suffix)
}
