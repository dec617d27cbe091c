/*
 * Maps a RatingModel to and from a Parse object stored as BookRatings, keeping the rating as text
 * and replacing null strings with empty ones.
 */
package com.velrefen.draletra.ui.ratings.models

import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

@ParseClassName("BookRatings")
@Keep
open class RatingParse : ParseObject() {

    fun getRating(): String? = getString("rating")

    fun setRating(value: String?) {
        put("rating", value ?: "")
    }

    fun getRatingType(): Int = getInt("ratingType")

    fun setRatingType(value: Int) {
        put("ratingType", value)
    }

    fun getLocalId(): String? = getString("localId")

    fun setLocalId(value: String?) {
        put("localId", value ?: "")
    }

    fun getBookId(): String? = getString("bookId")

    fun setBookId(value: String?) {
        put("bookId", value ?: "")
    }

    /**
     * Float.toString turns 3.5F into "3.5". The ACL is set to the current user only when one is
     * logged in; otherwise it stays as it was.
     */
    fun convertRatingModelToParse(ratingModel: RatingModel) {
        setRating(
            try {
                ratingModel.rating.toString()
            } catch (e: Throwable) {
                "0.0"
            }
        )
        setRatingType(ratingModel.ratingType)
        setLocalId(ratingModel.localId)
        setBookId(ratingModel.bookId)
        ParseUser.getCurrentUser()?.let { acl = ParseACL(it) }
    }

    /**
     * Builds a new RatingModel. orderInList isn't stored here and stays 0. A blank or null rating
     * becomes 0F, so the "" written by setRating(null) reads back as 0F.
     */
    fun convertToRealm(): RatingModel =
        RatingModel().also {
            it.localId = getLocalId()
            it.bookId = getBookId()
            it.ratingType = getRatingType()
            it.rating = try {
                getRating()?.toFloat() ?: 0F
            } catch (e: NumberFormatException) {
                0F
            }
        }
}
