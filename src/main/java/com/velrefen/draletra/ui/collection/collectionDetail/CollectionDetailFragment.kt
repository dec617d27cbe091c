/*
 * Shows the books of one collection in a three-column grid and lets the user switch into an edit
 * mode, rename the collection and open a book. The collection id comes in through the fragment
 * arguments and is read back in onCreate. Once the view exists, a coroutine on the main thread
 * attaches the fragment to the presenter, asks it to load the books and the costume, then wires
 * the buttons. The presenter reports back through the view methods below, and the adapter is
 * created by whichever of showBooks or showEmptyState runs first. The edit button's handler reads
 * the adapter, so it needs one of those two to have run.
 */
package com.velrefen.draletra.ui.collection.collectionDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentCollectionDetailBinding
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.showView
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.usecase.HasBooksLimitUseCase
import com.velrefen.draletra.ui.bookDetails.BookDetailFragment
import com.velrefen.draletra.ui.collection.AddCollectionDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CollectionDetailFragment : BaseBindingFragment<FragmentCollectionDetailBinding>(), CollectionDetailContract.View {

    companion object {
        /**
         * A null id is stored as is; the load then runs with a null id and the edit button is
         * hidden.
         */
        fun newInstance(collectionId: String?): CollectionDetailFragment {
            val fragment = CollectionDetailFragment()
            val args = Bundle()
            args.putString("COLLECTION_ID", collectionId)
            fragment.arguments = args
            return fragment
        }
    }

    var collectionId: String? = null
    /**
     * Runs when the back button is pressed and again in onDestroyView, so one exit can run it
     * twice.
     */
    var onDestroyCallback: (() -> Unit)? = null
    /**
     * Kept so onDestroyView can cancel it, because a plain CoroutineScope is not tied to the
     * fragment's lifecycle.
     */
    private var loadJob: Job? = null
    lateinit var adapter: CollectionDetailAdapter<BookModel>
    val storeRepository: StoreRepository by inject()
    val bookRepository: BookRepository by inject()
    val collectionRepository: CollectionRepository by inject()
    private val hasBooksLimitUseCase: HasBooksLimitUseCase by inject()

    /**
     * Starts true, so the first tap on the edit button enters edit mode and the second one saves.
     */
    var isViewMode = true

    /**
     * Lazy because requireContext() throws until the fragment is attached; it is first touched
     * inside the load coroutine, after onViewCreated.
     */
    val presenter: CollectionDetailPresenter<CollectionDetailContract.View> by lazy {
        CollectionDetailPresenter(
            requireContext(),
            bookRepository,
            collectionRepository,
            storeRepository,
            hasBooksLimitUseCase,
            subscriptionManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let{
            collectionId = it.getString("COLLECTION_ID")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflateBinding(inflater, container, savedInstanceState, FragmentCollectionDetailBinding::inflate)

    override fun onDestroyView() {
        loadJob?.cancel()
        onDestroyCallback?.invoke()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding { binding ->
            launchDataLoad(binding)
        }
    }

    private fun launchDataLoad(binding: FragmentCollectionDetailBinding) {
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // Attaching comes first so the presenter has a view to call back while the loads below
            // run.
            presenter.attachView(this@CollectionDetailFragment)
            presenter.loadCollectionBooks(this@CollectionDetailFragment.collectionId)
            presenter.loadBlooCostume()
            setupEditListener()
            if (collectionId == null) {
                binding.editBtn.visibility = View.GONE
            }
            binding.backBtn.setOnClickListener {
                onDestroyCallback?.invoke()
                findTabContainer().popFragment()
            }
            binding.editNameImg.setOnClickListener {
                showAddCollectionDialog()
            }
        }

    }

    private fun setupEditListener() {
        withBinding {binding ->
            binding.editBtn.setOnClickListener {
                isViewMode = !isViewMode
                // Toggling back saves the books to the collection and refreshes the lists
                if (isViewMode) {
                    // Throws if neither showBooks nor showEmptyState has created the adapter yet.
                    // The loading view shown next is hidden again by dismiss or showEmptyState.
                    presenter.addBooksToCollection(adapter.getItems())
                    binding.editBtn.setImageResource(R.drawable.ic_edit_collection)
                    binding.editNameImg.hide()
                    showLoading()
                } else {
                    presenter.startEditMode()
                    // The rename icon appears only when the presenter allows it, but it is hidden
                    // on every save.
                    if(presenter.canDeleteCollection()) {
                        binding.editNameImg.showView()
                    }
                    binding.editBtn.setImageResource(R.drawable.ic_check)
                }
            }
        }
    }

    private fun showAddCollectionDialog() {
        val addCollectionDialog = AddCollectionDialog.newInstance(true)
        addCollectionDialog.setOnNameSelectedListener { name ->
            presenter.renameCollection(name)
            // The title changes at once and does not wait for the rename to finish.
            binding.titleTxt.text = name
        }
        childFragmentManager.showDialogOnce(addCollectionDialog)
    }


    override fun showBooks(books: List<Any>) {
        // The adapter is built on first use so it exists by the time the presenter sends data.
        if (!::adapter.isInitialized) {
            initAdapter()
        }
        adapter.setItems(books)
    }

    private fun initAdapter() {
        adapter = CollectionDetailAdapter(
            { bookId -> openBookDetail(bookId) },
            { itemPosition ->
                adapter.notifyItemChanged(itemPosition)
            }
        )
        withBinding {
            binding.recyclerView.layoutManager = GridLayoutManager(activity, 3)
            binding.recyclerView.adapter = adapter
        }
    }

    override fun setEditMode(editMode: Boolean) {
        // The editMode flag is not read; only the collection id is passed to the adapter's title.
        adapter.setTitle(collectionId)
    }

    override fun showEmptyState() {
        // Also created here so a tap on the edit button in an empty collection still finds an
        // adapter.
        if (!::adapter.isInitialized){
            initAdapter()
        }
        withBinding { binding ->
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.visibility = View.VISIBLE
            binding.loadingView.visibility = View.GONE
            binding.draletraDude.visibility = View.VISIBLE
            hideLoading()
        }

    }

    /**
     * Reverses showEmptyState: the grid is shown and the empty, loading and character views are
     * hidden.
     */
    override fun dismiss() {
        withBinding { binding ->
            binding.recyclerView.visibility = View.VISIBLE
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = View.GONE
            binding.draletraDude.visibility = View.GONE
            hideLoading()
        }
    }

    override fun showTitle(title: String?) {
        // Posted to the UI thread, so the presenter can call this from any thread.
        activity?.runOnUiThread {
            // The match is a case-insensitive contains, so "all_books" and "MY_ALL_BOOKS" both
            // show the localized label. A null title stays null and clears the text.
            val displayTitle = if (title?.contains("ALL_BOOKS", ignoreCase = true) == true) {
                requireContext().getString(R.string.all_books)
            } else {
                title
            }
            withBinding {binding ->
                binding.titleTxt.text = displayTitle
            }
        }
    }

    override fun showCostume(costume: StoreBlooCostumeModel) {
        withBinding {
            binding.draletraDude.loadCostumeImage(costume)
        }
    }

    private fun openBookDetail(bookId: String?) {
        val fragment = BookDetailFragment.newInstance(bookId)
        findTabContainer().showTab(fragment)
    }
}
