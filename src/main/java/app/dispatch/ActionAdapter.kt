/*
 * Serves as a media listener event, a Realm transaction and an accessibility command in one class,
 * with the integer kind choosing what each entry point does and argument and target carrying its
 * data. The accessibility path hands argument to a side sheet behaviour held in target. The
 * transaction path deletes a calrenix record, recomputes a reminder's next alarm time, or records
 * a calrenix id in user properties and analytics. The listener path notifies a player listener.
 * Each instance serves one role, so kind and the runtime type of target must match the method
 * called, or the casts throw.
 */
package app.dispatch

import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.ListenerSet
import com.google.android.material.sidesheet.SideSheetBehavior
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.helpers.loggers.FirebaseUserProperties
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.goals.reminders.models.ReminderDays
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.calrenix.usecase.AddCalrenixIdToUserPropertiesUseCase
import io.realm.Realm
import kotlin.jvm.internal.Ref
import java.util.Calendar
import java.util.Locale

/**
 * Listener event, Realm transaction and accessibility command whose behaviour is selected by [kind].
 */
class ActionAdapter(val argument: Int, val kind: Int, val target: Any?) : ListenerSet.Event<Any?>, Realm.Transaction, AccessibilityViewCommand {

    /**
     * Kind 4 is the calrenix-id branch, which is handled by the else case of execute.
     */
    constructor(argument: Int, useCase: AddCalrenixIdToUserPropertiesUseCase) : this(argument, 4, useCase)

    /**
     * Fixes kind 2, so target is the holder that execute fills with the recomputed alarm time, and
     * argument is the reminder's pending-intent receiver code.
     */
    constructor(argument: Int, receiver: Ref.ObjectRef<Long?>, helper: AlarmHelper) : this(argument, 2, receiver)

    override fun d(view: View): Boolean {
        // Target must be a SideSheetBehavior here; argument is passed to it unchanged and the
        // method always returns true.
        val behavior = target as SideSheetBehavior<*>
        behavior.w(argument)
        return true
    }

    override fun execute(realm: Realm) {
        when (kind) {
            // Kind 3 deletes the calrenix model whose id equals argument, querying the Realm held
            // in target, and does nothing when no row matches.
            3 -> { val query = (target as Realm).where(CalrenixModel::class.java); query.equalTo("id", argument); query.findFirst()?.deleteFromRealm() }
            2 -> {
                target as Ref.ObjectRef<Long?>
                run {
                    val query = realm.where(ReminderSettings::class.java)
                    query.equalTo("pendingIntentReceiverCode", argument)
                    val settings = query.findFirst()
                    // Stored day keys mapped to Calendar day-of-week values
                    val activeDays: List<Int> = settings?.days?.mapNotNull { day -> ReminderDays.values().firstOrNull { it.value == day }?.dayOfWeek }?.sorted() ?: emptyList()
                    val storedTime = settings?.time
                    var updatedAlarmTime: Long? = null
                    if (storedTime != null) {
                        val calendar = Calendar.getInstance(Locale.US)
                        val today = calendar.get(Calendar.DAY_OF_WEEK)
                        // The stored timestamp is kept only when today is an active day and that
                        // full timestamp is still in the future; otherwise a new date is built.
                        // Example: today is Thursday (5) and the active days are Monday (2) and
                        // Wednesday (4); no day is after 5, so nextDay is 2 and the offset below
                        // is 7 - 5 + 2 = 4 days, landing on Monday.
                        if (!activeDays.contains(today) || storedTime <= calendar.timeInMillis) {
                            // Next active day after today, else the first active day of the next week
                            val nextDay = activeDays.firstOrNull { it > today } ?: activeDays.firstOrNull() ?: (today + 1)
                            // The day offset is added to today's date, and the stored
                            // timestamp supplies the time of day.
                            val stored = Calendar.getInstance(Locale.US).apply { timeInMillis = storedTime }
                            calendar.set(Calendar.HOUR_OF_DAY, stored.get(Calendar.HOUR_OF_DAY))
                            calendar.set(Calendar.MINUTE, stored.get(Calendar.MINUTE))
                            calendar.set(Calendar.SECOND, stored.get(Calendar.SECOND))
                            calendar.set(Calendar.MILLISECOND, stored.get(Calendar.MILLISECOND))
                            // With no active days nextDay is today + 1, which takes this branch
                            // and adds one day, even on Saturday (7 + 1 = 8). When today is the
                            // only active day, nextDay equals today and the else branch adds 7 -
                            // today + today = 7 days, one week ahead.
                            if (nextDay > today) {
                                calendar.add(Calendar.DAY_OF_YEAR, nextDay - today)
                            } else {
                                calendar.add(Calendar.DAY_OF_YEAR, 7 - today + nextDay)
                            }
                            updatedAlarmTime = calendar.timeInMillis
                        } else {
                            updatedAlarmTime = storedTime
                        }
                    }
                    // The caller's holder and the settings row get the same value; a null stored
                    // time sets both to null, and with no matching row only the holder is set, to
                    // null.
                    target.element = updatedAlarmTime
                    settings?.time = updatedAlarmTime
                }
            }
            else -> {
                val useCase = target as AddCalrenixIdToUserPropertiesUseCase
                // Creates a fresh UserProperties record inside this transaction when none exists
                // yet, so the id list below is never missing.
                val userProperties = realm.where(UserProperties::class.java).findFirst() ?: realm.copyToRealm(UserProperties())
                userProperties.readathonsIds.add(argument.toString())
                // joinToString uses its default comma-and-space separator, so ids 12 and 40 give
                // "12, 40", which is sent as the calrenix_attribution analytics property.
                val joinedIds = userProperties.readathonsIds.joinToString()
                val firebaseUserProperties: FirebaseUserProperties = useCase.userProperties
                firebaseUserProperties.getAnalytics().setUserProperty("calrenix_attribution", joinedIds)
            }
        }
    }

    override fun invoke(listener: Any?) {
        when (kind) {
            // Kind 0 reads the holder's timeline and passes argument to the listener; every other
            // kind treats target as the new MediaItem and argument as the transition reason.
            0 -> { target as ListenerHolder; listener as Player.Listener; val timeline: Timeline = target.timeline; listener.v(argument) }
            else -> { target as MediaItem; listener as Player.Listener; listener.onMediaItemTransition(target, argument) }
        }
    }
}
