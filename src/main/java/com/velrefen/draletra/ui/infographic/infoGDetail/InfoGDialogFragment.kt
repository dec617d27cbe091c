/*
 * Shows a full-screen dialog for a single book and can start sharing its name by itself.
 * newInstance packs a share flag, a book id and an optional rating into the arguments.
 * onViewCreated reads those arguments back to fill the view, wire the share click and decide
 * whether to fire it. A book given through setBook before the view is created takes priority; only
 * without one is the book fetched from BookRepository by the id.
 */
package com.velrefen.draletra.ui.infographic.infoGDetail

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseShareDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentInfoGBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.repositories.BookRepository

class InfoGDialogFragment :
    BaseShareDialogFragment<FragmentInfoGBinding>(DialogStyle.FULLSCREEN) {

    private var book: BookModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(inflater, container, FragmentInfoGBinding::inflate)
    }

    companion object {
        /**
         * The share flag and book id are always stored, the id possibly as null, while the rating
         * is stored only when one is given.
         */
        fun newInstance(shouldShare: Boolean = false, bookId: String? = null, rating: Float? = null): InfoGDialogFragment {
            return InfoGDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("SHOULD_SHARE", shouldShare)
                    putString("KEY_BOOK_ID", bookId)
                    rating?.let {
                        putFloat("RATING_ARG", it)
                    }
                }
            }
        }
    }

    fun setBook(book: BookModel?) {
        this.book = book
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val infoG = viewBinding

        if (book == null) {
            val bookId = arguments?.getString("KEY_BOOK_ID")
            book = BookRepository.getBookById(bookId)
        }
        if (book != null) {
            // A zero rating argument falls back to the book's own rating
            val rating = if (arguments?.getFloat("RATING_ARG") == 0f) {
                // Bundle.getFloat returns 0f for a missing key, so a dialog created without a
                // rating also uses the book's rating. If arguments is null, the comparison is
                // false and the else branch gives null, so the elvis makes the rating 0f.
                book?.ratingFloat_2
            } else {
                arguments?.getFloat("RATING_ARG")
            } ?: run {
                0f
            }
            infoG.c.populateViews(book!!, rating)
            configureShareView(infoG.c)

            infoG.d.setOnClickListener { view -> shareBookName(view) }
            val shouldShare = arguments?.getBoolean("SHOULD_SHARE") == true
            if (shouldShare) {
                // The click is posted on the main looper with a 100 ms delay rather than run
                // inside onViewCreated.
                Handler(Looper.getMainLooper()).postDelayed({
                    performShareClick(infoG)
                }, 100L)
            }
        } else {
            // With no book found there is nothing to show, so the dialog closes; the state-loss
            // variant does not throw if state was already saved.
            dismissAllowingStateLoss()
        }
    }

    private fun performShareClick(binding: FragmentInfoGBinding) {
        binding.d.performClick()
    }

    /**
     * The book's name is formatted into the title_share_link string and handed to shareText.
     */
    private fun shareBookName(view: View) {
        val text = requireContext().getString(R.string.title_share_link, book?.name)
        shareText(text)
    }
}
