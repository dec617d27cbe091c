/*
 * Uploads local books, then reading sessions, to Parse for the signed-in user. For each item it
 * reuses the remote object that already has the item's localId, or creates a new one.
 * uploadLibraryRequests fills three shared lists: objects to save, request-object pairs, and items
 * to report back. upload then saves all gathered objects in one batch with a two-minute limit. The
 * current user's objectId is checked around every network step, so a sign-out or account switch
 * ends the run with IllegalStateException. A failed or timed-out save sorts the requests into
 * confirmed and unconfirmed and throws LibraryUploadBatchFailure.
 */
package com.velrefen.draletra.network.datasource

import util.BookListUtils.SpineFileCollector
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.models.parse.BookParse
import com.velrefen.draletra.models.parse.ReadingSessionParse
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class ParseBatchUploader(private val requests: List<LibraryUploadRequest>) {
    private var uploadedObjects = mutableListOf<LibraryUploadItem>()
    private var createdObjects = mutableListOf<ParseObject>()
    private var pairedObjects = mutableListOf<Pair<LibraryUploadRequest, ParseObject>>()

    /**
     * Returns only items whose request lacks onlyIfMissing, books before sessions, each in request
     * order.
     */
    suspend fun upload(): List<LibraryUploadItem> {
        val userId = ParseUser.getCurrentUser()?.objectId
            ?: error("A signed-in user is required for upload")

        uploadLibraryRequests(
            userId = userId,
            requests = requests.filter { it.item is LibraryUploadItem.Book },
            parseClass = BookParse::class.java
        ) { parseObject, item ->
            (item as LibraryUploadItem.Book).book.copyToParseBook(parseObject)
        }
        uploadLibraryRequests(
            userId = userId,
            requests = requests.filter { it.item is LibraryUploadItem.Session },
            parseClass = ReadingSessionParse::class.java
        ) { parseObject, item ->
            SessionUploadSnapshot.fromModel(
                (item as LibraryUploadItem.Session).session
            ).toReadingSessionModel()
                .copyToParseObject(parseObject)
        }

        verifyUploadAccount(userId)
        if (createdObjects.isNotEmpty()) {
            try {
                withTimeout(timeMillis = 2.minutes.inWholeMilliseconds) {
                    createdObjects.awaitSaveInBackground()
                }
            } catch (exception: Exception) {
                // A timeout becomes a batch failure, but any other cancellation is rethrown so the
                // caller's cancellation still propagates.
                if (exception is CancellationException && exception !is TimeoutCancellationException) {
                    throw exception
                }
                // If the account changed during the save, this throws IllegalStateException in
                // place of the batch failure.
                verifyUploadAccount(userId)
                // Objects that got an id and have no pending changes were saved before the failure
                val savedPairs = pairedObjects
                    .filter { (_, parseObject) ->
                        parseObject.objectId != null && !parseObject.isDirty
                    }
                val successfulRequests = savedPairs
                    .mapTo(mutableSetOf()) { (request) -> request }
                val confirmedItems = savedPairs
                    .mapNotNull { (request) ->
                        request.item.takeUnless { request.onlyIfMissing }
                    }
                // Every paired request whose object did not pass the saved test above ends up
                // here.
                val unconfirmedRequests = pairedObjects
                    .filter { (request) -> request !in successfulRequests }
                    .map { (request) -> request }
                throw LibraryUploadBatchFailure(
                    confirmedItems = confirmedItems,
                    unconfirmedRequests = unconfirmedRequests,
                    cause = exception
                )
            }
        }

        verifyUploadAccount(userId)

        return uploadedObjects
    }

    private suspend fun uploadLibraryRequests(
        userId: String,
        requests: List<LibraryUploadRequest>,
        parseClass: Class<out ParseObject>,
        populateObject: (ParseObject, LibraryUploadItem) -> Unit
    ) {
        if (requests.isEmpty()) {
            return
        }

        val remoteObjects = mutableMapOf<String, ParseObject>()
        var lastObjectId: String? = null

        // Page through existing remote objects by ascending objectId
        do {
            verifyUploadAccount(userId)
            val query = ParseQuery.getQuery(parseClass).apply {
                fromNetwork()
                whereContainedIn(
                    "localId",
                    requests.map { it.item.localId }
                )
                selectKeys(SpineFileCollector("localId"))
                setLimit(300)
                orderByAscending("objectId")
                // Keyset paging: each page after the first starts past the last objectId already
                // seen.
                lastObjectId?.let { whereGreaterThan("objectId", it) }
            }

            val page = withTimeout(45000L) {
                query.awaitFind()
            }
            verifyUploadAccount(userId)
            page.forEach { remote ->
                remote.getString("localId")?.let { localId ->
                    remoteObjects.putIfAbsent(localId, remote)
                }
            }
            // A full page of 300 means more may follow. For example, 650 matches give pages of
            // 300, 300 and 50, and exactly 600 ends on an empty third page.
            lastObjectId = page.takeIf { it.size == 300 }
                ?.last()
                ?.objectId
        } while (lastObjectId != null)

        requests.forEach { request ->
            verifyUploadAccount(userId)
            val item = request.item
            val existingObject = remoteObjects[item.localId]
            // An existing remote object satisfies onlyIfMissing, so the request is neither saved
            // nor paired and is reported as neither confirmed nor unconfirmed.
            if (request.onlyIfMissing && existingObject != null) {
                return@forEach
            }

            // Existing objects are filled in place, so the batch save updates them instead of
            // creating a second object for the same localId.
            val parseObject = existingObject ?: ParseObject.create(parseClass)
            populateObject(parseObject, item)
            createdObjects.add(parseObject)
            pairedObjects.add(request to parseObject)
            if (!request.onlyIfMissing) {
                uploadedObjects.add(item)
            }
        }
    }

    private fun verifyUploadAccount(expectedUserId: String) {
        // A null current user also fails this check.
        check(ParseUser.getCurrentUser()?.objectId == expectedUserId) {
            "Upload account changed"
        }
    }
}
