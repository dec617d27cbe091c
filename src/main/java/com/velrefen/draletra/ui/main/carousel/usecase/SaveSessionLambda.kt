/*
 * Builds one reading session from the pages read, read time and start date, capping the page count
 * at the pages left when the book has a total. It then saves that session through
 * SaveSessionTaskLambda on the use case's dispatcher, with remote sync following addToCollection
 * and achievements always fetched. Only the event is returned, and it is null when the session was
 * not added.
 */
package com.velrefen.draletra.ui.main.carousel.usecase

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.main.carousel.models.BookUserEventCompleted
import kotlinx.coroutines.withContext

class SaveSessionLambda(
    private val saveSessionUseCase: SaveSessionUseCase,
    private val collectionNames: CollectionData.Names,
    private val bookModel: BookModel,
    private val addToCollection: Boolean,
    private val bookLocalId: String?,
    private val readTime: Long,
    private val numberOfPages: Int,
    private val startDate: Long,
) {

    suspend operator fun invoke(): BookUserEventCompleted? {
        // The pages left in the book are used when they are below the pages read
        val adjustedNumberOfPages = bookModel.totalPages
            ?.let { it - bookModel.currentPageNumber() }
            ?.takeIf { it < numberOfPages }
            ?: numberOfPages

        // Example: current page 10, 30 pages read and a 25-page total give 15 pages and end page
        // 25.
        val session = ReadingSessionModel().also {
            // A null bookLocalId is turned into an empty string by orEmpty rather than left null.
            it.localId = bookLocalId.orEmpty()
            it.startPage = bookModel.currentPageNumber()
            // The end page is the start page plus the capped count, so with no total pages it is
            // the current page plus numberOfPages.
            it.endPage = bookModel.currentPageNumber() + adjustedNumberOfPages
            it.numberOfPages = adjustedNumberOfPages
            it.readTime = readTime
            it.startDate = startDate
            // createdAt is the wall-clock time of the save, while startDate is the value the
            // caller passed in.
            it.createdAt = System.currentTimeMillis()
        }

        val sessions = listOf(session)

        // The whole task, including the repository and achievement steps, starts on
        // saveSessionUseCase.dispatcher, and each of those steps then switches to its own
        // dispatcher.
        return withContext(saveSessionUseCase.dispatcher) {
            SaveSessionTaskLambda(
                saveSessionUseCase = saveSessionUseCase,
                collectionNames = collectionNames,
                bookModel = bookModel,
                sessions = sessions,
                syncRemote = addToCollection,
                fetchAchievements = true
            ).invoke()
        }.event
    }
}
