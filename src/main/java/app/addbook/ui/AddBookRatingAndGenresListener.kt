/*
 * Writes rating changes and the genres dialog's result into the add-book view model.
 */
package app.addbook.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.addBook.single.saveGenresCoroutine
import com.willy.ratingbar.BaseRatingBar
import kotlinx.coroutines.launch

class AddBookRatingAndGenresListener(
    private val fragment: AddBookDialogFragment
) : BaseRatingBar.OnRatingChangeListener, FragmentResultListener {

    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float) {
        fragment.viewModel.run {
            // A rating of 0 is stored as null, so an empty bar means no rating.
            book.ratingFloat = if (rating == 0f) null else rating
            updateButtonState()
        }
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // A result without a result_genres list is ignored; otherwise the genres are saved in a
        // coroutine on the view model's dispatcher.
        result.getStringArrayList("result_genres")?.let { selected ->
            fragment.viewModel.run {
                viewModelScope.launch(
                    dispatcher,
                    block = { saveGenresCoroutine(selected) },
                )
            }
        }
    }
}
