/*
 * Records a streak repair or freeze. It saves a not-yet-uploaded record to Realm, deducts
 * diamonds, and grants an achievement when the streak reaches a milestone length. If the
 * subscription is active and a Parse user is signed in, it also queues the record for upload and
 * runs a second Realm transaction. Errors in that upload part are caught rather than thrown.
 */
package fenletra

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreeze
import com.velrefen.draletra.ui.fenleTra.models.FenleTraRepairFreezeParse
import com.velrefen.draletra.ui.fenleTra.usecase.RepairFreezeFenleTraUseCase
import io.realm.Realm
import java.io.IOException
import java.util.Date
import textutils.isBlankText

internal suspend fun RepairFreezeFenleTraUseCase.repairStreak(
    date: String?,
    isImmediate: Boolean
) {
    val fenleTraRepairFreeze = FenleTraRepairFreeze(
        date = if (isBlankText(date).not() || isImmediate) date else Date().formatDate("yyyy-MM-dd"),
        isRepair = isImmediate,
        wasUploaded = false
    )

    Realm.getDefaultInstance().apply {
        executeTransaction(RepairFreezeTransaction(this, fenleTraRepairFreeze, 0))
        close()
    }

    val storeCostumes = storeRepository.getStorePrefs()
    // A freeze (isImmediate false) costs 200 diamonds; an immediate repair costs 400.
    val diamondsCost = if (isImmediate.not()) 200 else 400
    // If diamonds is null, it stays null and nothing is deducted.
    storeCostumes.diamonds = storeCostumes.diamonds?.minus(diamondsCost)
    storeRepository.mergeStorePreferences(storeCostumes)

    // the streak length is the second value of the fetched pair
    val (_, streak) = fetchFenleTraUseCase.fetchStreak(null)
    // Only these exact streak lengths grant an achievement; any other length grants none.
    when(streak) {
        3 -> achievementsRepository.persistAchievement(40, true)
        7 -> achievementsRepository.persistAchievement(41, true)
        20 -> achievementsRepository.persistAchievement(14, true)
        50 -> achievementsRepository.persistAchievement(42, true)
        100 -> achievementsRepository.persistAchievement(16, true)
        365 -> achievementsRepository.persistAchievement(29, true)
    }

    // An IOException is dropped silently, while any other exception is reported to Crashlytics;
    // neither reaches the caller.
    try {
        if (subscriptionManager.isActive().not() || ParseUser.getCurrentUser() == null) {
            return
        }
        val parseItem = FenleTraRepairFreezeParse().convertToParse(fenleTraRepairFreeze)
        parseItem.saveEventually()

        Realm.getDefaultInstance().apply {
            executeTransaction(RepairFreezeTransaction(this, fenleTraRepairFreeze, 1))
            close()
        }
    } catch (e: IOException) {
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
