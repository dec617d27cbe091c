package com.velrefen.draletra.ui.onboarding_v2.data.repository

import android.content.Context
import android.content.Intent
import com.velrefen.draletra.alarm.AlarmHelper
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.models.DailyGoalType
import com.velrefen.draletra.models.GoalType
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingReadingPlan
import com.velrefen.draletra.ui.onboarding_v2.domain.repository.OnboardingCompletionRepository
import io.realm.Realm
import io.realm.RealmList
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RealmOnboardingCompletionRepository(
    private val context: Context,
    private val dataStoreManager: DataStoreManager,
    private val alarmHelper: AlarmHelper,
    private val dispatcher: CoroutineDispatcher,
    private val storeRepository: StoreRepository
): OnboardingCompletionRepository {
    /**
     * The answers become what they set: a yearly goal of books, a daily goal of minutes (ending
     * tonight), the reminder (settings row 1 and its alarm) and the user's name.
     */
    override suspend fun saveReadingPlan(plan: OnboardingReadingPlan) {
        withContext(dispatcher) {
            val now = Calendar.getInstance()
            val reminder = plan.reminder?.let {
                ReminderSettings(
                    id = 1, enabled = true, time = null, pendingIntentReceiverCode = REMINDER_REQUEST_CODE,
                    days = RealmList<String>().apply { it.days.sortedWith(DayOfWeekComparator()).forEach { day -> add(day.getDisplayName(TextStyle.SHORT, Locale.US)) } },
                    timeLabel = String.format(Locale.US, "%02d:%02d", it.hour, it.minute),
                )
            }
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    plan.yearlyBooks?.let { books ->
                        r.insertOrUpdate(OnboardingPlanMapper.createGoal(UUID.randomUUID().toString(), GoalType.YEARLY, books, now,
                            Calendar.getInstance().apply { add(Calendar.YEAR, 1) }))
                    }
                    plan.dailyMinutes?.let { minutes ->
                        val endOfDay = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59) }
                        r.insertOrUpdate(OnboardingPlanMapper.createGoal(UUID.randomUUID().toString(), GoalType.DAILY, minutes, now, endOfDay)
                            .apply { setDailyGoalType(DailyGoalType.MINUTES) })
                    }
                    reminder?.let { r.insertOrUpdate(it) }
                }
            }
            if (reminder != null && reminder.days?.isNotEmpty() == true) {
                val intent = Intent("com.twodoor.draletra.ACTION_DAILY_REMINDER")
                    .setClassName(context, "com.velrefen.draletra.receivers.DailyReminderReceiver")
                    .putExtra("DAILY_RECEIVER_CODE_KEY", REMINDER_REQUEST_CODE)
                alarmHelper.scheduleAlarm(intent, null, true, REMINDER_REQUEST_CODE)
            }
            plan.name?.let { dataStoreManager.readStringPreference(it) }
        }
    }

    /** The onboarding is not shown again. */
    override suspend fun markCompleted() {
        withContext(dispatcher){
            dataStoreManager.userOnboarded(true)
        }
    }

    private companion object {
        /** The daily reminder's alarm code, as the first onboarding and the reminder receiver use it. */
        const val REMINDER_REQUEST_CODE = 244
    }
}
