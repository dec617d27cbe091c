/*
 * Exception that wraps a cause and carries the unconfirmed book and session snapshots, with
 * optional lists of uploaded items and requests still pending.
 */
package com.velrefen.draletra.network.datasource

import com.velrefen.draletra.models.parse.BookUploadSnapshot

class LibraryUploadBatchFailure(
    val unconfirmedBooks: ArrayList<BookUploadSnapshot>,
    val unconfirmedSessions: ArrayList<SessionUploadSnapshot>,
    cause: Exception,
    val uploadedItems: List<LibraryUploadItem>? = null,
    val remainingRequests: List<LibraryUploadRequest>? = null,
) : Exception("Some library records were not confirmed", cause)
