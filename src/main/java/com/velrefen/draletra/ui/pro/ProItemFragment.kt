/*
 * Shows one page of a pro-features carousel. The page index and optional book-cover URLs come from
 * the arguments bundle built by newInstance; onCreate reads the index, and onViewCreated picks the
 * title, image and description at that index from three parallel string arrays. When the user has
 * no book limit, the first entry of each array is dropped before indexing, so every position
 * shifts by one. On page 0, with a limit and cover URLs, the single image is hidden, up to four
 * covers are shown, and the subtitle shows the maximum book count.
 */
package com.velrefen.draletra.ui.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentProItemBinding
import com.velrefen.draletra.getDrawableId
import com.velrefen.draletra.loadImageUrl
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ProItemFragment : BaseBindingFragment<FragmentProItemBinding>() {

    private val useCase: HasBooksLimitUseCase by inject()
    /**
     * Set only from the arguments in onCreate, and stays 0 when no position argument is present.
     */
    var position: Int = 0
        private set

    private fun setImageByName(view: ImageView, name: String) {
        getDrawableId(name, requireContext())?.let { view.setImageResource(it) }
    }

    /**
     * The same index is removed from all three lists so they stay aligned; when a limit exists the
     * lists are left untouched.
     */
    private fun removeFirstItems(
        hasBooksLimit: Boolean,
        title: MutableList<String>,
        desc: MutableList<String>,
        url: MutableList<String>
    ) {
        // Remove unnecessary items based on book limit
        if (!hasBooksLimit) {
            title.removeAt(0)
            desc.removeAt(0)
            url.removeAt(0)
        }
    }

    /**
     * True only on page 0 when a limit exists and at least one cover URL was passed; a null list
     * counts as empty.
     */
    private fun hasCoverBooks(
        hasBooksLimit: Boolean,
        coverUrls: ArrayList<String>?
    ) =
        hasBooksLimit && !coverUrls.isNullOrEmpty() && position == 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply { position = getInt(ARGUMENT_POSITION, 0) }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, FragmentProItemBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle scope, so this work is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {

            val coverUrls = arguments?.getSerializable(ARGUMENT_BOOK_COVERS) as? ArrayList<String>
            val title = resources.getStringArray(R.array.pro_title).toMutableList()
            val desc = resources.getStringArray(R.array.pro_desc).toMutableList()
            val url = resources.getStringArray(R.array.pro_url).toMutableList()

            val application = binding
            val model = useCase.checkBooksLimit()
            val maxBooks = model.maxBooks
            val hasBooksLimit = model.hasBooksLimit

            // Remove unnecessary items based on book limit
            removeFirstItems(hasBooksLimit, title, desc, url)

            // Set title
            application.titleTv.text = title[position]

            // Set image
            setImageByName(application.proImage, url[position])

            // Prepare text
            application.subtitleTv.text = desc[position]

            if (hasCoverBooks(hasBooksLimit, coverUrls)) {
                application.proImage.isVisible = false

                // Covers are filled in reverse order: index 3 goes to firstCover and index 0 to
                // fourthCover. getOrNull yields null for missing entries, so with two URLs the
                // first and second covers receive null.
                application.booksCoversBinding.firstCover.loadImageUrl(coverUrls?.getOrNull(3))
                application.booksCoversBinding.secondCover.loadImageUrl(coverUrls?.getOrNull(2))
                application.booksCoversBinding.thirdCover.loadImageUrl(coverUrls?.getOrNull(1))
                application.booksCoversBinding.fourthCover.loadImageUrl(coverUrls?.getOrNull(0))

                application.subtitleTv.text = context?.getString(R.string.account_pro_desc, maxBooks)
            } else if (title.size == 7 && position == 0) {
                // Reached on page 0 when seven titles remain; desc[0] is used as a format pattern
                // with maxBooks as its argument.
                application.subtitleTv.text = String.format(
                    desc[position],
                    maxBooks
                )
            }
        }
    }

    companion object {
        private const val ARGUMENT_POSITION = "position"
        private const val ARGUMENT_BOOK_COVERS = "BOOKS_COVERS"

        /**
         * position must be a valid index into the arrays after trimming, or the lookups in
         * onViewCreated throw.
         */
        fun newInstance(position: Int, coverUrls: ArrayList<String>?): ProItemFragment {
            val fragment = ProItemFragment()
            val bundle = Bundle()
            bundle.putInt(ARGUMENT_POSITION, position)
            bundle.putSerializable(ARGUMENT_BOOK_COVERS, coverUrls)
            fragment.arguments = bundle
            return fragment
        }
    }
}
