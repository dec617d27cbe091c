/*
 * Date, duration, number and Realm helpers that JvmName with JvmMultifileClass compile into the
 * one ExtensionsKt class that Java callers see. The parsing helpers catch failures and return null
 * or zero instead of throwing. Three duration formatters share splitDuration, which clamps
 * negative input to zero; formatDurationHm works on the raw value instead. Local dates use the
 * device's current time zone, so the same millis can fall on different dates on different devices.
 */
@file:JvmName("ExtensionsKt")
@file:JvmMultifileClass

package com.velrefen.draletra

import android.content.Context
import io.realm.Realm
import io.realm.RealmObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

// The data-level helpers of ExtensionsKt (same facade class), kept apart so that the models and
// repositories build without the view helpers of ExtensionsKt.kt.

fun String.parseDateToMillis(pattern: String = "dd MMM, yyyy"): Long? {
    // Any parse error gives null. SimpleDateFormat here is lenient and reads only a leading match,
    // so trailing extra text is ignored.
    return try {
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        format.parse(this)?.time
    } catch (e: Exception) {
        null
    }
}

fun String.parseToLocalDate(): LocalDate? {
    // Patterns are tried in order and the first strict match wins, so a slash text whose first two
    // numbers are both at most 12 is read month-first by M/d/yyyy.
    for (pattern in listOf(
        "M/d/yyyy", "MM/dd/yyyy", "MMM d, yyyy", "d/M/yyyy", "dd/MM/yyyy",
        "d MMM yyyy", "yyyy/M/d", "yyyy-MM-dd", "yyyy/MM/dd"
    )) {
        try {
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // over, so the loop moves on to the next pattern.
            format.isLenient = false
            val date = format.parse(this) ?: continue
            return millisToLocalDate(date.time)
        } catch (e: Exception) {
        }
    }
    return null
}

fun getDrawableId(drawableName: String?, context: Context): Int? {
    return try {
        // For a name with no matching drawable, getIdentifier returns 0 rather than throwing; null
        // comes only from a caught exception.
        context.resources.getIdentifier(drawableName, "drawable", context.packageName)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

private fun splitDuration(durationMillis: Long): Triple<Long, Long, Long> {
    // For example, 3,725,000 ms is 3725 s, which splits into 1 h, 2 min and 5 s.
    val totalSeconds = (durationMillis.coerceAtLeast(0L)) / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    return Triple(hours, minutes, seconds)
}

fun formatDurationClock(durationMillis: Long): String {
    val (hours, minutes, seconds) = splitDuration(durationMillis)
    // Hours do not wrap at 24, so 90,000,000 ms prints 25:00:00.
    return "%d:%02d:%02d".format(hours, minutes, seconds)
}

fun formatDurationHoursMinutes(durationMillis: Long): String {
    val (hours, minutes) = splitDuration(durationMillis)

    val parts = mutableListOf<String>()
    // Both parts always appear, so 0 gives "0h 0m", and seconds are dropped, not rounded.
    parts.add("${hours}h")
    parts.add("${minutes}m")

    return parts.joinToString(" ")
}

fun formatDurationShort(durationMillis: Long): String {
    val (hours, minutes, seconds) = splitDuration(durationMillis)

    val parts = mutableListOf<String>()
    // Minutes are always shown: 3,725,000 ms gives "1h 2m 5s", 60,000 ms gives "1m" and 0 gives
    // "0m".
    if (hours > 0) parts.add("${hours}h")
    parts.add("${minutes}m")
    if (seconds > 0) parts.add("${seconds}s")

    return parts.joinToString(" ")
}

fun formatDurationHm(durationMillis: Long): String {
    // There is no clamping here, unlike splitDuration: -90,000 ms gives 0 hours and -1 minute,
    // printed as "-1m".
    val hours = TimeUnit.MILLISECONDS.toHours(durationMillis)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) - TimeUnit.HOURS.toMinutes(hours)

    val builder = StringBuilder()
    if (hours > 0) builder.append("${hours}h ")
    builder.append("${minutes}m")

    return builder.toString().trim()
}

fun Long.formatDurationHmShort(): String = formatDurationHm(this)

fun Float.toSafeString(): String {
    return try {
        this.toString()
    } catch (e: Throwable) {
        "0.0"
    }
}

fun noOp() {}

fun <T : RealmObject> Realm.copyFromRealmOrNull(realmObject: T?): T? {
    // copyFromRealm returns a detached copy that stays readable after the Realm closes; null in
    // gives null without touching the Realm.
    return if (realmObject != null) copyFromRealm(realmObject) else null
}

fun <T : RealmObject> Realm.saveToRealm(realmObject: T?) {
    if (realmObject != null) {
        // insertOrUpdate must run inside a write transaction; a null object is skipped with no
        // error.
        insertOrUpdate(realmObject)
    }
}

fun formatDateDayMonthYear(dateInMillis: Long): String {
    val date = Date(dateInMillis)
    val format = SimpleDateFormat("dd MMM, yyyy", Locale.getDefault())
    return format.format(date)
}

fun Long.toFormattedDate(): String = formatDateDayMonthYear(this)

/**
 * The kotlinx Month ordinal starts at 0 for January, while java.time Month.of starts at 1, hence
 * the +1.
 */
fun kotlinx.datetime.Month.displayName(): String = java.time.Month.of(ordinal + 1).getDisplayName(java.time.format.TextStyle.FULL, Locale.getDefault())

fun millisToLocalDate(millis: Long): LocalDate {
    return Instant.fromEpochMilliseconds(millis)
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date
}

fun today(): LocalDate {
    return Clock.System.now()
        .toLocalDateTime(TimeZone.currentSystemDefault())
        .date
}

/**
 * Returns the current instant including the time of day, unlike today(), which keeps only the
 * date.
 */
fun todayInMillis(): Long = System.currentTimeMillis()

fun String.parseFloatOrZero(): Float {
    return try {
        this.toFloat()
    } catch (e: NumberFormatException) {
        // Only NumberFormatException is caught: "1.5" parses to 1.5, while "abc" gives 0.
        0.0f
    }
}

fun Long.asLocalDate(): LocalDate = millisToLocalDate(this)

// Blank text as null (BaseAddEditBookViewModel drops blank collection ids with it).
fun nullIfBlank(value: String?): String? = value?.takeIf { it.isNotBlank() }
