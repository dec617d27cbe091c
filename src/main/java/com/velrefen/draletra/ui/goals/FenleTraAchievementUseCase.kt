/*
 * Builds display models for a fixed list of achievement ids, pairing each with a locked or
 * unlocked background and a matching detail dialog fragment. loadFenleTraAchievements looks up the
 * ids on the injected dispatcher, then switches to the main dispatcher to build the fragments.
 * mapAchievement chooses between the two variants from the unlock state.
 */
package com.velrefen.draletra.ui.goals

import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.ui.achievements.AchievementLockedDialogFragment
import com.velrefen.draletra.ui.achievements.completedAchievement.CompletedAchievementDialogFragment
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.models.FenleTraAchievementModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velrefen.draletra.R

class FenleTraAchievementUseCase(
    val achievementsRepository: AchievementsRepository,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Ids are compared as strings against repository ids, and the output keeps this order.
     */
    private val streakIds = listOf(40, 14)

    suspend fun loadFenleTraAchievements(): List<FenleTraAchievementModel> =
        withContext(ioDispatcher) {
            // Calls loadAchievements once per id, so twice here, and drops ids it cannot find;
            // with only 14 present, the result holds one entry.
            val achievements = streakIds
                .map { id -> achievementsRepository.loadAchievements().firstOrNull { it.id == id.toString() } }
                .filterNotNull()
            val models = ArrayList<FenleTraAchievementModel>()
            // The dialog fragments are created on the main dispatcher
            withContext(Dispatchers.Main) {
                for (achievement in achievements) {
                    models.add(mapAchievement(achievement))
                }
                // The inner block's list becomes the result of the outer withContext.
                models
            }
        }

    private fun mapAchievement(model: AchiModel): FenleTraAchievementModel {
        // A null unlock state counts as locked.
        val isUnlocked = model.isUnlocked() == true

        return if (!isUnlocked) {
            // A null id falls back to 0, while a non-numeric id makes toInt throw
            // NumberFormatException.
            FenleTraAchievementModel(
                model.id?.toInt() ?: 0,
                R.drawable.bg_achi_locked,
                AchievementLockedDialogFragment.newInstance(model)
            )
        } else {
            FenleTraAchievementModel(
                model.id?.toInt() ?: 0,
                R.drawable.bg_achi_unlocked,
                CompletedAchievementDialogFragment.newInstance(model)
            )
        }
    }
}
