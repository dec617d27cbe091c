/*
 * Handles the work that follows a book change. With the flag set it reconciles goal progress, runs
 * goal completion on the cache's IO dispatcher, refreshes achievements for a finished book, and
 * then checks the tutorial goal on the repository's IO dispatcher, in that order. Without the flag
 * it uploads the book only when the user is online, signed in with an email, and subscribed.
 */
package app.sync

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

/**
 * Depending on [booleanFlag], either runs the goal and achievement updates that follow
 * a book change, or uploads the book to Parse for a signed-in user.
 */
class BookFinishHandler(
    private val booleanFlag: Boolean,
    private val book: BookModel?,
    private val bookRepository: BookRepository
) {
    suspend fun execute(): Unit {

            if (booleanFlag) {
                try {
                    bookRepository.bookCache.value.reconcileGoalsProgress()
                    withContext(bookRepository.bookCache.value.ioDispatcher) {
                        bookRepository.bookCache.value.updateGoalCompletion()
                    }
                    // A null book throws here, and the Exception catch below records it, so the
                    // tutorial check is skipped.
                    if (book!!.isBookFinsihed) {
                        bookRepository.achievementsRepository.value.refreshAchievements()
                    }
                    withContext(bookRepository.ioDispatcher) {
                        bookRepository.checkForMultiTaskTutorialGoal()
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else if (book != null && bookRepository.networkConnectionManager.isNetworkAvailable() && ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser()!!.email != null && bookRepository.subscriptionManager.isActive()) {
                // Upload failures are not caught here and reach the caller.
                bookRepository.uploadParseBook(book)
            }
        
    }
}
