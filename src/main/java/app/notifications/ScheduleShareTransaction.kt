/*
 * Realm transaction that decides whether to reschedule share notifications from the first stored
 * NotificationsModel. It queries and schedules through the Realm given to its constructor, not the
 * one execute receives; ScheduleShareAlarmsJob passes the same instance to both.
 */
package app.notifications

import com.velrefen.draletra.copyFromRealmOrNull
import com.velrefen.draletra.models.notifications.NotificationsModel
import com.velrefen.draletra.toLocalDate
import com.velrefen.draletra.ui.notifications.ScheduleShareNotificationsUseCase
import io.realm.Realm
import kotlinx.datetime.LocalDate

class ScheduleShareTransaction(
    private val realm: Realm,
    private val useCase: ScheduleShareNotificationsUseCase,
    private val date: LocalDate,
    private val force: Boolean
) : Realm.Transaction {

    override fun execute(realm: Realm) {

        val notification = this.realm.copyFromRealmOrNull(
            this.realm
                .where(NotificationsModel::class.java)
                .findFirst()
        ) as? NotificationsModel

        if (notification != null) {
            // Already scheduled for this date or later: only reschedule when forced
            if (date <= notification.triggerDayMillis.toLocalDate() && !force) {
                return
            }
            // Reached when date is after the stored trigger day or force is set, e.g. a trigger
            // day of yesterday is rescheduled even without force.
            useCase.scheduleNotifications(this.realm, notification)
            return
        }
        // With no stored record, scheduling runs with null and force is not consulted.
        useCase.scheduleNotifications(this.realm, null)
    }
}
