/*
 * Dispatches one book-details user event for selectedBook to the matching use case on the view
 * model, and for some events reports the outcome through the view model's flows. A saved session
 * that yields a completed event is sent to navigationEvents paired with the book, and the PDF
 * summary sends either Fetched with the file or Error on uiEvents. Any event not matched falls to
 * the empty else branch and does nothing.
 */
package app.bookdetails2

// Left out of the build (README): the branches of BookDetailsEventHandler that call use-case members
// this version does not hold (BookLendUseCase, BookBorrowUseCase, BookEndDateGoalUseCase,
// SaveStatsSelectionUseCase, UnfinishBookUseCase, BookDoNotFinishUseCase, RestartBookUseCase .execute,
// SaveSessionUseCase in another form, FetchPdfSummaryDataUseCase.fetchPdfSummaryData, GeneratePdfSummaryUseCase.invoke).

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.main.carousel.models.BookPDFSummaryState
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.twodoor.draletra.R

suspend fun OtherBookDetailsEventHandler(
    selectedBook: BookModel,
    action: BookDetailsUserEvents,
    vm: BookDetailsViewModel
) {
    when (action) {
        is BookDetailsUserEvents.Lend -> {
            // Runs only when the event carries no name, and that null is then passed on as
            // oldName; Borrow below follows the same rule.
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
            // After the chosen stats are saved the book is summarized again and the function
            // returns at once.
            vm.saveStatsSelectionUseCase.execute(
                isPagesReadSelected = action.isPagesReadSelected,
                isWeekSelected = action.isWeekSelected
            )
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
            // Only a non-null completion is sent; tryEmit does not suspend, so a value the flow
            // cannot take at that moment is dropped.
            if (eventCompleted != null) {
                vm.navigationEvents.tryEmit(
                    Pair(
                        selectedBook,
                        eventCompleted
                    )
                )
            }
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

        BookDetailsUserEvents.GeneratePdfSummary -> {
            // A null summary throws at !!, and that or any failure while fetching or generating is
            // recorded and turned into an Error state instead of propagating.
            try {
                val summaryData =
                    vm.pdfSummaryDataUseCase.fetchPdfSummaryData(selectedBook.localId)
                val pdfFile = vm.generatePdfSummaryUseCase.invoke(summaryData!!)
                vm.uiEvents.tryEmit(BookPDFSummaryState.Fetched(pdfFile))
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                vm.uiEvents.tryEmit(BookPDFSummaryState.Error())
            }
        }
        else -> {}
    }
}
