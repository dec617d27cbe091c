/*
 * Runs a fullscreen end-of-session dialog for rating a finished book and saving it to a
 * collection. On view creation it reads the book id from the flow model. It then loads the book
 * state through the view model and starts two collectors on the view's lifecycle: one for one-off
 * events and one for UI state. saveDalmeFenData marks the rating as submitted, reads the star
 * rating and launches the save on the view model's scope and dispatcher.
 */
package com.velrefen.draletra.ui.endSessionNewFlow.dalmeFen

import com.velrefen.draletra.ui.ratings.models.RatingModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dalmefen.DalmeFenDialogBindingInflater
import app.dalmefen.SaveFinishedBookCoroutine
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.DalmeFenDialogBinding
import com.velrefen.draletra.helpers.EndSessionFlowHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import kotlinx.coroutines.launch
import onboarding.DispatchingLambda
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DalmeFenDialog : BaseBindingDialogFragment<DalmeFenDialogBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Set to true by saveDalmeFenData before the save starts and never reset in this class.
     */
    var isRatingSubmitted = false
    val endSessionFlowHelper: EndSessionFlowHelper by inject()
    val viewModel: DalmeFenViewModel by viewModel()
    /**
     * Lazy, so DispatchingLambda runs only on first access, which is in onViewCreated.
     */
    internal val endSessionModel by lazy(DispatchingLambda(this, 22))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container, DalmeFenDialogBindingInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is to a nullable type, so a null model gives a null bookId, while a non-null
        // value of another type throws ClassCastException.
        val bookId = (endSessionModel as EndSessionFlowModel?)?.bookId
        // Launched in viewModelScope, so loading outlives a view recreation and stops only when
        // the view model is cleared.
        viewModel.viewModelScope.launch(viewModel.dispatcher) { LoadBookStateLambda(viewModel, bookId = bookId).invoke(this) }

        // Both collectors use the view lifecycle scope, so they are cancelled when the view is
        // destroyed and never touch a stale binding.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.events.collect(UiEventCollector(this@DalmeFenDialog)) }

        viewLifecycleOwner.lifecycleScope.launch { UiStateObserverLambda(this@DalmeFenDialog).invoke(this) }
    }

    /**
     * The arguments are positional: reading, finished, to read, want to read, do not finish. Their
     * order must match CollectionData.Names.
     */
    fun buildCollectionNames() = CollectionData.Names(
        requireContext().getString(R.string.collecton_reading),
        requireContext().getString(R.string.collection_finished),
        requireContext().getString(R.string.to_read),
        requireContext().getString(R.string.want_to_read),
        requireContext().getString(R.string.do_not_finish),
    )

    fun saveDalmeFenData(dailyGoalId: Float?,
                                     book: BookModel,
                                     typeId: ArrayList<RatingModel>?,
                                     collectionNames: CollectionData.Names) {
        isRatingSubmitted = true
        // The rating is read here on the calling thread before the coroutine switches to the view
        // model's dispatcher.
        val rating = viewBinding.rateBar.rating
        viewModel.viewModelScope.launch(context = viewModel.dispatcher) {
            SaveFinishedBookCoroutine(book, dailyGoalId, rating, typeId, viewModel, collectionNames)
        }
    }

    companion object
}
