/*
 * Works out the reading level that total reading seconds reach. If it is above the stored level,
 * it records that level through CallbackRouter mode 2 and posts a LevelUpEvent.
 */
package app.sync

import app.sessions.CallbackRouter
import com.velrefen.draletra.events.LevelUpEvent
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.repositories.BookRepository
import io.realm.Realm
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

suspend fun levelUp(repository: BookRepository) {
    val levelUpTo = Ref.IntRef()
    levelUpTo.element = 1
    val levelUpSeconds = 3600
    var levelUpAt: Double = 0.0
    val totalSeconds = repository.getTotalReadingSeconds()

    val realm = Realm.getDefaultInstance()

    val userProperties = realm.where(UserProperties::class.java).findFirst() ?: UserProperties()

    if (userProperties.level <= 2) {
        levelUpAt = (levelUpSeconds).toDouble()
    }

    // Each step adds level times 3600 to the threshold. With a stored level of 2 or less and 10000
    // seconds: 3600→7200 (level 2), 7200→14400 (level 3), then it stops at 3. Zero seconds skips
    // the loop and leaves level 1.
    while (levelUpAt <= totalSeconds && totalSeconds != 0L) {
        levelUpAt += levelUpTo.element * levelUpSeconds
        levelUpTo.element++
    }

    if (levelUpTo.element > userProperties.level) {
        // Level 1 is never written or announced, even for a user with no properties yet.
        if (levelUpTo.element != 1) {
            realm.executeTransaction(CallbackRouter(2, realm, levelUpTo))
            EventBus.getDefault().post(LevelUpEvent(totalSeconds, levelUpTo.element))
        }
    }

    realm.close()
}
