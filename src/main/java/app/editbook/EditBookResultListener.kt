/*
 * Feeds two inputs into the fragment's view model: rating bar changes and a fragment result
 * carrying genres. Results without a "result_genres" list are ignored, and requestKey is not
 * checked.
 */
package app.editbook

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.editBook.saveGenresCoroutine
import com.willy.ratingbar.BaseRatingBar
import kotlinx.coroutines.launch

class EditBookResultListener(
    private val fragment: EditBookDialogFragment
) : FragmentResultListener, BaseRatingBar.OnRatingChangeListener {

    override fun onRatingChange(ratingBar: BaseRatingBar?, rating: Float) {
        // A rating of 0 is stored as null, so clearing all stars means no rating rather than a
        // zero rating.
        fragment.viewModel.bookModel.ratingFloat = if (rating == 0f) null else rating
        fragment.viewModel.updateButtonState()
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        result.getStringArrayList("result_genres")?.also {
            fragment.viewModel.apply {
                // The save runs on ioDispatcher inside viewModelScope.
                viewModelScope.launch(ioDispatcher) { saveGenresCoroutine(this@apply, it) }
            }
        }
    }
}
