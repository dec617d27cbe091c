/*
 * Shows one book's detail screen: it reads the book id from the fragment arguments and asks an
 * injected BookDetailPresenter to load that book's status. User actions from the shared
 * CommonBookDetailsLogic helper come back through onBookDetailsEvent, which forwards them to
 * presenter calls. The presenter answers through the BookDetailContract.View methods, which write
 * into the view binding, show dialogs or pop the tab container's back stack. EventBus refresh
 * events arrive only between onStart and onStop, and they reload the book or its LansaLix summary.
 * onViewCreated must run before presenter callbacks arrive, because it builds the helper and
 * attaches the view.
 */
package com.velrefen.draletra.ui.bookDetails

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.color.MaterialColors
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.velrefen.draletra.events.RefreshLansaLixSummary
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.events.RefreshBookRatings
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.show
import com.velrefen.draletra.hide
import com.velrefen.draletra.noOp
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.ratings.models.RatingModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import java.io.File

class BookDetailFragment :
    BaseBindingFragment<FragmentBookDetailBinding>(),
    BookDetailContract.View {

    /**
     * Koin resolves the presenter lazily on first access, not when the fragment is constructed.
     */
    private val presenterLazy = inject<BookDetailPresenter>()
    private val presenter: BookDetailPresenter
        get() = presenterLazy.value

    /**
     * onCreate reads this from the "BOOK_ID" argument. It stays null if there are no arguments or
     * the id was null, and every reload passes it to updateBookStatus unchanged.
     */
    internal var bookId: String? = null

    private var deleteListener: ((BookModel?) -> Unit)? = null

    /**
     * This is assigned in onViewCreated, so a View callback that touches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var commonBookDetailsLogic: CommonBookDetailsLogic

    companion object {
        /**
         * The id goes into arguments rather than a field so it survives when the system recreates
         * the fragment; onCreate reads it back under the same key.
         */
        fun newInstance(bookId: String?) = BookDetailFragment().apply {
            arguments = Bundle().apply {
                putString("BOOK_ID", bookId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bookId = it.getString("BOOK_ID")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container, FragmentBookDetailBinding::inflate)

    override fun onDestroyView() {
        // The view is detached together with the binding, so presenter callbacks stop once the
        // view is gone.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Reloads both the book status and the LansaLix summary, whereas the other two subscribers
     * each refresh only one of these.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshBookDetail) {
        // This uses this fragment's bookId, so the screen always reloads its own book.
        presenter.updateBookStatus(bookId, false)
        presenter.loadLansaLix()
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so refresh events posted while the fragment
        // is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the register call in onStart; registering the same subscriber twice without
        // unregistering makes EventBus throw.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The helper must exist before attachView, since presenter callbacks such as
        // showCharactersSummary and bindBookDetails go through it. The lambda casts every event
        // the helper reports to BookDetailsUserEvents, so any other type throws
        // ClassCastException.
        commonBookDetailsLogic = CommonBookDetailsLogic(this, binding, dataStoreManager, proHelper, { onBookDetailsEvent(it as BookDetailsUserEvents) }, subscriptionManager)

        presenter.attachView(this)
        // Every reload in this class passes false as the second argument.
        presenter.updateBookStatus(bookId, false)
        binding.backButton.setOnClickListener { onBackClicked() }
    }

    // Dispatches user actions from the shared book details views to the presenter
    private fun onBookDetailsEvent(event: BookDetailsUserEvents) {
        // Most branches forward event fields unchanged. Unfinish turns a null bookId into an empty
        // string, and Rate keeps only RatingModel entries from the ratings list. RefreshBook
        // reloads through showEmptyCharacters instead of calling the presenter directly.
        when (event) {
            is BookDetailsUserEvents.DeleteBook -> presenter.removeFromCollection()
            is BookDetailsUserEvents.StatsChanged -> presenter.updateStats(event.isPagesReadSelected, event.isWeekSelected)
            is BookDetailsUserEvents.Lend -> presenter.setLendedTo(event.name)
            is BookDetailsUserEvents.Borrow -> presenter.setBorrowedTo(event.name)
            is BookDetailsUserEvents.EndDateGoal -> presenter.setGoalReminder(event.goalDate)
            is BookDetailsUserEvents.AddSession -> presenter.saveReadingSession(event.pageCount, event.sessionDuration, event.sessionDate, false, event.showShareDialog)
            is BookDetailsUserEvents.Unfinish -> presenter.resetDalmeFen(bookId.orEmpty())
            is BookDetailsUserEvents.Rate -> presenter.saveRatings(event.rating, event.ratings?.filterIsInstance<RatingModel>())
            is BookDetailsUserEvents.ReadAgain -> presenter.checkBooksLimit()
            is BookDetailsUserEvents.DoNotFinish -> presenter.bindBook(event.bookModel)
            is BookDetailsUserEvents.RefreshBook -> showEmptyCharacters()
            BookDetailsUserEvents.GeneratePdfSummary -> presenter.generatePdf()
            BookDetailsUserEvents.DeleteBookGoal -> presenter.deleteBookGoal()
            else -> noOp()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshBookRatings) {
        presenter.updateBookStatus(bookId, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshLansaLixSummary) {
        presenter.loadLansaLix()
    }

    private fun onBackClicked() {
        findTabContainer().popBackStack(true)
    }

    /**
     * After reloading this book, posts RefreshBookListEvent so other subscribers refresh their
     * book lists.
     */
    internal fun reloadBook() {
        presenter.updateBookStatus(bookId, false)
        EventBus.getDefault().post(RefreshBookListEvent())
    }

    override fun showRating(rating: Int) {
        binding.ratingText.text = rating.toString()
    }

    override fun showEmptyCharacters() {
        // Switches to the UI thread so presenter callbacks from other threads can call it; nothing
        // happens if the fragment is no longer attached to an activity.
        activity?.runOnUiThread {
            reloadBook()
        }
    }

    override fun showDoNotFinishMessage() {
        showMessageRes(R.string.did_not_finish)
    }

    override fun showCharactersSummary(characters: LansaLixSummaryUi) {
        commonBookDetailsLogic.bindCharactersSummary(characters)
    }

    fun setDeleteListener(listener: (BookModel?) -> Unit) {
        this.deleteListener = listener
    }

    /**
     * Passes the book to the listener set through setDeleteListener, if one is set, then leaves
     * the screen by popping the tab container.
     */
    override fun showBook(bookModel: BookModel?) {
        deleteListener?.invoke(bookModel)
        findTabContainer().popBackStack(true)
    }

    /**
     * Ignores the quotes and binds the book with no rating list.
     */
    override fun showBook(book: BookModel?, quotes: List<QuoteModel>) = showBookWithCharacters(book, null)

    override fun showDuration(duration: String) {
        binding.readTimeView.text = duration
        binding.readTimesGroup.show()
    }

    override fun hideDuration() = binding.readTimesGroup.hide()

    override fun showQuotesCount(count: Int) { binding.quotesView.text = count.toString() }

    override fun showDefinitionsCount(count: Int) { binding.wordsView.text = count.toString() }

    override fun showThoughtsCount(count: Int) { binding.thoughtsView.text = count.toString() }

    fun showLoadingIndicator() {
    }

    /**
     * Like showBook, this posts a list refresh and closes the screen.
     */
    override fun hideLoadingIndicator() {
        EventBus.getDefault().post(RefreshBookListEvent())
        findTabContainer().popBackStack(true)
    }

    override fun showSubtitle(subtitle: String?) {
        // Passes the subtitle to a share-session dialog with both flags false.
        childFragmentManager.showDialogOnce(ShareSessionDialogFragment.newInstance(subtitle, false, false))
    }

    override fun showCoverImage(file: File?) {
        // A null file is ignored.
        file?.let { commonBookDetailsLogic.shareBookFile(it) }
    }

    /**
     * The characters list is untyped; bindBookDetails uses only its RatingModel items.
     */
    override fun showBookWithCharacters(book: BookModel?, characters: List<Any?>?) {
        activity?.runOnUiThread {
            bindBookDetails(book, characters)
        }
    }

    private fun bindBookDetails(book: BookModel?, characters: List<Any?>?) {
        // A null book leaves every view unchanged.
        book?.let {
            commonBookDetailsLogic.bindBookDetails(it, false)
            commonBookDetailsLogic.bindRatings(binding.ratingsLayout, it, characters?.filterIsInstance<RatingModel>())
            binding.bookCoverImg.loadBookCover(it)
        }
    }

    /**
     * Strings are resolved through requireContext, so calling this while detached throws
     * IllegalStateException.
     */
    override fun getCollectionNames(): CollectionData.Names {
        return CollectionData.Names(
            doNotFinish = requireContext().getString(R.string.did_not_finish),
            finished = requireContext().getString(R.string.finished),
            toRead = requireContext().getString(R.string.to_read),
            wantToRead = requireContext().getString(R.string.want_to_read),
            reading = requireContext().getString(R.string.reading)
        )
    }

    override fun showMessage(message: String?) {
        activity?.let {
            // The message is inserted into the purchase_successful resource, and the span colours
            // from the first occurrence of the message to the end of the text. For example, with
            // text "Bought Pro" and message "Pro", indexOf gives 7 and the span covers 7 to 10. If
            // the theme has no colorPrimary, MaterialColors falls back to 0.
            val spannableString = SpannableStringBuilder(it.getString(R.string.purchase_successful, message) ?: "")
            spannableString.setSpan(
                ForegroundColorSpan(
                    MaterialColors.getColor(
                        it,
                        R.attr.colorPrimary,
                        0
                    )
                ), spannableString.indexOf(message ?: ""), spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.title.text = spannableString

        }
    }

    override fun showGenre(timestamp: String) {
        binding.authorText.text = timestamp
    }

    // As ReadingTimeLeftUpdater: nothing is shown once the goal date has passed.
    override fun showShareOptions() = Unit

    override fun showCoverUrl(collectionListString: String) {
        binding.ratingsAmount.text = collectionListString
    }

    override fun showReviewState(it: BookReviewState) {
        withBinding { _ ->
            updateReviewState(it, this)
        }
    }

    private fun updateReviewState(
        it: BookReviewState,
        binding: FragmentBookDetailBinding
    ) {
        commonBookDetailsLogic.bindReview(it)
    }

    /**
     * Overwrites the title, author and genre texts with fixed resource strings.
     */
    override fun hideRatingBar() {
        binding.title.text = getString(R.string.in_your_to_read_collection)
        binding.authorText.text = getString(R.string.borrowed_from_not_set)
        binding.genreText.text = getString(R.string.lended_to_read_not_set)
    }

    override fun showReadingSessions(dataList: List<*>, showTimeOnly: Boolean, showPb: Boolean) {
        // The sessions list view's setNewData belongs to another version's custom view (this layout
        // holds a plain View); the call is in OtherBookDetailFragment.kt.
    }

    override fun showEditScreen() {
        binding.reviewCardView.visibility = View.VISIBLE
    }

    /**
     * GONE also takes the card out of the layout, whereas showEditScreen brings it back as
     * VISIBLE.
     */
    override fun showEmptyState() {
        binding.reviewCardView.visibility = View.GONE
    }

    override fun showLoading2() {
        // ratingsAmount is also written by showCoverUrl, so whichever of the two runs last decides
        // the text.
        binding.ratingsAmount.text = getString(R.string.collection_item_pages)
    }

    override fun hideContent() {
        binding.authorText.text = getString(R.string.borrowed_from_not_set)
        // genreText is also written by hideRatingBar and showCollectionName, and authorText by
        // showGenre, so the last call decides what is shown.
        binding.genreText.text = getString(R.string.TBR)
    }

    override fun showPageCount(pagesAmount: Int) {
        binding.pagesAmount.text = pagesAmount.toString()
    }

    override fun navigateBack() {
        // Only users without a subscription see the pro dialog; for subscribed users this does
        // nothing.
        if (subscriptionManager.isSubscribed().not()) showProDialog(0, ProDialogOrigin.BOOK_DETAILS_SCREEN)
    }

    override fun showCollectionName(time: String) {
        binding.genreText.text = time
    }

    override fun showCurrentPage(value: Int) {
        binding.author.text = value.toString()
    }
}
