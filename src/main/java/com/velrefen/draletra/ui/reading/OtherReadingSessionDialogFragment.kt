/*
 * Wires a reading session dialog's controls to its events and dialogs. A tap on the reading info
 * of a book that is not an audio book asks for the set-page dialog with the book's page count. The
 * quote dialog's listeners forward text changes and clear the preview on dismiss. The sound and
 * favorites buttons open their dialogs only inside proHelper.requirePro's block, and resuming the
 * fragment tells the view model.
 */
package com.velrefen.draletra.ui.reading

// Left out of the build (README): the first commit's statements of ReadingSessionDialogFragment written
// against another version of the reading session classes this version has none of: the set-page event
// (ReadingSessionEvents.ShowSetPageDialog), MainActivity.showSoundscapeButtonIfNeeded, AddQuoteDialog's
// listeners (onAddQuoteClickListener, onQuoteTextChangeListener, onDismissListener, OnQuoteTextChange),
// ReadingSessionDialogViewModel.onResumed and the sound mixer (SoundMixerDialog, soundList) and favorites
// (FavoritesBottomSheetDialog) dialogs, found nowhere in the tree.

import android.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.databinding.FragmentContinueReadingBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.reading.events.ReadingSessionEvents
import kotlinx.coroutines.launch

class OtherReadingSessionDialogFragment : ReadingSessionDialogFragment() {

    fun bindViews(bookModel: BookModel) {
        viewBinding!!.apply {
            // Audio books get no handler on readingInfo from this branch.
            if (bookModel.isAudioBook) {
            } else {
                readingInfo.setOnClickListener {
                    handleEvent(ReadingSessionEvents.ShowSetPageDialog(totalPages = bookModel.totalPages))
                }
            }
        }
        (requireActivity() as MainActivity).showSoundscapeButtonIfNeeded()
    }

    fun showAddQuoteDialog() {
        quoteDialog?.apply {
            // The listener returns true at once, reporting the menu click as handled; the quote
            // dialog itself is opened, with null, only inside requirePro's block.
            onAddQuoteClickListener = PopupMenu.OnMenuItemClickListener {
                proHelper.requirePro(parentFragmentManager) {
                    showAddQuoteDialog(null)
                }

                true
            }
            // Both this callback and the dismiss one check isAdded, so events that come once the
            // quote dialog is null or no longer added are dropped.
            onQuoteTextChangeListener = { text ->
                if (quoteDialog?.isAdded == true) {
                    handleEvent(ReadingSessionEvents.OnQuoteTextChange(text))
                }
            }
            onDismissListener = {
                if (quoteDialog?.isAdded == true) {
                    // The label names this fragment, because inside apply the quote dialog is the
                    // receiver.
                    this@OtherReadingSessionDialogFragment.viewBinding?.previewQuote?.text = ""
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResumed()
    }

    private fun FragmentContinueReadingBinding.initViews() {
        soundButton.setOnClickListener {
            proHelper.requirePro(parentFragmentManager) {
                // The coroutine runs on the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed; the dialog is shown on the child fragment manager.
                lifecycleScope.launch {
                    val soundDialog = SoundMixerDialog(
                        viewModel.soundList,
                    )
                    soundDialog.show(childFragmentManager, "soundDialog")
                }
            }
        }
        favoriteButton.setOnClickListener {
            proHelper.requirePro(parentFragmentManager) {
                // onFavoriteClose gets an empty block, so closing favorites triggers nothing here.
                FavoritesBottomSheetDialog.Builder()
                    .onFavoriteClose {}
                    .show(childFragmentManager)
            }
        }
    }
}
