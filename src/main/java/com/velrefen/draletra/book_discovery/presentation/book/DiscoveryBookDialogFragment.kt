package com.velrefen.draletra.book_discovery.presentation.book

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.torveren.SheetShowListener
import bookshelf.RenderCollector
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.willy.ratingbar.ScaleRatingBar
import com.velrefen.draletra.base.dialog.BaseBindingBottomSheetDialogFragment
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryBook
import com.velrefen.draletra.book_discovery.domain.model.DiscoveryRatingCategory
import com.velrefen.draletra.databinding.DialogDiscoveryBookBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet of one discovery book: its details, and the finish form (date and ratings) when it
 * is saved as read (written from its callers). RenderCollector draws each state; book,
 * lastFinished and scrollY are what it keeps between states.
 */
class DiscoveryBookDialogFragment : BaseBindingBottomSheetDialogFragment<DialogDiscoveryBookBinding>() {

    val viewModel: DiscoveryBookViewModel by viewModel()

    var isRatingLocked = false

    var book: DiscoveryBook? = null

    var lastFinished: Boolean? = null

    /** True while RenderCollector sets the rating bars, so their listeners skip those changes. */
    var rendering = false

    /** The additional rating bars by category, and whether they were last shown expanded. */
    val ratingBars = mutableMapOf<DiscoveryRatingCategory, ScaleRatingBar>()

    var lastExpanded: Boolean? = null

    var scrollY = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            val sheet = dialog as BottomSheetDialog
            sheet.setOnShowListener(SheetShowListener(sheet, this))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createBindingView(inflater, container, DialogDiscoveryBookBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect(RenderCollector(this@DiscoveryBookDialogFragment, 1))
            }
        }
    }

    companion object {
        fun newInstance(bookId: Long, sponsored: Boolean, hasMainReview: Boolean) =
            DiscoveryBookDialogFragment().apply {
                arguments = bundleOf("book_id" to bookId, "sponsored" to sponsored, "has_main_review" to hasMainReview)
            }
    }
}
