/*
 * Records an earned achievement for one achievement id, at most once: it looks the achievement up
 * in the default Realm and proceeds only if it is neither unlocked nor stamped with an unlocked
 * date. It writes a new record inside a Realm transaction, may then post a completion event, and
 * launches goal-notification scheduling without waiting for it. The Realm instance is opened per
 * call and closed in the finally block.
 */
package app.sync

import com.velrefen.draletra.models.EarnedAchiModel
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.events.AchiCompleteEvent
import com.velrefen.draletra.repositories.AchievementsRepository
import transactions.RealmWriteTransaction
import io.realm.Realm
import java.util.Date
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Stores an earned achievement for the given id, optionally posts [AchiCompleteEvent]
 * and starts a follow-up job on the repository's scope.
 */
class AchievementUnlocker(
    private val achievementId: Int,
    private val achievementsRepository: AchievementsRepository,
    private val notify: Boolean
) {
    suspend operator fun invoke() {
            val realm = Realm.getDefaultInstance()
            try {
                val achievement =
                    realm.where(AchiModel::class.java)
                        .equalTo("id", achievementId.toString()).findFirst()
                // Proceeds when the achievement is missing or its isUnlocked is not true.
                if (achievement?.isUnlocked() != true) {
                    // A null achievement also passes this check, so a record is stored with a null
                    // achiId.
                    if (achievement?.unlockedDate == null) {
                        val earnedAchievement = EarnedAchiModel()
                        // Two separate Date() reads, so localId and unlockedDate can differ by a
                        // few milliseconds.
                        earnedAchievement.localId = Date().time.toString()
                        earnedAchievement.achiId = achievement?.id
                        earnedAchievement.unlockedDate = Date().time
                        earnedAchievement.syncDate = 0

                        // This write finishes before the event is posted and the notification job
                        // starts.
                        realm.executeTransaction(
                            RealmWriteTransaction(
                                achievement,
                                earnedAchievement,
                                realm,
                                14
                            )
                        )

                        // A missing achievement still gets a stored record, but no event is
                        // posted, because the event needs the model.
                        if (achievement != null && notify) {
                            EventBus.getDefault().post(AchiCompleteEvent(achievement))
                        }

                        // The job runs on the repository's scope, so invoke returns before
                        // scheduling finishes.
                        achievementsRepository.scope.launch {
                            achievementsRepository.scheduleGoalNotification(earnedAchievement)
                        }
                    }
                }
            } finally {
                realm.close()
            }
        
    }
}
