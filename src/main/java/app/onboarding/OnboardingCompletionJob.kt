/*
 * Turns a finished onboarding reading plan into stored goals, an optional reminder and profile
 * fields, and then schedules or cancels the matching alarm. run takes its helpers from the
 * repository and builds every goal and the reminder from one shared start time. It writes them in
 * a single Realm transaction through OnboardingPlanTransaction, and only after that does it touch
 * preferences and alarms. All goal IDs share a prefix taken from the data store, so the call fails
 * before any write if that prefix is blank.
 */
package app.onboarding

import android.content.Intent
import android.text.format.DateFormat
import android.util.Patterns
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.models.MonthlyGoalType
import com.velrefen.draletra.models.YearlyGoalType
import com.velrefen.draletra.receivers.DailyReminderReceiver
import com.velrefen.draletra.ui.goals.reminders.models.ReminderDays
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.onboarding_v2.data.repository.OnboardingPlanMapper
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import io.realm.Realm
import io.realm.RealmList
import java.util.Calendar
import kotlin.math.max

class OnboardingCompletionJob(
    private val repository: RealmOnboardingCompletionRepository,
    private val plan: OnboardingReadingPlan,
) {

    suspend fun run() {
        val alarmHelper = repository.alarmHelper
        val storeRepository = repository.storeRepository
        val context = repository.context
        val dataStoreManager = repository.dataStoreManager

        // Every goal and the reminder share this start instant, and each end time is built on a
        // clone so this value is never shifted.
        val sourceCalendar = Calendar.getInstance()
        val idPrefix = dataStoreManager.deleteShelf()

        // Throws IllegalArgumentException before any goal is built, any data is written or any
        // alarm is set.
        require(idPrefix.isNotBlank())

        val goals = buildList<GoalModel> {
            plan.yearlyBooks?.let { books ->
                val id = "onboarding-v2:$idPrefix:yearly"
                // The yearly goal ends exactly one calendar year after the start.
                val end = (sourceCalendar.clone() as Calendar).apply { add(Calendar.YEAR, 1) }
                add(OnboardingPlanMapper.createGoal(id, GoalType.YEARLY, books, sourceCalendar, end).apply {
                    setYearlyGoalType(YearlyGoalType.BOOKS)
                })
            }

            plan.dailyMinutes?.let { minutes ->
                val dailyId = "onboarding-v2:$idPrefix:daily"
                // The daily goal ends at the last millisecond of the start day.
                val end = (sourceCalendar.clone() as Calendar).apply {
                    set(Calendar.HOUR_OF_DAY, 23)
                    set(Calendar.MINUTE, 59)
                    set(Calendar.SECOND, 59)
                    set(Calendar.MILLISECOND, 999)
                }
                add(OnboardingPlanMapper.createGoal(dailyId, GoalType.DAILY, minutes, sourceCalendar, end).apply {
                    setDailyGoalType(DailyGoalType.MINUTES)
                })

                // Worked numbers: 20 daily minutes gives 30 * 20 / 60 = 10 hours, while 1 minute
                // gives 0, which max raises to 1. The product is computed as Long, so 30 * minutes
                // cannot overflow Int.
                val monthlyId = "onboarding-v2:$idPrefix:monthly"
                // 30 days of the daily minutes, in whole hours, at least one
                val hours = max(1, (30L * minutes / 60).toInt())
                val monthEnd = (sourceCalendar.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
                add(OnboardingPlanMapper.createGoal(monthlyId, GoalType.MONTHLY, hours, sourceCalendar, monthEnd).apply {
                    setMonthlyGoalType(MonthlyGoalType.HOURS)
                })
            }
        }

        // The reminder time keeps today's date but takes the plan's hour and minute, with seconds
        // and milliseconds set to zero.
        val reminder = plan.reminder?.let { reminderData ->
            val reminderTime = (sourceCalendar.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, reminderData.hour)
                set(Calendar.MINUTE, reminderData.minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            // Days are sorted by value and then matched by name to ReminderDays values; first
            // throws NoSuchElementException if a name has no match. The time label follows the
            // device's locale and its 12- or 24-hour setting.
            ReminderSettings(
                1,
                reminderData.days.isNotEmpty(),
                reminderTime.timeInMillis,
                reminderData.days.sortedBy { it.value }.mapTo(RealmList()) { day ->
                    ReminderDays.entries.first { it.name == day.name }.value
                },
                DateFormat.getTimeFormat(context).format(reminderTime.timeInMillis),
                244,
            )
        }

        // A name that is empty after trimming becomes null, and an email that fails the platform's
        // address pattern is dropped rather than stored.
        val name = plan.name?.trim()?.ifEmpty { null }
        val email = plan.email?.trim()?.takeIf { Patterns.EMAIL_ADDRESS.matcher(it).matches() }

        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(OnboardingPlanTransaction(goals, reminder, name, email))
        }

        // This runs only after the transaction has committed, so nothing here happens if the write
        // threw.
        if (name != null) {
            dataStoreManager.readStringPreference(name)
        }

        // Schedule reminder
        if (reminder != null) {
            val receiverClass = DailyReminderReceiver::class.java
            // The code 244 appears in the reminder settings, the intent extra and both alarm
            // calls, so scheduling and cancelling use the same code.
            val intent = Intent(context, receiverClass).apply {
                action = "com.twodoor.draletra.ACTION_DAILY_REMINDER"
                putExtra("DAILY_RECEIVER_CODE_KEY", 244)
            }

            // Comparing with true makes a null value cancel just as false does; when the plan has
            // no reminder, alarms are left untouched.
            if (reminder.enabled == true) {
                alarmHelper.scheduleAlarm(intent, reminder.time, true, 244)
            } else {
                alarmHelper.cancelAlarm(244, intent)
            }
        }
    }
}
