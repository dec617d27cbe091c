package com.velrefen.draletra.ui.main.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.collectors.CarouselBookCallback
import app.collectors.CarouselClickListener
import app.collectors.CreatedLifecycleCollector
import app.collectors.StartedLifecycleCollector
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.addBook.single.AddBookViewModel
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.SharedViewModel
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.main.carousel.models.MainScreenEmptyState
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookDetailsViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.BookListViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.CollectionsViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import com.velrefen.draletra.ui.main.carousel.viewmodel.WrapUpViewModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The carousel library tab (root of the carousel menu item): the user's books in a swipeable
 * carousel with the selected book's details below. Its state collectors and click listeners live in
 * app.collectors; this class holds what they read and call.
 */
class MainCarouselFragment : BaseBindingFragment<MainCarouselFragmentBinding>() {

    val bookListViewModel: BookListViewModel by viewModel()
    val bookDetailsViewModel: BookDetailsViewModel by viewModel()
    val collectionsViewModel: CollectionsViewModel by viewModel()
    val addBookViewModel: AddBookViewModel by viewModel()
    val sharedViewModel: SharedViewModel by activityViewModel()
    val wrapUpViewModel: Lazy<WrapUpViewModel> = viewModel()
    val importViewModel: Lazy<ImportViewModel> = viewModel()

    val firebaseRemoteConfig: FirebaseRemoteConfig by inject()
    val shouldShowAddBookPaywallUseCase: ShouldShowAddBookPaywallUseCase by inject()

    var mainScreenCommonLogic: MainScreenCommonLogic? = null
    lateinit var bookDetailsLogic: CommonBookDetailsLogic

    var carouselAdapter: MainCarouselRecyclerViewAdapter? = null
    var selectedBookId: String? = null

    /** The last swipe progress of the card stack (0 when no swipe is under way). */
    var swipeProgress = 0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater, container, MainCarouselFragmentBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainScreenCommonLogic = MainScreenCommonLogic(
            this, parentFragmentManager, proHelper, firebaseRemoteConfig,
            subscriptionManager, shouldShowAddBookPaywallUseCase,
        )
        val binding = binding ?: return
        // The details panel is the book detail screen's layout, filled by its binder; its events go to BookDetailsEventHandler.
        bookDetailsLogic = CommonBookDetailsLogic(this, binding.bookDetailsFragment, dataStoreManager, proHelper, CarouselBookCallback(this, 5), subscriptionManager)
        // Here the carousel shows the covers: the views that only the details screen fills or wires (its cover, the
        // title rows of its header, Back) stay gone; its scroll holds the book's details, which take the panel.
        binding.bookDetailsFragment.run { listOf(bookCoverImg, title, authorText, ratingsAmount, genreText, pagesAmount, author, ratingText, backButton).forEach { it.hide() } }
        // A cover tapped picks its book: the panel shows it, and it stays picked when the books reload.
        binding.carousel.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) = view.setOnClickListener {
                val adapter = carouselAdapter ?: return@setOnClickListener
                selectedBookId = adapter.currentList.getOrNull(binding.carousel.getChildAdapterPosition(view))?.localId ?: return@setOnClickListener
                scrollToBook(adapter, selectedBookId)
            }
            override fun onChildViewDetachedFromWindow(view: View) = Unit
        })
        binding.collectionsView.setOnClickListener(CarouselClickListener(this, 0))
        binding.addBtn.setOnClickListener(CarouselClickListener(this, 1))
        binding.searchIcon.setOnClickListener(CarouselClickListener(this, 3))
        binding.filterBtn.setOnClickListener(CarouselClickListener(this, 4))
        binding.settingsImg.setOnClickListener(CarouselClickListener(this, 5))
        binding.selectedCollectionTv.setOnClickListener(CarouselClickListener(this, 6))
        binding.getProTv.setOnClickListener(CarouselClickListener(this, 7))
        viewLifecycleOwner.lifecycleScope.launch { CreatedLifecycleCollector(this@MainCarouselFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { StartedLifecycleCollector(this@MainCarouselFragment)() }
        bookListViewModel.reloadBooks()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (activity as? MainActivity)?.W0(this, !hidden && isResumed)
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) (activity as? MainActivity)?.W0(this, true)
    }

    override fun onPause() {
        (activity as? MainActivity)?.X0(this, null)
        super.onPause()
    }

    /** A new carousel adapter over the current books; the selected (or first) book is shown. */
    fun initCarousel() {
        val adapter = MainCarouselRecyclerViewAdapter(BOOK_DIFF)
        carouselAdapter = adapter
        binding?.carousel?.adapter = adapter
        setBooks(bookListViewModel.books, scrollToBook = true)
    }

    fun shouldResetCarousel(): Boolean = carouselAdapter == null || binding?.carousel?.adapter == null

    fun resetLayoutState() {
        binding?.carousel?.layoutManager?.scrollToPosition(0)
    }

    /**
     * Shows [books] in the carousel: the copies it holds are replaced by these, the others are added
     * (the add-book form hands the book it saved; a reload hands the library); with no carousel yet
     * (an empty library), the library is loaded. The scroll shows the list once it is committed.
     */
    fun setBooks(books: List<BookModel>, scrollToBook: Boolean) {
        val adapter = carouselAdapter ?: return bookListViewModel.reloadBooks()
        adapter.submitVersion++
        adapter.submitList(adapter.currentList.map { held -> books.find { it.localId == held.localId } ?: held } +
            books.filter { book -> adapter.currentList.none { it.localId == book.localId } }) { if (scrollToBook) scrollToBook(adapter, null) }
    }

    /** Scrolls to [bookId], else to the selected book, else to the first one. */
    fun scrollToBook(adapter: MainCarouselRecyclerViewAdapter, bookId: String?) {
        val id = bookId ?: selectedBookId
        val index = adapter.currentList.indexOfFirst { it.localId == id }.coerceAtLeast(0)
        if (adapter.itemCount > 0) {
            binding?.carousel?.scrollToPosition(index)
            showBookDetails(adapter.currentList[index])
        }
    }

    fun reapplySelectedBook() {
        carouselAdapter?.let { scrollToBook(it, selectedBookId) }
    }

    fun showBookDetails(book: BookModel) {
        bookListViewModel.selectedBook = book
        val binding = binding ?: return
        binding.bookDetailsFragment.root.show()
        binding.carousel.show()
        binding.emptyStateBackground.hide()
        bookDetailsLogic.bindBookDetails(book, false)
        // A finished book shows its review (as the book detail screen does, BookDetailsViewUpdater); another hides the item.
        if (book.isBookFinsihed) bookDetailsLogic.bindReview(book.review.takeUnless { it.isNullOrEmpty() }?.let { BookReviewState.Review(it, book) } ?: BookReviewState.NoReview(book)) else binding.bookDetailsFragment.reviewItem.root.hide()
        // The characters summary arrives through bookDetailsViewModel.lansaLixFlow (CreatedLifecycleCollector).
        bookDetailsViewModel.summarizeBook(book)
        viewLifecycleOwner.lifecycleScope.launch {
            val ratings = bookDetailsViewModel.ratingsForBookUseCase(book.localId.orEmpty()).givenRatings
            if (bookListViewModel.selectedBook?.localId == book.localId) bookDetailsLogic.bindRatings(binding.bookDetailsFragment.ratingsLayout, book, ratings)
        }
    }

    fun showEmptyState(state: MainScreenEmptyState) {
        val binding = binding ?: return
        binding.emptyStateBackground.show()
        binding.carousel.hide()
        // An empty library holds no carousel: the next book added loads the library (setBooks).
        carouselAdapter = null
        binding.bookDetailsFragment.root.hide()
        if (state == MainScreenEmptyState.EMPTY_COLLECTION) binding.selectedCollectionTv.show()
    }

    fun setContentHidden(hidden: Boolean) {
        binding?.carousel?.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }

    fun showSelectedCollection(collections: List<CollectionModel>) {
        binding?.selectedCollectionTv?.text = collections.firstOrNull { it.isDefault }?.name ?: getString(com.twodoor.draletra.R.string.all_books)
    }

    /** Moves the cards behind the front one with the swipe; [touchEnded] settles them back. */
    fun updateCardStack(progress: Float, touchEnded: Boolean) {
        val carousel = binding?.carousel ?: return
        carousel.alpha = if (touchEnded) 1f else 1f - progress.coerceIn(0f, 1f) / 2
    }

    fun handleBookUserEvent(event: Any?) {
        bookListViewModel.reloadBooks()
    }

    /** A book changed elsewhere (a reading session, the details screen, a list): the books reload. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshBookDetail) = handleBookUserEvent(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshBookListEvent) = handleBookUserEvent(event)

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    suspend fun collectBooksFetchState(state: Flow<Boolean>) {
        state.collect { loading ->
            if (loading) showLoading() else hideLoading()
        }
    }

    companion object {
        private val BOOK_DIFF = object : DiffUtil.ItemCallback<BookModel>() {
            override fun areItemsTheSame(oldItem: BookModel, newItem: BookModel) = oldItem.localId == newItem.localId
            override fun areContentsTheSame(oldItem: BookModel, newItem: BookModel) = oldItem == newItem
        }
    }
}
