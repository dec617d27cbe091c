/*
 * Fills the book detail screen from a BookModel and opens the screen's dialogs and sub-screens.
 * bindBookDetails sets texts, visibility and listeners by the book's state. bindRatings,
 * bindReview and bindCharactersSummary each fill their own section and can be called separately
 * with fresh data. Click handlers are built with this instance and an integer code, and they call
 * back into its show methods. Dialog results come back through fragment result listeners and are
 * forwarded to the screen as BookDetailsUserEvents through callback.
 */
package com.velrefen.draletra.ui.bookDetails

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.material.color.MaterialColors
import com.twodoor.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.databinding.BookDetailsRatingsViewBinding
import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.genres.joinGenreLabels
import com.velrefen.draletra.ui.lansaLix.presentation.models.LansaLixSummaryUi
import com.velrefen.draletra.ui.bookDetails.models.BookReviewState
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import com.velrefen.draletra.ui.customViews.ReadingStatsView
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.ratings.dialog.FinishBookDialog
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.session.AddSessionDialogFragment
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsDialogFragment
import com.velrefen.draletra.show
import com.velrefen.draletra.hide
import com.velrefen.draletra.makeInvisible
import com.velrefen.draletra.setClickHandler
import com.velrefen.draletra.setTouchListener
import com.velrefen.draletra.setRatingBarSizes
import com.velrefen.draletra.findTabContainer
import app.callbacks.ActionClickListener
import app.callbacks.DispatchLambda
import app.ui.callbacks2.ActionCallback
import app.character.edit.ClickDispatcher
import app.bookdetails.callbacks.ShowBookDialogListener
import app.bookdetails.callbacks.LendBorrowToggleListener
import app.bookdetails.callbacks.FinishReadingClickListener
import app.bookdetails.callbacks.BookDetailsTabListener
import app.bookdetails.callbacks.BookDetailsActionHandler
import app.bookdetails.callbacks.BookDetailsClickListener
import app.bookdetails.callbacks.BookDetailsClickHandler
import app.bookdetails.callbacks.BorrowLendAction
import app.bookdetails.callbacks.shouldShowTutorialCoroutine
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Shared logic for book detail screen. Handles binding and actions. */
class CommonBookDetailsLogic(
    @JvmField val fragment: BaseBindingFragment<*>,
    val binding: FragmentBookDetailBinding,
    val dataStoreManager: DataStoreManager,
    val proHelper: ProHelper,
    @JvmField val callback: (Any) -> Unit,
    val subscriptionManager: SubscriptionManager,
) {
    /**
     * Read once when the instance is built. requireContext throws IllegalStateException if the
     * fragment is not attached at that point, so this object must be created after attach.
     */
    @JvmField val context: Context = fragment.requireContext()

    /**
     * Rebinds the whole main section from bookModel, replacing texts and listeners, so it can run
     * again whenever the book changes. refresh is only handed on to the add-session click
     * listener.
     */
    fun bindBookDetails(bookModel: BookModel, refresh: Boolean) {
        // <editor-fold defaultstate="collapsed" desc="Views">
        val shareInfographic = binding.shareInfographic
        val lastSessionDateView = binding.lastSessionDateView
        val bookLentCheckBox = binding.bookLentCheckBox
        val bookBorrowedCheckBox = binding.bookBorrowedCheckBox
        val readTimesGroup = binding.readTimesGroup
        val genresView = binding.genresView

        // This view gets code 0 here; in the FINISHED state it also gets a click handler with code
        // 3 further down.
        shareInfographic.textView.setOnClickListener(ShowBookDialogListener(this, 0))
        // </editor-fold>

        val bookId = bookModel.localId
        val lastSessionReadTimeView = binding.lastSessionReadTimeView
        val lastSessionPagesReadView = binding.lastSessionPagesReadView

        // <editor-fold defaultstate="collapsed" desc="Normal components">
        binding.titleView.text = bookModel.name
        binding.authorView.text = context.getString(R.string.by_xxx) +
                " ${bookModel.author}"
        // The three counters show only list sizes, so a book with 4 quotes shows "4".
        binding.quotesView.text = bookModel.quoteList.size.toString()
        binding.thoughtsView.text = bookModel.thoughtList.size.toString()
        binding.wordsView.text = bookModel.definitionList.size.toString()
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Buttons and state-dependent UI">
        val ratingBar = binding.ratingBar
        // Defaults set before the state switch: the rating bar is hidden and the audio-book finish
        // button is shown. Each state below then changes only what differs, and only FINISHED
        // shows the rating bar again.
        ratingBar.hide()
        binding.finishAudioBookButton.show()
        val addSessionButton = binding.addSessionButton
        val finishedView = binding.finishedView
        val startReadingView = binding.startReadingView
        // Each state picks the start button text, its click code and which buttons stay visible.
        // READING uses code 1, NOT_STARTED code 0 and PENDING_FINISH code 2. FINISHED puts code 3
        // on the infographic button instead, and DO_NOT_FINISH sets no handler.
        when (bookModel.bookState) {
            BookModel.BookState.READING -> {
                startReadingView.text = context.getString(R.string.continue_reading)
                startReadingView.show()
                addSessionButton.show()
                // A null or blank start date falls back to the not-started text even while the
                // book is being read.
                if (bookModel.bookStartDate.isNullOrBlank()) {
                    finishedView.text = context.getString(R.string.not_started_yet)
                } else {
                    finishedView.text = context.getString(R.string.started_on, bookModel.bookStartDate)
                }
                startReadingView.setClickHandler(
                    BookDetailsClickHandler(
                        bookModel,
                        this,
                        1,
                    ),
                )
            }
            BookModel.BookState.NOT_STARTED -> {
                finishedView.text = context.getString(R.string.not_started_yet)
                startReadingView.text = context.getString(R.string.start_reading)
                startReadingView.show()
                addSessionButton.show()
                startReadingView.setClickHandler(
                    BookDetailsClickHandler(
                        bookModel,
                        this,
                        0,
                    ),
                )
            }
            BookModel.BookState.FINISHED -> {
                binding.finishAudioBookButton.hide()
                binding.isDalmeFenView.text = context.getString(R.string.book_finished_gz)
                finishedView.text = context.getString(R.string.you_finished)
                finishedView.text = context.getString(
                    R.string.finished_on,
                    bookModel.finishDate,
                )
                // The stored rating, or 0 when there is none, is shown read-only because the bar
                // is set as an indicator.
                ratingBar.rating = bookModel.ratingFloatOrZero()
                ratingBar.setIsIndicator(true)
                ratingBar.show()
                startReadingView.makeInvisible()
                addSessionButton.makeInvisible()
                shareInfographic.textView.setClickHandler(
                    BookDetailsClickHandler(
                        this,
                        bookModel,
                        3,
                    ),
                )
            }
            BookModel.BookState.PENDING_FINISH -> {
                startReadingView.text = context.getString(R.string.finish_reading)
                startReadingView.show()
                addSessionButton.hide()
                binding.finishAudioBookButton.hide()
                if (bookModel.bookStartDate.isNullOrBlank()) {
                    finishedView.text = context.getString(R.string.not_started_yet)
                } else {
                    finishedView.text = context.getString(
                        R.string.started_on,
                        bookModel.bookStartDate,
                    )
                }
                startReadingView.setClickHandler(
                    BookDetailsClickHandler(
                        this,
                        bookModel,
                        2,
                    ),
                )
            }
            BookModel.BookState.DO_NOT_FINISH -> {
                finishedView.text = context.getString(R.string.do_not_finish)
                startReadingView.makeInvisible()
                binding.finishAudioBookButton.hide()
                addSessionButton.makeInvisible()
            }
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Reading session">
        val readingSessionTitleView = binding.readingSessionTitleView

        // For example, a book with 3 sessions fills the count placeholder with 3.
        readingSessionTitleView.text = String.format(
            context.getString(R.string.reading_session_xxx),
            bookModel.sessionList.size,
        )

        val readingProgressBar = binding.readingProgressBar
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, max 300 with progress 120 fills 40 percent.
        readingProgressBar.max = bookModel.totalPagesOrDefault()
        readingProgressBar.progress = bookModel.realProgress

        // Audio books relabel the pages column as book time. The value comes from
        // getCurrentTotalPages, with the audiobook label passed in.
        binding.pagesReadTitleView.text = context.getString(if (bookModel.isAudioBook) R.string.book_time else R.string.pages_read)
        binding.pagesReadView.text =
            bookModel.getCurrentTotalPages(context.getString(R.string.audiobook))

        binding.readTimeView.text = bookModel.readTime
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Borrow & lent checkboxes">
        if (bookModel.borrowed) {
            bookModel.borrowedToWhom?.also {
                showBorrowerName(it, true)
            }
        } else {
            bookBorrowedCheckBox.isChecked = false
            bookBorrowedCheckBox.isEnabled = false
        }

        // Same rule for the lent box, which shows the lent-to label.
        if (bookModel.lended) {
            bookModel.lendedToWhom?.also { showBorrowerName(it, false) }
        } else {
            bookLentCheckBox.isChecked = false
            bookLentCheckBox.isEnabled = false
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Session views">
        if (bookModel.sessionList.isNotEmpty()) {
            val lastSession = bookModel.lastSession

            lastSessionDateView.text = lastSession?.sessionDate
            lastSessionPagesReadView.text = if (bookModel.isAudioBook) {
                context.getString(R.string.audiobook)
            } else {
                lastSession?.numberOfPages?.toString()
            }
            lastSessionReadTimeView.text = lastSession?.readTimeString
        } else {
            // With no sessions, the counters show "0" and the date view is cleared.
            lastSessionDateView.text = ""
            lastSessionPagesReadView.text = if (bookModel.isAudioBook) {
                context.getString(R.string.audiobook)
            } else {
                "0"
            }
            lastSessionReadTimeView.text = "0"
        }

        // Only repeat reads are shown: realReadTimes 2 shows "2", while 0 or 1 hides the group.
        if (bookModel.realReadTimes() > 1) {
            readTimesGroup.show()
            binding.readTimesView.text = bookModel.realReadTimes().toString()
        } else {
            readTimesGroup.hide()
        }
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Events">
        bookBorrowedCheckBox.setTouchListener(
            BorrowLendAction(
                0,
                this,
                bookId,
            ),
        )

        bookBorrowedCheckBox.setOnCheckedChangeListener(
            LendBorrowToggleListener(
                binding,
                this,
                1,
            ),
        )

        bookLentCheckBox.setTouchListener(
            BorrowLendAction(
                1,
                this,
                bookId,
            ),
        )

        bookLentCheckBox.setOnCheckedChangeListener(
            LendBorrowToggleListener(
                binding,
                this,
                0,
            ),
        )

        // The add-session button carries the book and the refresh flag given to this bind.
        addSessionButton.setOnClickListener(
            FinishReadingClickListener(
                bookModel,
                this,
                refresh,
            ),
        )

        // The words, thoughts and quotes backgrounds use tab codes 0, 1 and 2 with the book id;
        // the reading-session area below uses code 3.
        binding.wordViewBg.setOnClickListener(BookDetailsTabListener(0, this, bookId))
        binding.thoughtViewBg.setOnClickListener(BookDetailsTabListener(1, this, bookId))
        binding.quoteViewBg.setOnClickListener(BookDetailsTabListener(2, this, bookId))

        binding.deleteBookContainer.setOnClickListener(ShowBookDialogListener(this, 1))

        (binding.overallReadingStats as ReadingStatsView)
            .periodSelectorListener = { pages, week -> callback(BookDetailsUserEvents.StatsChanged(pages, week)) }

        // Launched on the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed rather than its view. Each bind starts another run.
        fragment.lifecycleScope.launch { shouldShowTutorialCoroutine(binding) }

        // The end date input and the audio-book finish button both use BookDetailsClickListener.
        // The end date input's listener is built with the book first and no code; the finish
        // button's uses code 3.
        binding.endDateInputView.setOnClickListener(
            BookDetailsClickListener(
                bookModel,
                this,
            ),
        )

        binding.readingSessionBottomBg.setOnClickListener(
            BookDetailsTabListener(
                3,
                this,
                bookId,
            ),
        )

        binding.finishAudioBookButton.setOnClickListener(BookDetailsClickListener(this, bookModel, 3))

        // The last session date uses ActionClickListener with code 18 on the binding.
        lastSessionDateView.setOnClickListener(ActionClickListener(binding, 18))
        // </editor-fold>

        // <editor-fold defaultstate="collapsed" desc="Genres">
        val genres = bookModel.genres
        // Null or empty genres hide the view; otherwise the labels are joined using the view's own
        // context.
        if (!genres.isNullOrEmpty()) {
            genresView.show()
            val joined = genres.joinGenreLabels(genresView.context)
            genresView.text = joined
        } else {
            genresView.hide()
        }
        // </editor-fold>

        binding.generatePdfSummary.textView.setClickHandler(
            BookDetailsActionHandler(
                this,
                4,
            ),
        )

        // The options button uses code 7, with the book passed twice.
        binding.bookOptionsView.setOnClickListener(
            ClickDispatcher(
                7,
                this,
                bookModel,
                bookModel,
            ),
        )
    }

    /**
     * Ratings of 0 or less count as not rated. Null or no positive ratings show the placeholder
     * and a count of 0. Exactly one positive rating fills the single group. Two or more show the
     * first two positive ratings, in list order, in two bars, while the count shows them all.
     * Example: ratings 0, 3.5, 4, 0, 2 give three positive ratings, bars for 3.5 and 4, and a
     * count of 3.
     */
    fun bindRatings(
        ratingsBinding: BookDetailsRatingsViewBinding,
        bookModel: BookModel,
        ratings: List<RatingModel>?,
    ) = with(ratingsBinding) {
        val ratingText = ratingTextView
        val ratingBar = ratingBarView
        val placeholder = noRatingsView
        val firstRatingGroup = singleRatingGroup
        val secondRatingGroup = multipleRatingsGroup
        val ratingsGroup = ratingsContentGroup
        // ratingsSize is null only when ratings is null.
        val ratingsSize = ratings?.filter { it.rating > 0f }?.count()
        if (ratings == null || ratingsSize == null || ratingsSize < 1) {
            ratingsGroup.hide()
            secondRatingGroup.hide()
            firstRatingGroup.hide()
            placeholder.show()
            setRatingsCount(ratingsBinding, 0)
        } else {
            // Recounted on the non-null list; this equals ratingsSize.
            val realRatingsSize = ratings.filter { it.rating > 0f }.count()
            if (realRatingsSize == 1) {
                val rating = ratings.first { it.rating > 0f }
                ratingsGroup.show()
                secondRatingGroup.hide()
                firstRatingGroup.show()
                placeholder.hide()
                setRatingsCount(ratingsBinding, 1)

                ratingBar.setRatingBarSizes(rating, rating.bookDetailsSizes())

                ratingText.text = context.getString(rating.text())

                ratingBar.setIsIndicator(true)
            } else {
                val positiveRatings = ratings.filter { it.rating > 0f }
                val firstRating = positiveRatings[0]
                ratingsGroup.show()
                secondRatingGroup.show()
                firstRatingGroup.hide()
                placeholder.hide()
                setRatingsCount(ratingsBinding, realRatingsSize)

                ratingBar.setRatingBarSizes(
                    firstRating,
                    firstRating.bookDetailsSizes(),
                )

                ratingText.text = context.getString(firstRating.text())

                ratingBar.setIsIndicator(true)

                val secondRating = positiveRatings[1]
                val secondRatingBar = ratingBarView2

                secondRatingBar.setRatingBarSizes(secondRating, secondRating.bookDetailsSizes())

                ratingTextView2.text = context.getString(
                    secondRating.text(),
                )

                secondRatingBar.setIsIndicator(true)
            }
        }

        // Both ratings links are set in every case, with codes 0 and 1.
        showMoreRatings.setOnClickListener(BookDetailsClickListener(this@CommonBookDetailsLogic, bookModel, 0))
        addNewReview.setOnClickListener(BookDetailsClickListener(this@CommonBookDetailsLogic, bookModel, 1))
    }
    /**
     * Shown through the child fragment manager, so the dialog belongs to this fragment.
     */
    fun showReadingSessionDialog(bookId: String) {
        fragment.childFragmentManager.showDialog(ReadingSessionDialogFragment.newInstance(bookId))
    }

    /**
     * Uses the activity's fragment manager, not the child one, and shows nothing when the context
     * is not a MainActivity. The dialog gets the book id under BOOK_ID and an events helper with
     * code 3.
     */
    fun showEditBookDialog(bookModel: BookModel) {
        val context = context
        val activity = context as? MainActivity
        val fragmentManager = activity?.supportFragmentManager ?: return

        val bookId = bookModel.localId

        EditBookDialogFragment()
            .apply {
                arguments = bundleOf("BOOK_ID" to bookId)
                eventsHelper = BookDetailsActionHandler(this@CommonBookDetailsLogic, 3)
            }
            .run { fragmentManager.showDialog(this) }
    }

    /**
     * Built fresh on each call from string resources, so the labels follow the current locale. The
     * result is sent with the AddSession and Rate events.
     */
    fun getCollectionNames(): CollectionData.Names {
        val reading = context.getString(R.string.collecton_reading)
        val finished = context.getString(R.string.collection_finished)
        val toRead = context.getString(R.string.to_read)
        val wantToRead = context.getString(R.string.want_to_read)
        val doNotFinish = context.getString(R.string.do_not_finish)

        return CollectionData.Names(
            reading = reading,
            finished = finished,
            toRead = toRead,
            wantToRead = wantToRead,
            doNotFinish = doNotFinish,
        )
    }

    /**
     * Checks, enables and labels one checkbox: amBorrowed true fills the borrowed box, false fills
     * the lent box. The first occurrence of the name in the formatted text is tinted with
     * colorPrimary, or 0 if the attribute is not resolved. If the name is not found, the text
     * stays plain. Example: a 3-character name found at index 14 gets a span from 14 to an
     * exclusive end of 17.
     */
    fun showBorrowerName(borrowerName: String, amBorrowed: Boolean) {
        val colorPrimary = MaterialColors.getColor(context, R.attr.colorPrimary, 0)
        if (amBorrowed) {
            val bookBorrowedCheckBox = binding.bookBorrowedCheckBox
            bookBorrowedCheckBox.isChecked = true
            bookBorrowedCheckBox.isEnabled = true
            val text = context.getString(R.string.book_borrowed_from, borrowerName)
            val spannable = SpannableStringBuilder(text)
            val startIndex = text.indexOf(borrowerName, startIndex = 0, ignoreCase = false)
            if (startIndex >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(colorPrimary),
                    startIndex,
                    borrowerName.length + startIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            bookBorrowedCheckBox.text = spannable
            return
        } else {
            val bookLentCheckBox = binding.bookLentCheckBox
            bookLentCheckBox.isChecked = true
            bookLentCheckBox.isEnabled = true
            val text = context.getString(R.string.book_lent_to, borrowerName)
            val spannable = SpannableStringBuilder(text)
            val startIndex = text.indexOf(borrowerName, startIndex = 0, ignoreCase = false)
            if (startIndex >= 0) {
                spannable.setSpan(
                    ForegroundColorSpan(colorPrimary),
                    startIndex,
                    borrowerName.length + startIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            bookLentCheckBox.text = spannable
            return
        }
    }

    /**
     * Shows the add-session dialog, then listens on "AddSessionDialogRequest". FragmentManager
     * keeps one listener per key, so each call replaces the previous one, and the listener is
     * dropped when the view lifecycle is destroyed. The result becomes an AddSession event with
     * pages, duration, start time, collection names, true and the share flag. Missing keys read as
     * 0 or false.
     */
    fun showAddSessionDialog(bookModel: BookModel, refresh: Boolean) {
        fragment.childFragmentManager.showDialog(AddSessionDialogFragment.newInstance(bookModel, null))

        fragment.childFragmentManager.setFragmentResultListener(
            "AddSessionDialogRequest",
            fragment.viewLifecycleOwner,
        ) { _, bundle ->
            // The dialog's session goes to the screen's handler as an AddSession event.
            callback(BookDetailsUserEvents.AddSession(bundle.getInt("ResultPages"), bundle.getLong("ResultDuration"),
                bundle.getLong("ResultStartTime"), getCollectionNames(), true, bundle.getBoolean("ResultShare")))
        }
    }

    /**
     * Opens the ratings list in the enclosing tab container, passing the book id under BOOK_ID.
     */
    fun showBookRatings(bookModel: BookModel) {
        val tabContainer = fragment.findTabContainer()
        tabContainer.showTab(
            BookRatingsFragment().apply {
                arguments = bundleOf("BOOK_ID" to bookModel.localId)
            },
        )
    }

    /**
     * FileProvider throws IllegalArgumentException if the file is not under a path configured for
     * this authority. The authority must match the provider the app declares, and the read grant
     * lets the chosen app open the content URI.
     */
    fun shareBookFile(file: File) {
        val context = this.context

        val fileUri = FileProvider.getUriForFile(
            context,
            "com.twodoor.draletra.provider",
            file,
        )

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * An empty summary shows only the no-characters view. Otherwise the first line is the main or
     * secondary description, a space, then the name in bold. The name is tinted colorPrimary for a
     * main character and gray for others. The second line is the total label plus the added count
     * in bold colorPrimary. The click handler with code 26 is set in both cases.
     */
    fun bindCharactersSummary(lansaLixSummary: LansaLixSummaryUi) {
        val charactersSummaryBinding = binding.lansaLixSummary
        val root = charactersSummaryBinding.root
        val summaryView = charactersSummaryBinding.summary
        val totalCharactersView = charactersSummaryBinding.totalCharacters
        val noCharactersView = charactersSummaryBinding.noCharacters

        if (lansaLixSummary.isEmpty) {
            noCharactersView.show()
            totalCharactersView.hide()
            summaryView.hide()
        } else {
            val description: String

            var colorToUse = root.context.getColor(R.color.true_gray_dark)

            if (lansaLixSummary.isMain) {
                description = root.context.getString(R.string.main_character_placeholder)
                colorToUse = MaterialColors.getColor(root.context, R.attr.colorPrimary, 0)
            } else {
                description = root.context.getString(R.string.secondary_character_placeholder)
            }

            val spannable = SpannableStringBuilder().apply {
                append(description)
                append(" ")
                // start is taken after the space, so only the appended name is styled. For
                // example, a 4-character description gives start 5, and the spans run to the end
                // of the text.
                val start = length
                append(lansaLixSummary.name)
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
                setSpan(
                    ForegroundColorSpan(colorToUse),
                    start,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }

            val totalAddedStart = root.context.getString(R.string.total_added_characters)
            val totalCharactersText = SpannableStringBuilder().apply {
                append(totalAddedStart)
                append(" ")
                // Same pattern as above: only the count after the label and space gets bold and
                // colorPrimary.
                val start = length
                append(lansaLixSummary.addedCharacters.toString())
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
                setSpan(
                    ForegroundColorSpan(
                        MaterialColors.getColor(root.context, R.attr.colorPrimary, 0),
                    ),
                    start,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE,
                )
            }

            noCharactersView.hide()
            totalCharactersView.show()
            summaryView.show()

            totalCharactersView.text = totalCharactersText
            summaryView.text = spannable
        }

        root.setClickHandler(
            ActionCallback(
                26,
                lansaLixSummary,
                this,
            ),
        )
    }

    fun setRatingsCount(
        bookDetailsRatingsViewBinding: BookDetailsRatingsViewBinding,
        count: Int,
    ) {
        bookDetailsRatingsViewBinding.ratingsCountView.text = context.getString(R.string.ratings_added, count)
    }

    /**
     * Hides the remaining-time group and shows the review card. NoReview shows the add-review
     * texts and leaves the shared text null. Review shows the text and stores it in reviewTextRef
     * for the click handler with code 11.
     */
    fun bindReview(reviewState: BookReviewState) {
        binding.remainingTimeGroup.hide()
        val reviewItemBinding = binding.reviewItem
        val root = reviewItemBinding.root
        val reviewView = reviewItemBinding.review
        val actionView = reviewItemBinding.action
        root.show()
        // Shared with the click handler, which reads the review text when it runs
        val reviewTextRef = Ref.ObjectRef<String?>()
        val bookModel: BookModel?
        when (reviewState) {
            is BookReviewState.NoReview -> {
                actionView.text = context.getString(R.string.add_review)
                reviewView.text = context.getString(R.string.no_review_body)
                bookModel = reviewState.bookModel
            }
            is BookReviewState.Review -> {
                actionView.text = context.getString(R.string.read_more)
                val reviewText = reviewState.review
                reviewView.text = reviewText
                reviewTextRef.element = reviewText
                bookModel = reviewState.bookModel
            }
        }
        actionView.setClickHandler(
            DispatchLambda(
                11,
                this,
                reviewTextRef,
                bookModel,
            ),
        )
    }

    /**
     * The listener is registered before the dialog is shown. The result name, or an empty string
     * when absent, goes to onResult. The mode is passed by its enum name and the book id under
     * ArgBookId.
     */
    fun showBorrowLendDialog(
        mode: BorrowLendMode,
        bookId: String,
        onResult: (Any) -> Unit,
    ) {
        fragment.childFragmentManager.setFragmentResultListener(
            "BorrowLendDialogRequest",
            fragment.viewLifecycleOwner,
        ) { _, result -> onResult(result.getString("ResultName").orEmpty()) }

        fragment.childFragmentManager.showDialog(
            BorrowLendDialog().apply {
                arguments =
                    bundleOf(
                        "ArgBorrowLendMode" to mode.name,
                        "ArgBookId" to bookId,
                    )
            },
        )
    }

    /**
     * Returns early for a null book or a null local id. The listener writes the picked date into
     * both finishDateTimeStamp and dalmeFenInLong of this same BookModel before emitting Rate. A
     * missing rating reads as 0f and a missing date as 0L.
     */
    fun showFinishBookDialog(bookModel: BookModel?) {
        if (bookModel == null) return
        val bookId = bookModel.localId ?: return

        fragment.childFragmentManager.showDialog(FinishBookDialog.newInstance(bookId, false, null))

        fragment.childFragmentManager.setFragmentResultListener(
            "FINISH_READING_RESULT",
            fragment.viewLifecycleOwner,
        ) { _, result ->
            // As the grid's handler: the picked date is the book's finish date, then the dialog's
            // rating and ratings go to the screen's handler as a Rate event, and Share opens the infographic.
            val finishedDate = result.getLong("FINISH_READING_DATE")
            bookModel.finishDateTimeStamp = finishedDate
            bookModel.dalmeFenInLong = finishedDate
            // The suppression covers the typed getParcelableArrayList, which is deprecated from
            // API 33.
            @Suppress("DEPRECATION")
            callback(BookDetailsUserEvents.Rate(result.getFloat("FINISH_READING_RATING"),
                result.getParcelableArrayList<RatingModel>("FINISH_READING_RATINGS"), getCollectionNames()))
            // The infographic opens only when the dialog reports share as true; a missing key
            // reads as false.
            if (result.getBoolean("FINISH_READING_SHARE")) {
                fragment.childFragmentManager.showDialog(InfographicsDialogFragment.newInstance(bookId, null))
            }
        }
    }

}
