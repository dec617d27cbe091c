/*
 * Reads the selected books and reading sessions from the default Realm, skipping rows marked
 * deleted, and wraps each as an upload item. The selections are split into two id arrays, and each
 * non-empty array drives one query. Snapshots are built inside the use block, before the Realm
 * instance is closed. Books come before sessions in the result.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.parse.BookUploadSnapshot
import io.realm.Realm

/**
 * Loads the book and session models with the given local ids that are not deleted
 * from Realm and converts them to upload items.
 */
internal suspend fun loadUploadItems(
    selections: List<Pair<Boolean, String>> // Pair(isBook, localId)
): List<LibraryUploadItem> {
    // A pair whose first value is true holds a book id; false holds a session id.
    val bookLocalIds    = selections.filter { it.first }.map { it.second }.toTypedArray()
    val sessionLocalIds = selections.filter { !it.first }.map { it.second }.toTypedArray()

    return Realm.getDefaultInstance().use { r ->
        val items = mutableListOf<LibraryUploadItem>()

        // If no ids of a kind are selected, its query is skipped and that kind adds nothing.
        if (bookLocalIds.isNotEmpty()) {
            val bookQuery = r.where(BookModel::class.java)
            bookQuery.`in`("localId", bookLocalIds)
            bookQuery.equalTo("isDeleted", false)

            val loadedBooks = bookQuery.findAll()

            loadedBooks.forEach { it:BookModel ->

                val snapshot = BookUploadSnapshot.from(it)
                // Only a syncDate of exactly 0 gives isNew = true; any other value, such as 5,
                // gives false.
                val isNew = it.syncDate == 0L
                items.add(LibraryUploadItem.Book(snapshot, isNew))
            }
        }

        if (sessionLocalIds.isNotEmpty()) {
            val sessionQuery = r.where(ReadingSessionModel::class.java)
            sessionQuery.`in`("localId", sessionLocalIds)
            sessionQuery.equalTo("isDeleted", false)
            val sessionResult = sessionQuery.findAll()
            sessionResult.forEach { it: ReadingSessionModel ->
                val snapshot = SessionUploadSnapshot.fromModel(it)
                val isNew = it.syncDate == 0L
                items.add(LibraryUploadItem.Session(snapshot, isNew))
            }
        }

        // This is empty when nothing was selected or no row matched.
        items
    }
}
