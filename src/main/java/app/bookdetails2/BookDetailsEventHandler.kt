package app.bookdetails2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.main.carousel.models.BookPDFSummaryState
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.twodoor.draletra.R

suspend fun BookDetailsEventHandler(
    selectedBook: BookModel?,
    action: BookDetailsUserEvents,
    vm: BookDetailsViewModel
) {
    // With no selected book nothing runs, not even the message event.
    if (selectedBook == null) return
    when (action) {
        BookDetailsUserEvents.DeleteBook -> {
            vm.deleteBookUseCase.execute(
                book = selectedBook
            )
            vm.navigationEvents.tryEmit(Pair(selectedBook, BookUserEventCompleted.Delete))
            // Deletion reports through the navigation events only.
            return
        }

        is BookDetailsUserEvents.Lend -> {
            if (action.name == null) {
                vm.lendUseCase.execute(
                    book = selectedBook,
                    name = action.lend,
                    oldName = action.name
                )
            }
        }

        is BookDetailsUserEvents.Borrow -> {
            if (action.name == null) {
                vm.borrowUseCase.execute(
                    book = selectedBook,
                    name = action.borrow,
                    oldName = action.name
                )
            }
        }

        is BookDetailsUserEvents.EndDateGoal -> {
            vm.endDateGoalUseCase.execute(
                book = selectedBook,
                goalEndDate = action.goalDate
            )
        }

        is BookDetailsUserEvents.StatsChanged -> {
            vm.saveStatsSelectionUseCase.execute(
                isPagesReadSelected = action.isPagesReadSelected,
                isWeekSelected = action.isWeekSelected
            )
            // The selection is stored before summarizeBook runs, and the return skips the message
            // event.
            vm.summarizeBook(selectedBook)
            return
        }

        is BookDetailsUserEvents.AddSession -> {
            val eventCompleted = vm.saveSessionUseCase.saveSession(
                book = selectedBook,
                pageCount = action.pageCount,
                sessionDuration = action.sessionDuration,
                sessionDate = action.sessionDate,
                collectionNames = action.collectionNames,
                isInternetAvailable = action.isInternetAvailable
            )
            // A null result means there is nothing to navigate to; the message event is still sent
            // below.
            if (eventCompleted != null) {
                vm.navigationEvents.tryEmit(
                    Pair(
                        selectedBook,
                        eventCompleted
                    )
                )
            }
        }

        BookDetailsUserEvents.RefreshBook -> {
            // Only the message event below is needed.
        }

        BookDetailsUserEvents.DeleteBookGoal -> {
            vm.deleteBookGoalUseCase.execute(
                book = selectedBook
            )
        }

        is BookDetailsUserEvents.Unfinish -> {
            vm.unfinishBookUseCase.execute(
                book = selectedBook,
                collectionNames = action.collectionNames
            )
        }

        is BookDetailsUserEvents.DoNotFinish -> {
            vm.doNotFinishUseCase.execute(
                book = selectedBook,
                collectionNames = action.collectionNames
            )
        }

        is BookDetailsUserEvents.Restart -> {
            vm.restartBookUseCase.execute(
                book = selectedBook,
                collectionNames = action.collectionNames
            )
        }

        is BookDetailsUserEvents.Rate -> {
            vm.rateBookUseCase.execute(
                book = selectedBook,
                rating = action.rating,
                collectionNames = action.collectionNames,
                ratings = action.ratings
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
                    collectionNames = CollectionData.Names(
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

        BookDetailsUserEvents.GeneratePdfSummary -> {
            try {
                val summaryData =
                    vm.pdfSummaryDataUseCase.fetchPdfSummaryData(selectedBook.localId)
                // A null summary makes the !! throw, which the catch below records and turns into
                // an Error state instead of letting it propagate.
                val pdfFile = vm.generatePdfSummaryUseCase.invoke(summaryData!!)
                vm.uiEvents.tryEmit(BookPDFSummaryState.Fetched(pdfFile))
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                vm.uiEvents.tryEmit(BookPDFSummaryState.Error())
            }
        }
    }
    // Every branch that does not return ends here, so one message event follows each handled
    // action; DeleteBook, StatsChanged and ReadAgain return early and skip it.
    vm.messageEvents.tryEmit(Unit)
}
