/*
 * Coroutine helpers that several screens call. They launch cover loads, run a bookshelf edit under
 * the view model's mutex and then clear its saving flag, fill and animate the achievement-unlocked
 * dialog, reconcile stored achievements with a bundled list at splash, and run per-id achievement
 * queries followed by one book repository task. The object has no state, so each function gets its
 * collaborators as parameters. Repository work is moved onto the owning repository's dispatcher
 * with withContext, so callers may stay on their own dispatcher.
 */
package com.velrefen.draletra.ui.onboarding_v2.presentation

import achievementqueries.AchievementQueryLambda
import com.bumptech.glide.RequestManager
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import com.velrefen.draletra.databinding.DialogAchievementUnlockedBinding
import com.velrefen.draletra.fadeIn
import com.velrefen.draletra.models.book.AchiModel
import com.velrefen.draletra.models.store.StorePrefsModel
import com.velrefen.draletra.phagocyte
import com.velrefen.draletra.recipeImage
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.achievements.description
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.achievement.AchievementUnlockedDialogFragment
import com.velrefen.draletra.ui.mainActivity.MainActivityViewModel
import com.velrefen.draletra.ui.splash.SplashPresenter
import covers.CoverCache
import app.achievement.dialog.AchievementDialogClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import clockdial.RealmQueryCoroutine
import app.sync.DefaultCollectionsSeedLambda
import app.sync.SaveListLambda
import java.util.concurrent.CancellationException

object ProducerLibraryLauncher {
    fun loadCovers(
        scope: CoroutineScope,
        urls: List<String>,
        cache: CoverCache,
        requestManager: RequestManager,
        width: Int,
        height: Int,
    ) {
        // One load job per cover.
        for (url in urls) {
            // Jobs are launched and not awaited, so this returns at once; an empty list launches
            // nothing.
            scope.launch(block = CoverLoadLambda(cache, requestManager, url, width, height, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /**
     * Holds the mutex for the whole block, so other holders of the same mutex wait for it to
     * finish.
     */
    suspend fun resetBookshelf(viewModel: BookshelfViewModel, block: suspend () -> Unit) {
        try {
            viewModel.mutex.withLock { block() }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the caller's coroutine still ends as cancelled; every
            // other exception is swallowed and reported as a STORAGE failure.
            throw e
        } catch (e: Exception) {
            viewModel.emitFailure(ShelfFailure.STORAGE)
        } finally {
            // Runs after success, failure or cancellation. It retries the compare-and-set until no
            // other write landed between the read and the update, so a concurrent state change is
            // not overwritten.
            while (true) {
                val current = viewModel.uiState.value
                if (viewModel.uiState.compareAndSet(current, current.copy(isSaving = false))) break
            }
        }
    }

    suspend fun showAchievementDialog(
        launcher: AchievementUnlockedDialogFragment,
        achiId: Int,
        binding: DialogAchievementUnlockedBinding,
        model: EndSessionFlowModel,
    ) {
        val achievementsRepository: AchievementsRepository = launcher.achievementsRepository.value
        val achi: AchiModel? = withContext(
            achievementsRepository.dispatcher,
            AchievementQueryLambda(achiId, null, 3, false) as suspend CoroutineScope.() -> AchiModel?
        )
        val storeRepository: StoreRepository = launcher.storeRepository.value
        val store: StorePrefsModel = storeRepository.getStorePrefs()
        // A "c" is appended to the image name, so "trophy" loads "trophyc".
        binding.teamsImage.recipeImage("${achi?.imageName}c")
        binding.achiEarnedTxt.text = achi?.description(launcher.requireContext())
        binding.achiEarnedCode.text = achi?.name
        // The amount shown is fixed at 50 whatever the achievement.
        binding.achiGoldEarned.text =
            launcher.requireContext().getString(R.string.goal_diamonds_earned, 50)
        // Both buttons share one listener type, told apart by the last argument: 0 for claim, 1
        // for exit.
        binding.diamondClaimBtn.setOnClickListener(AchievementDialogClickListener(launcher, store, model, 0))
        binding.exitButton.setOnClickListener(AchievementDialogClickListener(launcher, store, model, 1))
        // Staggered reveal: the name and image start at 100 ms, the text at 600 ms, the claim
        // label at 1200 ms and the buttons at 1800 ms. Cancelling the coroutine during a delay
        // skips the later steps.
        delay(100L)
        binding.achiEarnedCode.fadeIn(200L)
        binding.teamsImage.phagocyte(1f, 200L)
        delay(500L)
        binding.achiEarnedTxt.fadeIn(200L)
        delay(600L)
        binding.claimLabel.fadeIn(200L)
        delay(600L)
        binding.buttonsContainer.fadeIn(200L)
    }

    suspend fun seedAchievements(presenter: SplashPresenter) {
        val achievementsRepository: AchievementsRepository = presenter.achievementsRepository
        val storedAchis: List<AchiModel> = withContext(
            achievementsRepository.dispatcher,
            RealmQueryCoroutine(2, null, 7) as suspend CoroutineScope.() -> List<AchiModel>
        )
        // The stored achievements are merged with the bundled ones only while achievement "51" is missing.
        val needsReconcile = storedAchis.firstOrNull { a -> a.id == "51" } == null
        if (needsReconcile) {
            val bundledAchis: ArrayList<AchiModel> = withContext(
                presenter.ioDispatcher,
                androidx.lifecycle.d(presenter, null, 25) as suspend CoroutineScope.() -> ArrayList<AchiModel>
            )
            val store: StorePrefsModel = presenter.storeRepository.getStorePrefs()
            // A null flag counts as not rated.
            val hasRated: Boolean = store.didUserRateApp == true
            val conditionMet: Boolean = presenter.unlockCondition.isMet()

            // first throws if the bundled list lacks id "50"; the same holds for "51" below.
            if (hasRated) {
                bundledAchis.first { a -> a.id == "50" }.apply {
                    unlocked = true
                    unlockedDate = System.currentTimeMillis()
                }
            }

            if (conditionMet) {
                bundledAchis.first { a -> a.id == "51" }.apply {
                    unlocked = true
                    unlockedDate = System.currentTimeMillis()
                }
            }

            // Bundled items come first, so distinctBy keeps the bundled copy for shared ids.
            // Stored-only ids follow in their stored order, and a null id throws.
            val mergedById = (bundledAchis + storedAchis)
                .distinctBy { a -> a.id }
                .associateByTo(LinkedHashMap()) { a -> a.id!! }
            // The bundled list decides the order.
            for (bundled in bundledAchis) {
                val id = bundled.id!!
                val stored = storedAchis.firstOrNull { a -> a.id == id }
                // The stored copy is kept unless only the bundled copy is unlocked.
                val achi = if (stored != null && (stored.unlocked == true || bundled.unlocked != true)) stored else mergedById[bundled.id]!!
                achi.order = bundled.order
                // Replacing an existing key keeps its place in the LinkedHashMap, so the order is
                // unchanged.
                mergedById[id] = achi
            }
            val merged = mergedById.values.toList()
            withContext(
                achievementsRepository.dispatcher,
                SaveListLambda(merged, null) as suspend CoroutineScope.() -> Unit
            )
        }

        // Runs whether or not the reconcile above ran.
        if (presenter.dataStoreManager.shouldSeedCollections()) {
            withContext(
                presenter.collectionRepository.dispatcher,
                DefaultCollectionsSeedLambda(2, null) as suspend CoroutineScope.() -> Unit
            )
        }
    }

    /**
     * Ids are handled one at a time, in list order, on the repository dispatcher, and their
     * results are discarded. The book task runs once, after all of them, even when the list is
     * empty.
     */
    suspend fun awardFromList(model: MainActivityViewModel, ids: ArrayList<Int>) {
        for (i in ids) {
            val repo: AchievementsRepository = model.achievementsRepository
            withContext(repo.dispatcher, AchievementQueryLambda(i, null, 4, false) as suspend CoroutineScope.() -> Any?)
        }
        val bookRepository: BookRepository = model.bookRepository
        withContext(
            bookRepository.ioDispatcher,
            BookRepositoryTask(bookRepository, true, null, 1) as suspend CoroutineScope.() -> Any?
        )
    }
}
