/*
 * Handles clicks for two views of the finished-book dialog. A private mode flag, fixed by
 * whichever public constructor is used, picks the behaviour. Mode 0 may save the current rating
 * bar value and then starts navigation through the dialog's view model. Any other mode opens
 * FinishBookDialog and saves the rating data it sends back through the fragment result API.
 */
package app.dalmefen

import android.view.View
import androidx.fragment.app.FragmentResultListener
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.databinding.DalmeFenDialogBinding
import com.velrefen.draletra.showDialogOnce as showDialog
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen.DalmeFenDialog
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class DalmeFenClickListener private constructor(
    private val mode: Int,
    private val dialog: DalmeFenDialog,
    private val book: BookModel,
    private val binding: DalmeFenDialogBinding
) : View.OnClickListener {

    // Continue button
    constructor(binding: DalmeFenDialogBinding, dialog: DalmeFenDialog, book: BookModel) :
        this(0, dialog, book, binding)

    // "Add more ratings" button
    constructor(dialog: DalmeFenDialog, book: BookModel, binding: DalmeFenDialogBinding) :
        this(1, dialog, book, binding)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val rating = binding.rateBar.rating
                // Saves only if the user has moved the rating bar off 0 and the dialog has not
                // already recorded a submission. The rating and ratings list are passed as null.
                if (rating != 0f && !dialog.isRatingSubmitted) {
                    val names = dialog.buildCollectionNames()
                    dialog.saveDalmeFenData(null, book, null, names)
                }
                val viewModel = dialog.viewModel
                // Navigation is launched whether or not the save above ran.
                viewModel.viewModelScope.launch { viewModel.navigateToNextScreen() }
            }
            else -> {
                val rating = binding.rateBar.rating
                // A book without a localId makes this click do nothing: no dialog opens and no
                // listener is registered.
                val localId = book.localId ?: return
                dialog.childFragmentManager.showDialog(
                    FinishBookDialog.newInstance(localId, true, rating)
                )

                // Registered on every click under the same key; FragmentManager keeps only the
                // latest listener for a key. Tying it to viewLifecycleOwner drops it when the
                // dialog's view is destroyed.
                dialog.childFragmentManager.setFragmentResultListener(
                    "FINISH_READING_RESULT",
                    dialog.viewLifecycleOwner,
                    FragmentResultListener { _, result ->
                        dialog.saveDalmeFenData(result.getFloat("FINISH_READING_RATING"), book,
                            result.getParcelableArrayList<RatingModel>("FINISH_READING_RATINGS"), dialog.buildCollectionNames())
                    }
                )
            }
        }
    }
}
