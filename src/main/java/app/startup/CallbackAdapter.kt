/*
 * Adapts a one-argument callback to an input shape chosen by the id given at construction. Each
 * branch casts the input to the type it expects, and most branches return Unit after calling the
 * callback; the fallback branch returns a value built from the callback's result.
 */
package app.startup

import android.view.View
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.book.BookModel
import com.vanniktech.rxpermission.Permission
import java.util.Calendar
import java.util.TimeZone

/**
 * Behaviour is chosen by id. Most branches return Unit whatever the callback returns. Id 4, an
 * R8-merged compose-snapshot internal that nothing here builds, is not kept.
 */
class CallbackAdapter(
    val id: Int,
    val callback: (Any?) -> Any?,
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? = when (id) {
        0 -> {
            // Only the GRANTED state maps to true, and any other permission state passes false.
            callback((input as Permission).state() == Permission.State.GRANTED)
            Unit
        }
        1 -> {
            // The input is ignored and the callback always receives false.
            callback(false)
            Unit
        }
        2 -> {
            callback(input as View)
            Unit
        }
        3 -> {
            // Keeps the picked day and adds the current local time of day
            val timeMillis = input as Long
            val timeZone = TimeZone.getDefault()
            // getOffset includes any daylight-saving shift at that moment. For example, in a +1 h
            // zone, input 86,400,000 becomes 82,800,000, and at 14:30:00.000 local time 52,200,000
            // is added, giving 135,000,000.
            val dstOffset = timeZone.getOffset(timeMillis)
            val instant = timeMillis - dstOffset
            val calendar = Calendar.getInstance()
            callback(
                calendar[Calendar.HOUR_OF_DAY] * 3_600_000L +
                    calendar[Calendar.MINUTE] * 60_000L +
                    calendar[Calendar.SECOND] * 1_000L +
                    calendar[Calendar.MILLISECOND] +
                    instant
            )
            Unit
        }
        5 -> {
            callback(input as CollectionModel)
            Unit
        }
        6 -> {
            val book = input as BookModel
            try {
                // Exceptions from the callback are printed and swallowed, so this branch still
                // returns Unit.
                callback(book)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Unit
        }
        7 -> {
            callback(input as FilterModel)
            Unit
        }
        else -> {
            val original = input as Throwable
            val result = runCatching { callback(original) as Throwable }.getOrNull()
            // The callback's Throwable is kept only when its message equals the original's message
            // or the original's toString(). A throw or a non-Throwable result gives null.
            if (original.message != result?.message && result?.message != original.toString()) null else result
        }
    }
}
