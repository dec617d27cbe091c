/*
 * Packs several suspend tasks into one object, where the id selects the branch that invoke runs
 * and target is cast to the type that branch needs. The first public constructor fixes id 2 and
 * supplies hours and minutes for the session-length branch. The second takes the id directly and
 * leaves hours at 0. Branches 1, 2 and 5 return computed values, and the others perform side
 * effects and return Unit.
 */
package app.startup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.events.RefreshDiamonds
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.store.StoreRepositoryImpl
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraViewModel
import com.velrefen.draletra.ui.goals.reminders.viewmodels.MultipleRemindersViewModel
import app.dispatch3.startupTasks
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.writeByte
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.reminders.IntegerWriteCoroutine

class MultiTaskLambda private constructor(
    val id: Int,
    val target: Any?,
    val hours: Int,
    val value: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Here value holds the minutes.
     */
    constructor(model: BookModel, hours: Int, minutes: Int) : this(2, model, hours, minutes)

    constructor(target: Any?, value: Int, id: Int) : this(id, target, 0, value)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (id) {
        0 -> {
            (target as DraletraApp).getDataStoreManager().saveInt(value)
            Unit
        }
        1 -> {
            // Runs on the repository's dispatcher and yields true only for a non-null, unlocked
            // model. A locked or missing model gives null, not false.
            val model = withContext(
                (target as AchievementsRepository).dispatcher
            ) { startupTasks(3, value) } as AchiModel?
            if (model == null) null else if (model.isUnlocked() == true) true else null
        }
        2 -> {
            // Requested session length, capped at the audiobook's remaining time
            val model = target as BookModel
            val remainingMillis = (model.totalAudioBookTime ?: 0L) - (model.currentAudioBookTime ?: 0L)
            // For example, 1 h 30 min gives 5,400,000. With 10,000,000 total and 7,000,000 played,
            // an audiobook returns 3,000,000 and any other book returns 5,400,000. Null times
            // count as 0.
            val candidateMillis = (hours * 3_600_000L) + (value * 60_000L)
            if (!model.isAudioBook || candidateMillis <= remainingMillis) candidateMillis else remainingMillis
        }
        3 -> {
            val viewModel = target as MultipleRemindersViewModel
            try {
                withContext(
                    Dispatchers.IO
                ) { IntegerWriteCoroutine(value).write() }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                // A failed write ends the branch here, so reminders are reloaded only after a
                // successful write.
                return Unit
            }
            try {
                viewModel.loadReminders()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            Unit
        }
        4 -> {
            val channel = target as ByteWriteChannel
            // Only the low 8 bits are written, so 300 goes out as 44.
            channel.writeByte(value.toByte())
            channel.flush()
            Unit
        }
        5 -> {
            // Returns the sum without saving it back to the store preferences.
            val repository = target as StoreRepositoryImpl
            (repository.getStorePrefs().unlockedBooks ?: 0) + value
        }
        else -> {
            val viewModel = target as FenleTraViewModel
            val model = viewModel.storeRepository.getStorePrefs()
            model.diamonds = (model.diamonds ?: 0) + value
            viewModel.storeRepository.mergeStorePreferences(model)
            // Posted after the merge so subscribers that refresh read the new diamond total.
            EventBus.getDefault().post(RefreshDiamonds())
            Unit
        }
    }
}
