/*
 * Full-screen dialog that searches for book covers and hands the chosen one back. setupViews
 * builds a starting query from the title and author passed to newInstance, fills the search box
 * and asks the view model to load covers. observeUiState then feeds each state to
 * UiStateCollector, which fills coverAdapter. Tapping a cover calls selectBookListener with a new
 * BookModel that carries only that image URL, then closes the dialog. The listener is set with
 * setSelectBookListener and lives only in this instance, not in the arguments.
 */
package com.velrefen.draletra.ui.covers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentCoverListBinding
import com.velrefen.draletra.models.book.BookModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CoverListDialogFragment :
    BaseBindingDialogFragment<FragmentCoverListBinding>(DialogStyle.FULLSCREEN) {

    private val viewModel: CoverListViewModel by viewModel()
    internal var selectBookListener: ((BookModel) -> Unit)? = null

    /**
     * Internal so UiStateCollector can clear and fill it; if no listener is set, tapping a cover
     * still dismisses the dialog.
     */
    internal val coverAdapter: CoverAdapter =  CoverAdapter(
        coverListener = { covertUrl ->
            selectBookListener?.run {
                this.invoke(BookModel().apply {
                    imageUrl = covertUrl
                })
            }
            dismissAllowingStateLoss()
        }
    )

    fun setSelectBookListener(selectBookListener: (BookModel) -> Unit) {
        this.selectBookListener = selectBookListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflateBinding(inflater, container, FragmentCoverListBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeUiState()
    }

    private fun setupViews() {
        val bindingData = requireBinding()
        val title = arguments?.getString(KEY_BOOK)
        val author = arguments?.getString(KEY_AUTHOR)
        // Blank parts leave spaces that trim removes: title Dune with an empty author joins to
        // Dune plus a space, which trims to Dune.
        val queryText = listOf(title, author)
            .joinToString(separator = " ")
            .trim()

        with(bindingData) {
            coverList.layoutManager = GridLayoutManager(activity, 2)
            coverList.adapter = coverAdapter
            closeButton.setOnClickListener { dismissAllowingStateLoss() }
            searchInput.setText(queryText)
            viewModel.loadCovers(queryText)
            // Any editor action, not only a search key, reloads with the current text; returning
            // false leaves the event unconsumed.
            searchInput.setOnEditorActionListener { _, _, _ ->
                viewModel.loadCovers(searchInput.text?.toString().orEmpty())
                hideKeyboard(searchInput)
                false
            }
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and
            // restarts on return, so states are applied only while the dialog is visible.
            viewModel.state
                .flowWithLifecycle(lifecycle)
                .collect(
                    UiStateCollector(this@CoverListDialogFragment)
                )
        }
    }

    companion object {
        private const val KEY_BOOK = "KEY_BOOK"
        private const val KEY_AUTHOR = "KEY_AUTHOR"

        fun newInstance(
            bookName: String,
            bookAuthor: String
        ) = CoverListDialogFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_BOOK, bookName)
                putString(KEY_AUTHOR, bookAuthor)
            }
        }
    }
}
