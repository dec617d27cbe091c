/*
 * Captures the seven upload-relevant fields of a ReadingSessionModel in an immutable value and
 * rebuilds a fresh model from them. ParseBatchUploader fills Parse session objects from that
 * rebuilt model rather than from the original.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.book.ReadingSessionModel

data class SessionUploadSnapshot(
    val localId: String,
    val bookId: String?,
    val numberOfPages: Int,
    val readTime: Long?,
    val startDate: Long?,
    val endDate: Long?,
    val isDeleted: Boolean
) {
    /**
     * Builds a new ReadingSessionModel and sets each field from the snapshot, so the result
     * carries only these seven values.
     */
    fun toReadingSessionModel(): ReadingSessionModel {
        return ReadingSessionModel().also { model ->
            model.localId = localId
            model.bookId = bookId
            model.numberOfPages = numberOfPages
            model.readTime = readTime
            model.startDate = startDate
            model.endDate = endDate
            model.isDeleted = isDeleted
        }
    }

    companion object {
        fun fromModel(model: ReadingSessionModel): SessionUploadSnapshot {
            return SessionUploadSnapshot(
                localId = model.localId,
                bookId = model.bookId,
                numberOfPages = model.numberOfPages,
                readTime = model.readTime,
                startDate = model.startDate,
                endDate = model.endDate,
                isDeleted = model.isDeleted,
            )
        }
    }
}
