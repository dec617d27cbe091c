/*
 * Lists the rating actions the UI can send, each carrying the rating or ratings it acts on.
 */
package com.velrefen.draletra.ui.ratings.models

sealed class BookRatingsUserEvents {
    class SaveRatings(val ratings: List<RatingModel>, val bookId: String?) :
            BookRatingsUserEvents()

    class Edit(val rating: RatingModel) : BookRatingsUserEvents()
    class Delete(val rating: RatingModel) : BookRatingsUserEvents()
    /**
     * DeleteRatings names the book by bookName, while SaveRatings and EditRatings use bookId.
     */
    class DeleteRatings(val bookName: String?, val ratings: List<RatingModel>) : BookRatingsUserEvents()
    class EditRatings(val bookId: String?, val ratings: List<RatingModel>) : BookRatingsUserEvents()
}
