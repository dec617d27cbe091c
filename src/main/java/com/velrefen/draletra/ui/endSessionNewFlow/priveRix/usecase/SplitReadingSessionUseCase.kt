/*
 * Handles the steps after a reading session: adding diamonds to the store preferences, building a
 * session model from raw values, and passing the full save to SplitCollectionSessionAction, which
 * also receives this use case. splitSession parses a count string and adds it to the stored
 * diamond total. It records any failure to Crashlytics instead of throwing. A continuation-taking
 * overload lets callers that do not suspend start splitSession.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.priveRix.usecase

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.priverix.SplitCollectionSessionAction
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.main.carousel.usecase.SaveSessionUseCase

class SplitReadingSessionUseCase(
    val saveSessionUseCase: SaveSessionUseCase,
    private val storeRepository: StoreRepository,
    val application: Application
) {

    suspend fun splitSession(finishedInPreviousDay: String?) {
        try {
            // A null or non-numeric string throws here, so nothing is added and the exception is
            // recorded.
            val amountOfStars =  finishedInPreviousDay!!.toInt()

            val store = storeRepository.getStorePrefs()
            // This reads, changes and writes back the total: a stored 40 plus "5" gives 45. A null
            // stored total throws before the merge.
            store.diamonds = store.diamonds!! + amountOfStars

            // The merge is reached only after parsing and adding succeed, so a bad count or a null
            // total never triggers a write.
            storeRepository.mergeStorePreferences(store)

        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Sets the local id, page count, read time and start date on a new ReadingSessionModel. All
     * other fields keep their constructor defaults.
     */
    fun createReadingSession(
        bookID: String,
        numberOfPages: Int,
        readTime: Long,
        startDate: Long,
    ): ReadingSessionModel {
        val session = ReadingSessionModel()
        session.localId = bookID
        session.numberOfPages = numberOfPages
        session.readTime = readTime
        session.startDate = startDate
        return session
    }

    /**
     * Saves the session (in two at midnight when it runs into the next day and split is on),
     * credits the diamonds earned and returns the saved book.
     */
    suspend fun splitReadingSession(
        startTime: Long,
        duration: Long,
        skipReflection: Boolean,
        sessionId: String?,
        pagesRead: Int,
        bookModel: BookModel,
        isFinishedSession: Boolean,
        diamondsEarned: String?,
    ): BookModel = SplitCollectionSessionAction(
        startTime, duration, skipReflection, this, sessionId!!, pagesRead, bookModel, isFinishedSession, diamondsEarned ?: "0",
    )()

    /**
     * The separate JVM name avoids a clash with the suspend splitSession. The call returns either
     * the finished result or the coroutine suspension marker.
     */
    @JvmName("splitSessionFrom")
    fun splitSession(finishedInPreviousDay: String?, continuation: Continuation<Any?>): Any? =
        suspend { splitSession(finishedInPreviousDay) }.startCoroutineUninterceptedOrReturn(continuation)
}
