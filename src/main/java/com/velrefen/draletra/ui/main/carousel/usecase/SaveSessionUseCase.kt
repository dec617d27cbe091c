package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.bookDetails.usecase.AddBookToCollectionUseCase
import com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase.FetchReadingSessionCompletedAchievements
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import com.velrefen.draletra.ui.galdeFen.usecase.ScheduleGaldeFenUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SaveSessionUseCase(
    val addBookToCollection: AddBookToCollectionUseCase,
    val bookRepository: BookRepository,
    val fetchReadingSessionCompletedAchievements: FetchReadingSessionCompletedAchievements,
    val scheduleGaldeFen: ScheduleGaldeFenUseCase,
    val dispatcher: CoroutineDispatcher,
) {

    /**
     * book is the book returned by the save, not the one passed in; event may be null.
     */
    data class Result(
        val book: BookModel,
        val wasAdded: Boolean,
        val event: BookUserEventCompleted?,
    )

    /**
     * All repository, achievement and re-engagement calls run on the injected dispatcher.
     */
    suspend fun saveSession(
        book: BookModel,
        pages: Int,
        startDate: Long,
        endDate: Long,
        status: CollectionData.Names,
        addToCurrentlyReading: Boolean,
    ): Result = withContext(dispatcher) {
        /**
         * Destructuring shadows the book parameter, so the Result below carries the returned book.
         * The status is matched to BookCollectionName by name; valueOf throws
         * IllegalArgumentException if no constant has that name. Inside the collection callback,
         * only the old collection comes from statusLocalization; the new names are always built
         * from the START and END localizations, and the callback always yields null.
         */
        val (book, bookEvent) = com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase.invoke(
            book = book,
            pages = pages,
            startDate = startDate,
            endDate = endDate,
            status = app.velrefen.core.collection.model.BookCollectionName.valueOf(status.name),
            addToCurrentlyReading = addToCurrentlyReading,
            addBookToCollection = { updatedBook, statusLocalization, addToCollection ->
                addBookToCollection.addBookToCollection(
                    updatedBook = updatedBook,
                    collectionNames = CollectionData.Names(
                        oldCollection = statusLocalization.oldCollection,
                        newCollection = CollectionData.getNewNames(
                            startLocalization = CollectionData.Localization.START,
                            endLocalization = CollectionData.Localization.END
                        )
                    ),
                    updateStatusLocalization = statusLocalization,
                    addToCollection = addToCollection,
                )
                null
            },
            addBookSpent = bookRepository::addBookSpent,
            addBookReadingSession = bookRepository::addBook,
            updatePagesReadProgress = bookRepository::updateBookPagesRead,
            fetchReadingSessionCompletedAchievements = fetchReadingSessionCompletedAchievements::invoke,
            scheduleGaldeFen = { scheduleGaldeFen.scheduleGaldeFen(this) },
        )
        /**
         * wasAdded echoes the addToCurrentlyReading argument; it is not read back from the save.
         */
        Result(
            book = book,
            wasAdded = addToCurrentlyReading,
            event = bookEvent
        )
    }
}
