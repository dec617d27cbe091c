package com.velrefen.draletra.network.datasource

import com.parse.ParseObject
import com.parse.ParseQuery
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.BookUploadSnapshot
import com.velrefen.draletra.models.parse.ReadingSessionParse
import sync.LocalIdFetchLambda
import sync.UploadItemToParseConverter

/** Fills the account's remote object (or a new one) with the item's values. */
internal fun LibraryUploadItem.Book.toExistingObjectOrNull(remote: BookParse?): BookParse? =
    (remote ?: ParseObject.create(BookParse::class.java)).also(UploadItemToParseConverter(this, 0))

internal fun LibraryUploadItem.Session.toExistingObjectOrNull(remote: ReadingSessionParse?): ReadingSessionParse? =
    (remote ?: ParseObject.create(ReadingSessionParse::class.java)).also(UploadItemToParseConverter(this, 1))

/**
 * Saves the requests in one batch: each item updates the remote object with its localId (unless
 * onlyIfMissing says none exists) or a new one. A failure reports every request as remaining.
 */
internal fun uploadRequestsToParse(requests: List<LibraryUploadRequest>): List<LibraryUploadItem> {
    val books = requests.filter { it.item is LibraryUploadItem.Book }
    val sessions = requests.filter { it.item is LibraryUploadItem.Session }
    val objects = existingByLocalId(BookParse::class.java, books).let { found ->
        books.map { (it.item as LibraryUploadItem.Book).toExistingObjectOrNull(found[it.item.localId])!! }
    } + existingByLocalId(ReadingSessionParse::class.java, sessions).let { found ->
        sessions.map { (it.item as LibraryUploadItem.Session).toExistingObjectOrNull(found[it.item.localId])!! }
    }
    try {
        ParseObject.saveAll(objects)
    } catch (e: Exception) {
        throw LibraryUploadBatchFailure(
            books.mapTo(ArrayList<BookUploadSnapshot>()) { (it.item as LibraryUploadItem.Book).payload },
            sessions.mapTo(ArrayList<SessionUploadSnapshot>()) { (it.item as LibraryUploadItem.Session).snapshot },
            e, remainingRequests = requests,
        )
    }
    return requests.map { it.item }
}

private fun <T : ParseObject> existingByLocalId(cls: Class<T>, requests: List<LibraryUploadRequest>): Map<String, T> {
    val ids = requests.filter { !it.onlyIfMissing }.map { it.item.localId }
    if (ids.isEmpty()) return emptyMap()
    return ParseQuery.getQuery(cls).whereContainedIn("localId", ids).setLimit(ids.size).find()
        .associateBy { it.getString("localId")!! }
}

/** The localIds of the account's remote books (or reading sessions). */
internal suspend fun fetchRecordIds(includeBooks: Boolean): Set<String> = LocalIdFetchLambda(includeBooks)()
