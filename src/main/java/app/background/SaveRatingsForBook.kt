package app.background

import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.usecase.SaveRatingsForBookUseCase

import io.realm.Realm

import java.util.ArrayList

/**
 * Stores the given ratings on the default Realm and returns the ratings saved for the book.
 */
class SaveRatingsForBook(private val ratings: List<RatingModel>,
                         private val bookId: String,
                         private val useCase: SaveRatingsForBookUseCase) {
     /**
      * The same realm goes to the transaction as its repository. The result holds copies, so it
      * stays readable after use closes the Realm.
      */
     suspend fun execute() : ArrayList<RatingModel>{
        val result : ArrayList<RatingModel> = ArrayList()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(CalendarTransaction(ratings, realm, result, bookId, useCase, 0))
        }

        return result
    }
}
