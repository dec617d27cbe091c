/*
 * Finishes a book. The dialog holds an overall rating bar, a finish date that cannot be later than
 * today, and an optional list of per-type ratings fetched for the book. Every save, share or
 * add-rating tap publishes one fragment result under FINISH_READING_RESULT with the overall
 * rating, the share flag, copied ratings (or null) and the date timestamp. newInstance sets the
 * book id, the rating-only flag and the starting rating. Rating-only mode loads the ratings list
 * right away.
 */
package com.velrefen.draletra.ui.ratings.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.twodoor.draletra.R
import com.velrefen.draletra.afterMeasured
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.currentDate
import com.velrefen.draletra.databinding.DialogFinishReadingBinding
import com.velrefen.draletra.formatDate
import com.velrefen.draletra.hideView
import com.velrefen.draletra.ui.ratings.adapter.RatingsDialogLVAdapter
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.usecase.FetchRatingsForBookUseCase
import java.util.Locale
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class FinishBookDialog : BaseBindingDialogFragment<DialogFinishReadingBinding>(DialogStyle.MATCH_WIDTH) {

    private val fetchRatingsUseCase: FetchRatingsForBookUseCase by inject()
    /**
     * Epoch milliseconds, set when the instance is created. It is replaced only by a date picked
     * in the picker, and it is sent as FINISH_READING_DATE.
     */
    private var timestamp: Long = System.currentTimeMillis()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialogSize = 0 to 200
        dismissOnTouchOutside = true
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, DialogFinishReadingBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = viewBinding

        val cbAddSession = binding.cbAddSession
        val tvAddRating = binding.tvAddRating
        val tvModuleDate = binding.tvModuleDate

        // Missing arguments give false.
        val onlyRating = arguments?.getBoolean(ONLY_RATING, false) ?: false

        // Is 0f when RATING is absent, which is the case when newInstance got a null rating.
        val initialRating = arguments?.getFloat(RATING, 0f) ?: 0f
        binding.rbFinishReadingRating.rating = initialRating

        // The label shows today's date, while timestamp still holds the creation time until a date
        // is picked.
        tvModuleDate.text = currentDate().formatDate("dd MMM yyyy")
        tvModuleDate.afterMeasured {
            // Picking a finish date, limited to today at the latest
            binding.tvModuleDate.setOnClickListener {
                // The end bound limits the months shown; the validator disables days after now.
                val constraintsBuilder =
                    CalendarConstraints.Builder().setEnd(System.currentTimeMillis())
                        .setValidator(DateValidatorPointBackward.now())

                // The picker opens on the last chosen timestamp, which is the creation time on
                // first use.
                val builder = MaterialDatePicker.Builder.datePicker()
                    .setSelection(timestamp)
                    .setCalendarConstraints(constraintsBuilder.build())

                val picker = builder.build()
                // Saving the picked value into timestamp is what lets publishResult send it. The
                // label is then reformatted from the same value.
                picker.addOnPositiveButtonClickListener {
                    timestamp = it
                    binding.tvModuleDate.text = java.util.Date(it).formatDate("dd MMM yyyy")
                }
                // Shown on parentFragmentManager, the same manager that receives the result.
                picker.show(parentFragmentManager, picker.toString())
            }
        }

        binding.btnSave.setOnClickListener {
            // Publishing comes before dismiss, because publishResult reads viewBinding.
            publishResult(false)
            dismiss()
        }

        // Publishes with share set to true and leaves the dialog open.
        binding.btnShareToFriend.setOnClickListener { publishResult(true) }

        // Publishes with share set to false and hides the pages list, without dismissing.
        tvAddRating.setOnClickListener {
            publishResult(false)
            binding.rvSharablePages.hideView()
        }

        // In rating-only mode the title and label change and the session checkbox is hidden. The
        // ratings list is loaded, and the pages list is hidden again 100 ms later on the main
        // thread.
        if (onlyRating) {
            binding.dialogTitle.text = context?.getString(R.string.rate_book_simple)?.uppercase(Locale.ROOT)
            cbAddSession.hideView()
            tvAddRating.text = getString(R.string.more_ratings)

            loadRatings()
            Handler(Looper.getMainLooper()).postDelayed(
                { binding.rvSharablePages.hideView() },
                100
            )
        }

        // The date label is enabled only while the session checkbox is checked. Its starting state
        // comes from the layout.
        cbAddSession.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.tvModuleDate.isEnabled = isChecked
        }

        // A coroutine started on the lifecycle scope also hides the pages list.
        lifecycleScope.launch {
            binding.rvSharablePages.hideView()
        }
    }

    /**
     * Runs only when a context is attached and BOOK_ID is present. Each emission from the flow
     * builds a new adapter that replaces the previous one, so edits made on an earlier adapter are
     * not seen by publishResult.
     */
    internal fun loadRatings() {
        context?.let { context ->
            val binding = viewBinding
            val addRatingsLv = binding.ratingsLayout
            arguments?.getString(BOOK_ID)?.let { bookId ->
                lifecycleScope.launch {
                    fetchRatingsUseCase.fetchRatingsForBook(bookId).map {
                        RatingsDialogLVAdapter(context, it)
                    }.collect { ratingsDialogLVAdapter ->
                        addRatingsLv.adapter = ratingsDialogLVAdapter
                    }
                }
            }
        }
    }

    /**
     * Ratings stay null unless ratingsLayout holds a RatingsDialogLVAdapter. For example, if
     * loadRatings has not set one yet, FINISH_READING_RATINGS is null while the rating, share flag
     * and date are still sent.
     */
    fun publishResult(share: Boolean) {
        val binding = viewBinding
        var ratings: ArrayList<RatingModel>? = null

        if (binding.ratingsLayout.adapter is RatingsDialogLVAdapter) {
            (binding.ratingsLayout.adapter as RatingsDialogLVAdapter).apply {
                ratings = copyRatings()
            }
        }
        val result = bundleOf(
            "FINISH_READING_RATING" to binding.rbFinishReadingRating.rating,
            "FINISH_READING_SHARE" to share,
            "FINISH_READING_RATINGS" to ratings,
            "FINISH_READING_DATE" to timestamp
        )
        // A listener for this key on parentFragmentManager receives the bundle. With no listener,
        // a later call replaces the stored result.
        parentFragmentManager.setFragmentResult("FINISH_READING_RESULT", result)
    }

    companion object {

        const val BOOK_ID = "BOOK_ID"
        const val ONLY_RATING = "ONLY_RATING"
        const val RATING = "RATING"

        /**
         * A null rating leaves RATING out of the arguments, so the dialog starts at 0f.
         */
        fun newInstance(bookId: String, onlyRating: Boolean, rating: Float?): FinishBookDialog {

            return FinishBookDialog().apply {
                arguments = bundleOf().apply {
                    putString(BOOK_ID, bookId)
                    putBoolean(ONLY_RATING, onlyRating)
                    rating?.let {
                        putFloat(RATING, rating)
                    }
                }
            }
        }
    }
}
