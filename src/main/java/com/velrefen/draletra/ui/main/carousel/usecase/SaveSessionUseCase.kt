package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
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
         * The pages become one session from startDate to endDate, saved by SaveSessionTaskLambda
         * (which adds it, files the book into its status collection and runs the achievements and
         * re-engagement steps); addToCurrentlyReading is passed on as syncRemote.
         */
        val session = ReadingSessionModel().also {
            it.startPage = book.currentPageNumber()
            it.endPage = book.currentPageNumber() + pages
            it.numberOfPages = pages
            it.readTime = endDate - startDate
            it.startDate = startDate
            it.endDate = endDate
            it.createdAt = System.currentTimeMillis()
        }
        val (book, wasAdded, bookEvent) = SaveSessionTaskLambda(
            saveSessionUseCase = this@SaveSessionUseCase,
            collectionNames = status,
            bookModel = book,
            sessions = listOf(session),
            syncRemote = addToCurrentlyReading,
            fetchAchievements = true,
        ).invoke()
        /**
         * wasAdded is read back from the save.
         */
        Result(
            book = book,
            wasAdded = wasAdded,
            event = bookEvent
        )
    }
}
