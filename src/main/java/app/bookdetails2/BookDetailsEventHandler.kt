package app.bookdetails2

import app.ixdarix.ToggleDoNotFinish
import app.ixdarix.unfinishBook
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.main.carousel.models.BookPDFSummaryState
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.twodoor.draletra.R

suspend fun BookDetailsEventHandler(
    selectedBook: BookModel?,
    action: BookDetailsUserEvents,
    vm: BookDetailsViewModel
) {
    // With no selected book nothing runs, not even the message event.
    if (selectedBook == null) return
    when (action) {
        BookDetailsUserEvents.RefreshBook -> {
            // Only the message event below is needed.
        }

        BookDetailsUserEvents.DeleteBook -> {
            vm.deleteBookUseCase.execute(
                book = selectedBook
            )
            vm.navigationEvents.tryEmit(Pair(selectedBook, BookUserEventCompleted.Delete))
            // Deletion reports through the navigation events only.
            return
        }

        BookDetailsUserEvents.DeleteBookGoal -> {
            vm.deleteBookGoalUseCase.deleteGoal(
                book = selectedBook
            )
        }

        is BookDetailsUserEvents.Rate -> {
            vm.rateBookUseCase.rateBook(
                book = selectedBook,
                rating = action.rating,
                names = action.collectionNames,
                ratings = action.ratings?.filterIsInstance<RatingModel>()
            )
        }
        is BookDetailsUserEvents.ReadAgain -> {
            val canAddBook = vm.hasBooksLimitUseCase.checkBooksLimit()

            // Only an account that has a limit and is already full is blocked; with no limit the
            // book is read again whatever canAddMoreBooks says.
            if (canAddBook.hasBooksLimit && !canAddBook.canAddMoreBooks) {
                // ShowPro carries no book, so receivers must accept a null first element.
                vm.navigationEvents.tryEmit(Pair(null, BookUserEventCompleted.ShowPro))
            } else {
                // These collection names come from string resources, while other branches take
                // them from the action.
                val book = vm.readBookAgainUseCase.execute(
                    book = selectedBook,
                    names = CollectionData.Names(
                        reading = vm.application.getString(R.string.collecton_reading),
                        finished = vm.application.getString(R.string.collection_finished),
                        toRead = vm.application.getString(R.string.to_read),
                        wantToRead = vm.application.getString(R.string.want_to_read),
                        doNotFinish = vm.application.getString(R.string.do_not_finish)
                    )
                )
                // Navigation carries the book returned by the use case, not selectedBook.
                vm.navigationEvents.tryEmit(Pair(book, BookUserEventCompleted.ReadAgainBook))
            }
            return
        }

        is BookDetailsUserEvents.AddSession -> {
            // The dialog hands the session's start and length; the use case takes its start and end.
            vm.saveSessionUseCase.saveSession(selectedBook, action.pageCount, action.sessionDate,
                action.sessionDate + action.sessionDuration, action.collectionNames, action.isInternetAvailable)
                .event?.let { vm.navigationEvents.tryEmit(Pair(selectedBook, it)) }
        }

        is BookDetailsUserEvents.DoNotFinish -> {
            // The use case's body (ToggleDoNotFinish) flips the flag, moves the book's collection and saves it.
            ToggleDoNotFinish(selectedBook, vm.doNotFinishUseCase, action.collectionNames).run()
        }

        // "Mark as to read": the use case's body (unfinishBook) clears the finish and moves the book's collection.
        is BookDetailsUserEvents.Unfinish -> unfinishBook(selectedBook, vm.unfinishBookUseCase, action.collectionNames)

        else -> {
            // The other events' bodies call use cases this version holds without members; they are
            // in OtherBookDetailsEventHandler.kt.
        }
    }
    // Every branch that does not return ends here, so one message event follows each handled
    // action; DeleteBook, StatsChanged and ReadAgain return early and skip it.
    vm.messageEvents.tryEmit(Unit)
}
