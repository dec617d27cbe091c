/*
 * Starts cloud sync for books, collections, goals, achievements and ratings, plus readathons on
 * upload only. Each entry point launches a new coroutine, starts one async job per repository,
 * waits for all of them and then calls the caller's callback. The functions return before any job
 * finishes. The UI callbacks are handed to the repositories, which decide when to call them.
 */
package com.velrefen.draletra.helpers

import com.velrefen.draletra.environment.DispatchersProvider
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.GoalRepository
import com.velrefen.draletra.repositories.bookratings.BookRatingsRepositoryImpl
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadathons
import com.velrefen.draletra.repositories.calrenix.sync.SyncReadthonsImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object CloudHelper {

    // Runs all upload jobs in parallel and calls onFinishCall once every job has completed.
    fun uploadDataToCloud(
        onFinishCall: () -> Unit,
        updateProgressMethod: (Int) -> Unit,
        fullUpload: Boolean = false,
        showSkipSync: () -> Unit,
        showSyncBanner: (() -> Unit)? = null,
    ) {
        val readathons: SyncReadathons = SyncReadthonsImpl()

        // The scope is built here and not kept, so callers get nothing back that could cancel the
        // sync.
        CoroutineScope(DispatchersProvider.mainDispatcher).launch {
            // If any job throws, the launch and its sibling jobs are cancelled, so onFinishCall is
            // not reached.
            listOf(
                async { BookRepository.uploadBooks(updateProgressMethod, fullUpload, showSkipSync, showSyncBanner) },
                async { CollectionRepository.uploadCollections(updateProgressMethod, showSyncBanner) },
                async { GoalRepository.uploadGoals(updateProgressMethod, showSyncBanner) },
                async { AchievementsRepository.uploadAchievements(updateProgressMethod, showSyncBanner) },
                async { readathons.sync() },
                async { BookRatingsRepositoryImpl.getInstance().uploadRatings() }
            ).joinAll()

            // This runs on DispatchersProvider.mainDispatcher, only after every job above has
            // completed.
            onFinishCall()
        }
    }

    // Runs all download jobs in parallel and calls onFinishCall once every job has completed.
    fun downloadDataFromCloud(
        onFinishCall: () -> Unit,
        lastSyncDate: Long = 0,
        initialSync: Boolean = false,
        showSyncBanner: (() -> Unit)? = null,
    ) {

        CoroutineScope(DispatchersProvider.mainDispatcher).launch {
            // Downloads get no progress callback and skip readathons; each repository receives the
            // same lastSyncDate, which defaults to 0.
            listOf(
                async { BookRepository.downloadBooks(lastSyncDate, initialSync, showSyncBanner) },
                async { CollectionRepository.downloadCollections(lastSyncDate, initialSync, showSyncBanner) },
                async { GoalRepository.downloadGoals(lastSyncDate, initialSync, showSyncBanner) },
                async { AchievementsRepository.downloadAchievements(lastSyncDate, initialSync, showSyncBanner) },
                async { BookRatingsRepositoryImpl.getInstance().downloadRatings() }
            ).joinAll()

            // This is reached only if none of the download jobs failed.
            onFinishCall()
        }
    }
}
