/*
 * Returns a coroutine block that passes the settings, wrapped in a BookTransaction, to the default
 * Realm's N.
 */
package onboarding

import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import transactions.BookTransaction

fun saveReminderSettings(settings: ReminderSettings): suspend CoroutineScope.() -> Unit = {
        Realm.getDefaultInstance().use { realm ->
            realm.N(BookTransaction(settings, 12))
        }
}
