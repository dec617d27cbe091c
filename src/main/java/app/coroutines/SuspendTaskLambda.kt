/*
 * One suspend function object runs one of several unrelated tasks, picked by the integer kind and
 * applied to target after a cast to the type that task expects. Some tasks collect a view model
 * flow and pass each value to a collector bound to the fragment. Others turn a Parse background
 * call into a suspension by handing the continuation to a callback resumer. The rest call a
 * repository or use case directly and return its result.
 */
package app.coroutines

import addbook.UiStateCollector
import android.widget.TextView
import app.draletra.updates.StateUpdateCollector
import app.queries.UiEventCollector
import account.ParseCallbackResumer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseObject
import com.parse.ParseUser
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.data.repository.ShelfPreferencesRepositoryImpl
import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog
import com.velrefen.draletra.library.data.LibraryViewPreferencesRepositoryImpl
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.velrefen.draletra.ui.goals.dialogs.completedGoal.CompletedGoalDialogFragment
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import com.velrefen.draletra.ui.onboarding_v2.data.repository.RealmOnboardingCompletionRepository
import com.velrefen.draletra.ui.register.RegisterFragment
import java.text.NumberFormat
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspend task bodies for several callers; [kind] selects the task that runs against [target]. */
class SuspendTaskLambda(
    private val kind: Int,
    private val target: Any?,
    private val collectionId: Int = 0,
) : suspend (Any?) -> Any? {
    /** The form the callers build it in: target, an unused completion, then kind. */
    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(kind, target)

    @OptIn(FlowPreview::class)
    override suspend operator fun invoke(scope: Any?): Any? = when (kind) {
        1 -> {
            val repository = target as ShelfPreferencesRepositoryImpl
            // The stored row, built from the legacy preferences when none is stored yet.
            repository.loadPreferences()
        }

        3 -> {
            val fragment = target as RegisterFragment
            val uiEvents = fragment.registerViewModel.uiEvents
            // collect suspends until the flow completes or the coroutine is cancelled, so this
            // branch holds its coroutine for that whole time.
            uiEvents.collect(UiEventCollector(fragment))
        }

        8 -> {
            val local = target as LibraryViewPreferencesRepositoryImpl
            local.legacySource.view
        }

        9 -> {
            val fragment = target as PhotoBooksFragment
            val viewModel = fragment.viewModel
            viewModel.uiState.collect(UiStateCollector(fragment))
        }

        11 -> {
            val parseUser = target as ParseUser
            // The coroutine stays suspended until the resumer, given the continuation, resumes it
            // from the delete callback, and cancelling the coroutine does not wait for that
            // callback.
            suspendCancellableCoroutine { continuation ->
                parseUser.deleteInBackground(
                    ParseCallbackResumer(continuation, 0),
                )
            }
        }

        13 -> {
            val fragment = target as CompletedGoalDialogFragment
            val viewModel = fragment.viewModel
            viewModel.goalFlow.collect(StateUpdateCollector(fragment, 2))
        }

        14 -> {
            val useCase = target as FetchAccessibleBooksUseCase
            val limit = useCase.hasBooksLimitUseCase.checkBooksLimit()
            val allBooks = useCase.booksRepository.books.toList()
            // With a limit in force and no room left, the list is cut to maxBooks, so 8 books with
            // maxBooks 5 give the first 5, and a negative maxBooks gives an empty list.
            if (!limit.hasBooksLimit || limit.canAddMoreBooks) allBooks
            else allBooks.take(limit.maxBooks.coerceAtLeast(0))
        }

        16 -> {
            val parseObjects = target as ArrayList<ParseObject>
            suspendCancellableCoroutine { continuation ->
                ParseObject.saveAllInBackground(
                    parseObjects,
                    ParseCallbackResumer(continuation, 4),
                )
            }
            // Unit is returned whatever value the save callback resumed with.
            Unit
        }

        22 -> {
            val dialog = target as ShelfDecorationDialog
            // The dialog's content view holds the balance text.
            val diamondBalance = dialog.findViewById<TextView>(R.id.diamondBalance)!!

            try {
                val balance = dialog.diamondBalanceUseCase.fetchBalance()
                // The integer format adds locale grouping, so 12345 shows as "12,345" in an
                // English locale.
                diamondBalance.text = NumberFormat.getIntegerInstance().format(balance)
                diamondBalance.contentDescription = dialog.context.getString(R.string.shelf_diamonds, balance)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the broad catch below does not swallow it and keep a
                // cancelled coroutine running.
                throw e
            } catch (e: Exception) {
                // Any other failure is recorded and leaves the balance text as it was.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            Unit
        }

        28 -> {
            val repository = target as RealmOnboardingCompletionRepository
            repository.markCompleted()
            // The result of markCompleted is dropped, and the task returns Unit.
            Unit
        }

        // This task always fails.
        else -> throw NullPointerException()
    }
}
