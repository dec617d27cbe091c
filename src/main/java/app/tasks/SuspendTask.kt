/*
 * Implements a suspend function object whose invoke uses taskId to pick one of four private
 * blocks, and returns Unit for any other id. Each block reads its data only from the input and
 * payload captured at construction, casting them to the types it needs, so the caller must pair
 * the right objects with the right id. The argument passed to invoke is ignored. Task 7 returns a
 * ratings value, task 11 writes its result into the view model's wrapUpState, and tasks 2 and 5
 * work only through a repository call.
 */
package app.tasks

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.book_discovery.domain.usecase.ObserveDiscoveryListUseCase
import com.velrefen.draletra.book_discovery.presentation.common.DiscoveryMessage
import com.velrefen.draletra.book_discovery.presentation.common.rethrowIfCancellation
import com.velrefen.draletra.book_discovery.presentation.discovery.DiscoveryViewModel
import com.velrefen.draletra.book_discovery.presentation.lists.DiscoveryListViewModel
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.GoalModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.achievements.usecase.CheckSessionAchievementsUseCase
import com.velrefen.draletra.ui.achievements.usecase.CheckThoughtsAchievementsUseCase
import com.velrefen.draletra.ui.lansaLix.domain.models.BookCharacterSummary
import com.velrefen.draletra.ui.lansaLix.domain.usecase.FetchLansaLixSummaryUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookGoalUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.DeleteBookUseCase
import com.velrefen.draletra.ui.main.carousel.usecase.FetchBookCollectionNamesUseCase
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.WrapUpViewModel
import com.velrefen.draletra.ui.main.grid.MainGridViewModel
import com.velrefen.draletra.ui.ratings.models.BookRatingsModel
import com.velrefen.draletra.ui.splash.SplashPresenter
import java.util.concurrent.Executor
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs one of several suspend blocks, chosen by [taskId], on the captured [input] and [payload].
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask(
    val taskId: Int,
    val input: Any?,
    val payload: Any?,
) : suspend (Any?) -> Any? {
    /** The forms the callers build it in: the target (and its argument), an unused completion, then taskId. */
    constructor(payload: Any?, completion: Continuation<*>?, taskId: Int) : this(taskId, null, payload)
    /**
     * The three-argument form leaves input null, which fits only task 11, since it reads just
     * payload: SuspendTask(viewModel, null, 11) gives taskId 11, input null, payload viewModel.
     */
    constructor(input: Any?, payload: Any?, completion: Continuation<*>?, taskId: Int) : this(taskId, input, payload)

    /**
     * taskId picks the block; input and payload are cast to the types that block expects, so a
     * mismatched pair throws ClassCastException. An id with no block returns Unit.
     */
    override suspend operator fun invoke(argument: Any?): Any? {
        // The argument is never read, so invoke(x) gives the same result for every x; for example,
        // taskId 3 falls to else and returns Unit.
        return when (taskId) {
            2 -> runClearBookGoal()
            5 -> runPersistGoal()
            7 -> runRatings()
            11 -> runWrapUp()
            else -> Unit
        }
    }

    private suspend fun runClearBookGoal(): Any? = run {
        val book = input as BookModel
        // The reminder is cleared on the caller's own BookModel before updateBooks runs, so it
        // stays null on that object even if the update throws.
        book.goalReminder = null
        (payload as DeleteBookGoalUseCase).repository.updateBooks(listOf(book))
        Unit
    }

    private suspend fun runPersistGoal(): Any? = run {
        (input as SplashPresenter<*>).goalRepository.persistGoal(payload as GoalModel)
        Unit
    }

    private suspend fun runRatings(): Any? = run {
        val useCase = (input as BookDetailsViewModel).ratingsForBookUseCase
        // Payload holds the id of the book whose ratings are fetched.
        val bookId = payload as String
        val ratings = withContext(
            useCase.dispatcher,
            { useCase(bookId) },
        )
        // Only givenRatings is returned, not the whole ratings result.
        ratings.givenRatings
    }

    private suspend fun runWrapUp(): Any? = run {
        val viewModel = payload as WrapUpViewModel
        // The state holder is taken before the dispatcher switch, and the assignment below runs
        // after withContext returns, on the caller's context.
        val wrapUpState = viewModel.wrapUpState
        val useCase = viewModel.showYearlyWrapUpUseCase
        wrapUpState.value = withContext(
            useCase.dispatcher,
            { useCase.execute() },
        )
        // Returns Unit because the result reaches callers only through wrapUpState.
        Unit
    }

}
