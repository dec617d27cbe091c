/*
 * Shows books in a three-column grid with a costume icon and an empty state, driven by an injected
 * presenter. onViewCreated attaches the fragment, wires the grid and back button, then starts the
 * book and costume loads, whose results return through the View callbacks; tapping a book opens a
 * detail dialog.
 */
package com.velrefen.draletra.ui.infographic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentInfographicListBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import org.koin.android.ext.android.inject

class InfographicListFragment : BaseBindingFragment<FragmentInfographicListBinding>(), InfographicsListContract.View {

    private val presenter: InfographicsListPresenter<InfographicsListContract.View> by inject()
    /**
     * Built lazily on first access, which happens in onViewCreated; each item tap goes to
     * openInfographicDialog.
     */
    private val adapter: InfographicsRVAdapter by lazy { createAdapter() }

    private fun createAdapter(): InfographicsRVAdapter {
        return InfographicsRVAdapter(
            listener = ::openInfographicDialog
        )
    }

    /**
     * The book's localId and rating are handed to the dialog.
     */
    private fun openInfographicDialog(book: BookModel) {
        childFragmentManager.showDialogOnce(
            InfographicsDialogFragment.newInstance(book.localId, book.ratingFloat)
        )
    }

    /**
     * Takes a View only to match View.OnClickListener, so it can be passed as a method reference
     * to the back button.
     */
    private fun openTabContainer(@Suppress("UNUSED_PARAMETER") view: View) {
        findTabContainer().popBackStack(true)
    }

    override fun showCostumeIcon(costumeModel: StoreBlooCostumeModel) {
        binding.blueDudeIcon.loadCostumeImage(costumeModel)
    }

    override fun showEmptyState() {
        // The costume icon is shown together with the empty view and hidden again by
        // hideEmptyState.
        binding.blueDudeIcon.visibility = View.VISIBLE
        binding.emptyStateView.visibility = View.VISIBLE
    }

    override fun showBooks(books: List<BookModel>) {
        // Clears before adding so each call replaces the grid's contents instead of appending to
        // them.
        adapter.clearItems()
        adapter.addAllItems(books)
    }

    override fun hideEmptyState() {
        binding.blueDudeIcon.visibility = View.GONE
        binding.emptyStateView.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateBinding(
            inflater,
            container,
            FragmentInfographicListBinding::inflate
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the loads below start, so the presenter has a view to report their
        // results to.
        presenter.attachView(this)
        binding.recyclerView.layoutManager = GridLayoutManager(activity, 3)
        binding.recyclerView.adapter = adapter
        binding.backButton.setOnClickListener(::openTabContainer)
        presenter.observeBooks()
        presenter.loadStoreCostume()
    }
}
