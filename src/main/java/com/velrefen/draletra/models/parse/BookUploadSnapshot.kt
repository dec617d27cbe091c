/*
 * from copies the upload fields of a book into a map once; matches builds the same map from
 * another book and compares the two with map equality, so the snapshot and a later book state are
 * checked field by field.
 */
package com.velrefen.draletra.models.parse

import com.velrefen.draletra.models.book.BookModel

/**
 * The uploaded values of a book as they were when the upload began; [matches] tells whether a
 * book still holds them, so a book changed during the upload is not marked as synced.
 */
class BookUploadSnapshot private constructor(val book: BookModel, val fields: Map<String, Any?>) {

    /**
     * Map equality needs every key's values to be equal, so one changed field, e.g. currentPage 40
     * against 41, gives false.
     */
    fun matches(other: BookModel): Boolean = fieldsOf(other) == fields

    companion object {
        /**
         * The constructor is private, so fields always comes from fieldsOf; book keeps the same
         * object that was passed in.
         */
        fun from(book: BookModel) = BookUploadSnapshot(book, fieldsOf(book))

        // The fields BookParse.convertToParse writes.
        private fun fieldsOf(book: BookModel): Map<String, Any?> = with(book) {
            // collectionsId and genres are copied with toList, so later edits to the book's lists
            // leave the snapshot as it was; the imageUrl key takes coverUrl whenever that isn't
            // null.
            mapOf(
                "localId" to localId, "name" to name, "imageBytes" to imageBytes, "creationDate" to creationDate,
                "imageUrl" to (coverUrl ?: imageUrl), "currentPage" to currentPage, "collectionsId" to collectionsId.toList(),
                "ratingFloat" to ratingFloat, "author" to author, "rating" to rating, "totalPages" to totalPages,
                "borrowedToWhom" to borrowedToWhom, "isBookFinsihed" to isBookFinsihed, "isPercentageMode" to isPercentageMode,
                "isBookAbandoned" to isBookAbandoned, "lended" to lended, "lendedToWhom" to lendedToWhom, "basePages" to basePages,
                "isDeleted" to isDeleted, "isAudioBook" to isAudioBook, "borrowed" to borrowed, "goalReminder" to goalReminder,
                "doNotFinish" to doNotFinish, "readTimes" to readTimes, "manualFinishDate" to manualFinishDate,
                "dalmeFenInLong" to dalmeFenInLong, "review" to review, "localPlaceHolderResource" to localPlaceHolderResource,
                "genres" to genres?.toList(), "parseImageUrl" to parseImageUrl, "bookType" to bookType,
                "currentAudioBookTime" to currentAudioBookTime, "totalAudioBookTime" to totalAudioBookTime,
                "isOnSocial" to isOnSocial, "description" to description, "publisher" to publisher, "isbn" to isbn,
                "bookStartDateInLong" to bookStartDateInLong,
            )
        }
    }
}
