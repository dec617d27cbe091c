/*
 * Shows a dialog where the user picks a sort order, hide switches and a library view, and hands
 * the saved FilterModel back through a callback. onViewCreated starts collecting the view model's
 * state into BookFiltersStateCollector, which fills the controls. The select button makes the view
 * model read those controls and save them. On success the collector calls onFiltersSaved and
 * dismisses the dialog. Sizing runs in onStart and again each time the state is bound.
 */
package com.velrefen.draletra.ui.myBooks.bookFilters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.BookSortDialogItemBinding
import com.velrefen.draletra.databinding.SortDialogBinding
import com.velrefen.draletra.models.FilterModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookFiltersDialogFragment : BaseBindingDialogFragment<SortDialogBinding>(
    DialogStyle.MATCH_WIDTH
) {

    /**
     * Must be set before the view is created, or the dialog closes itself at once; the collector
     * calls it with the saved model.
     */
    var onFiltersSaved: ((FilterModel) -> Unit)? = null
    val viewModel: BookFiltersDialogViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, SortDialogBinding::inflate)
    }

    override fun onStart() {
        super.onStart()
        applyDialogSize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With nothing to receive the result, the dialog closes without binding or loading
        // anything into its controls.
        if (onFiltersSaved == null) {
            dismiss()
            return
        }
        with(binding) {
            // The state flow replays its latest value, so this collector still gets the loaded
            // filters if loading finished before collection began.
            lifecycleScope.launch {
                viewModel.uiState.collect(BookFiltersStateCollector(this@BookFiltersDialogFragment))
            }

            sortAddDate.bindSortItem(R.string.by_add_date, R.string.newest_first, R.string.oldest_first)
            sortFinishedDate.bindSortItem(R.string.by_finished_date, R.string.newest_first, R.string.oldest_first)
            sortStartDate.bindSortItem(R.string.by_start_date, R.string.newest_first, R.string.oldest_first)
            sortBookName.bindSortItem(R.string.sort_book_name, R.string.a_z, R.string.z_a)
            sortAuthorName.bindSortItem(R.string.sort_author, R.string.a_z, R.string.z_a)
            // The author row shows only its two options, with no criterion label.
            sortAuthorName.sortCriteriaRegion.visibility = View.GONE
            libraryViewOptions.root.setBackgroundResource(R.drawable.book_filters_segment_surface)

            closeBtn.setOnClickListener { dismiss() }

            // Passes the whole binding; the view model reads the checked states at the moment of
            // the tap.
            selectBtn.setOnClickListener { viewModel.setFilters(this) }
            // All ten option buttons of the five sort rows are wired here, so a new row needs both
            // of its buttons added to this list.
            sortAuthorName.sortFirstOptionButton.setRadioListener()
            sortAuthorName.sortSecondOptionButton.setRadioListener()
            sortAddDate.sortFirstOptionButton.setRadioListener()
            sortAddDate.sortSecondOptionButton.setRadioListener()
            sortFinishedDate.sortFirstOptionButton.setRadioListener()
            sortFinishedDate.sortSecondOptionButton.setRadioListener()
            sortStartDate.sortFirstOptionButton.setRadioListener()
            sortStartDate.sortSecondOptionButton.setRadioListener()
            sortBookName.sortFirstOptionButton.setRadioListener()
            sortBookName.sortSecondOptionButton.setRadioListener()
        }
    }

    /**
     * Fills one row's label and option texts. Each button's content description is "criterion,
     * option", so a screen reader announces both. If the fragment is detached, context is null and
     * the row stays unfilled.
     */
    fun BookSortDialogItemBinding.bindSortItem(
        sortCriteriaRes: Int,
        firstOptionRes: Int,
        secondOptionRes: Int
    ) {
        val context = context ?: return

        sortCriteriaTv.text = context.getString(sortCriteriaRes)
        sortFirstOption.text = context.getString(firstOptionRes)
        sortSecondOption.text = context.getString(secondOptionRes)
        sortFirstOptionButton.contentDescription = "${context.getString(sortCriteriaRes)}, " +
            context.getString(firstOptionRes)
        sortSecondOptionButton.contentDescription = "${context.getString(sortCriteriaRes)}, " +
            context.getString(secondOptionRes)
    }


    fun RadioButton.setRadioListener() {
        setOnCheckedChangeListener(br.CheckedChangeListener(0, this, this@BookFiltersDialogFragment))
    }

    /**
     * Width is 85% of the available width, capped at 440dp; for example, 1080px at density 2.75
     * gives min(918, 1210) = 918. Height is the card's measured height plus its vertical margins,
     * capped at 94% of the height left after the system bars.
     */
    fun applyDialogSize() {
        val window = requireActivity().window.decorView
        val displayMetrics = resources.displayMetrics

        val rootInsets = ViewCompat.getRootWindowInsets(window)?.getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        val verticalInset = rootInsets?.let { it.top + it.bottom } ?: 0
        // Before layout the decor view reports 0, so the display size is used instead.
        val availableWidth = window.width.takeIf { it > 0 } ?: displayMetrics.widthPixels
        val availableHeight = (window.height.takeIf { it > 0 } ?: displayMetrics.heightPixels) - verticalInset

        val maxWidth = (availableWidth * 0.85f).toInt()
        val targetWidth = minOf(maxWidth, (440 * displayMetrics.density).toInt())
        val contentLayoutParams = binding.optionsCard.layoutParams as ViewGroup.MarginLayoutParams
        // The card is measured at the exact target width minus its side margins, with unbounded
        // height, to find its natural height.
        binding.optionsCard.measure(
            View.MeasureSpec.makeMeasureSpec(
                targetWidth - contentLayoutParams.leftMargin - contentLayoutParams.rightMargin,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = binding.optionsCard.measuredHeight +
            contentLayoutParams.topMargin +
            contentLayoutParams.bottomMargin
        val maxHeight = (availableHeight * 0.94f).toInt()

        // Runs only when the dialog and its window exist.
        dialog?.window?.apply {
            setLayout(targetWidth, minOf(targetHeight, maxHeight))
            setDimAmount(0.6f)
        }
    }
}
