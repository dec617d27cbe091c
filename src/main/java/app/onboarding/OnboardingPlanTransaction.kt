/*
 * Saves the outcome of onboarding inside one Realm transaction. For each goal it first deactivates
 * every stored active goal of the same goalType, then inserts the goal or rewrites its stored row,
 * matched by localId. Reminder settings and the user row follow, each written only when there is
 * something to write.
 */
package app.onboarding

import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.goals.reminders.models.ReminderSettings
import io.realm.Realm

/**
 * Writes a finished onboarding's goals, reminder settings, username and email (the transaction
 * kind 12 of androidx.credentials.playservices.b, moved here).
 */
class OnboardingPlanTransaction(
    val goals: List<GoalModel>,
    val reminderSettings: ReminderSettings?,
    val username: String?,
    val email: String?,
) : Realm.Transaction {

    override fun execute(realm: Realm) {
        goals.forEach { goal ->
            (realm.where(GoalModel::class.java)
                .equalTo("goalType", goal.goalType)
                .findAll())
                .forEach { activeGoal ->
                    if (activeGoal.isActive == true) {
                        activeGoal.isActive = false
                        activeGoal.syncDate = 0
                        activeGoal.isSaved = false
                    }
                }

            val dbGoal = realm
                .where(GoalModel::class.java)
                .equalTo("localId", goal.localId)
                .findFirst()

            // A goal whose localId is not stored is copied as given, including its own isActive,
            // while an existing row is forced active below; because deactivation ran first, a
            // stored goal of the same type is switched off and then back on.
            if (dbGoal == null) {
                realm.copyToRealmOrUpdate(goal)
            } else {
                dbGoal.apply {
                    numberGoal = goal.numberGoal
                    goalType = goal.goalType
                    yearlyGoalType = goal.yearlyGoalType
                    monthlyGoalType = goal.monthlyGoalType
                    dailyGoalType = goal.dailyGoalType
                    isActive = true
                    isDeleted = false
                    syncDate = 0
                    isSaved = false
                }
            }
        }

        reminderSettings?.let {
            realm.copyToRealmOrUpdate(it)
        }

        if (username != null || email != null) {
            // A missing user row is created; a null username or email leaves the stored value as
            // it was.
            val user = realm.where(UserProperties::class.java).findFirst() ?: UserProperties()
            if (username != null) user.username = username
            if (email != null) user.email = email
            realm.copyToRealmOrUpdate(user)
        }
    }
}
