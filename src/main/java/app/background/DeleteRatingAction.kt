package app.background

import com.velrefen.draletra.ui.ratings.models.RatingModel

import io.realm.Realm

import java.util.ArrayList

import androidx.credentials.playservices.b

/**
 * Runs the rating transaction on the default Realm and returns the list it fills.
 */
class DeleteRatingAction(private val ratingModel: RatingModel,
                         private val bookId: String)  {
     /**
      * use closes the Realm even if the transaction throws. The returned list is filled inside the
      * transaction.
      */
     suspend fun execute() : ArrayList<RatingModel>{
        val result : ArrayList<RatingModel> = arrayListOf()
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction(b(1, realm, ratingModel, result, bookId))
        }

        return result
    }
}
