/*
 * Shows a list of reading sessions, either for the book whose id was passed in or, when no id is
 * given, across books with covers shown in each row. The fragment is the passive view of a
 * Koin-injected presenter: it attaches itself in onViewCreated, asks the presenter to load the
 * book, and the presenter then calls back the show and hide methods to fill the adapter, the stats
 * panel and the loading or pro states. Taps in the adapter arrive as SessionListUserEvents, pass
 * through an options dialog and end as presenter calls to add, update or delete a session. The
 * add/edit dialog sends its values back through the fragment result API, and the count label is
 * rebuilt from the adapter after each insert, removal or full reload.
 */
package com.velrefen.draletra.ui.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrefen.draletra.R
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentSessionListBinding
import com.velrefen.draletra.events.RefreshReadingSessionsCalendar
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.showDialogOnce
import com.velrefen.draletra.visible
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.book.ReadingSessionModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionDialogFragment
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import com.velrefen.draletra.ui.session.models.SessionListUserEvents
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import prodialog.launchDialog

class SessionListFragment : BaseBindingFragment<FragmentSessionListBinding>(), SessionListContract.View {
    companion object {
        /**
         * The id is stored under "BOOK_ID" even when null, and a null value read back later is
         * what switches the screen into all-books mode.
         */
        fun newInstance(bookId: String?): SessionListFragment {
            val fragment = SessionListFragment()
            val args = Bundle()
            args.putString("BOOK_ID", bookId)
            fragment.arguments = args

            return fragment
        }
    }

    val presenter: SessionListPresenter<SessionListContract.View> by inject()
    /**
     * Lazy so that arguments and requireContext are read only after the fragment is attached.
     * showCover is true only when no book id was passed. ShowMore events open the options dialog,
     * and ShowPro opens the pro dialog on tab 0.
     */
    private val adapter: SessionListAdapter by lazy {
        SessionListAdapter(
            showCover = arguments?.getString("BOOK_ID") == null,
            context = requireContext()
        ) { event ->
            when (event) {
                is SessionListUserEvents.ShowMore -> showSessionOptions(event)
                is SessionListUserEvents.ShowPro -> showProDialog(initialTab = 0)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateBinding(inflater, container, FragmentSessionListBinding::inflate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = withBinding {
        // Attached before loadBook, so the presenter already has a view when its callbacks start.
        presenter.attachView(this@SessionListFragment)

        // With no item animator, inserts, removals and updates appear at once, without change
        // animations.
        binding.sessionsRv.itemAnimator = null
        binding.sessionsRv.layoutManager = LinearLayoutManager(activity)
        binding.sessionsRv.adapter = adapter
        // Passes the same id, possibly null, that decides the cover mode.
        presenter.loadBook(arguments?.getString("BOOK_ID"))
        binding.exploreBtnWithData.setOnClickListener { findTabContainer().switchToBookShelf() }
        binding.codeTv.setOnClickListener {
            // The code label opens the pro dialog on tab 2, while the adapter's pro event uses tab
            // 0.
            showProDialog(
                initialTab = 2,
            )
        }
    }

    /**
     * Replaces the whole list: clear, add all, then update the count label.
     */
    override fun showSessions(sessions: List<ReadingSessionModel>) {
        adapter.clearItems()
        adapter.addAllItems(sessions)
        refreshCount()
    }

    override fun clearSessions() {
        adapter.clearItems()
    }

    /**
     * Returns early when detached. Otherwise it opens the share dialog for the session's book,
     * passing null when the session has no book.
     */
    private fun openBookFromSession(session: ReadingSessionModel) {
        if (activity == null) return
        val initBookTitle = session.bookModel?.localId
        showShareDialog(initBookTitle)
    }

    private fun showShareDialog(initBookTitle: String?) {
        childFragmentManager.showDialogOnce(
            ShareSessionDialogFragment.newInstance(
                bookId = initBookTitle,
                dalmeFen = false,
                fromReadingSessionFlow = false,
            )
        )
    }

    private fun showAddSessionDialog(
        bookModel: BookModel,
        session: ReadingSessionModel? = null,
    ) {
        childFragmentManager.showDialogOnce(
            AddSessionDialogFragment.newInstance(
                bookModel = bookModel,
                session = session
            )
        )
        // Without a session a new one is added, otherwise the given one is updated
        childFragmentManager.setFragmentResultListener(
            "AddSessionDialogRequest",
            viewLifecycleOwner
        ) { _, bundle ->
            val readPages = bundle.getInt("ResultPages")
            val readTimeInMills = bundle.getLong("ResultDuration")
            val readTimeFinishInMills = bundle.getLong("ResultStartTime")
            val shouldOpenShareDialog = bundle.getBoolean("ResultShare")
            // The share dialog is requested before the presenter saves the add or update.
            if (shouldOpenShareDialog) {
                showShareDialog(initBookTitle = bookModel.localId)
            }
            if (session == null) presenter.addSession(
                readPages,
                readTimeInMills,
                readTimeFinishInMills,
                false,
            )
            else presenter.updateSession(
                session,
                readPages,
                readTimeInMills,
                readTimeFinishInMills,
            )
        }
    }

    internal fun showProDialog(
        initialTab: Int,
        successCallback: (() -> Unit)? = null,
    ) {
        proHelper.launchDialog(
            fragmentManager = childFragmentManager,
            initialTab = initialTab,
            origin = ProDialogOrigin.SESSION_LIST_SCREEN,
            successCallback = successCallback,
        )
    }

    /**
     * Positive shares the session. Negative edits it only when the session has a book and does
     * nothing otherwise. Neutral deletes it. setEditable receives the event's showMore flag.
     */
    internal fun showSessionOptions(event: SessionListUserEvents.ShowMore) {
        DraletraAlertDialog.Builder(
            context = activity,
            alertType = DraletraAlertDialog.AlertType.SESSION_OPTIONS,
            positiveListener = { openBookFromSession(event.readingSessionModel) },
            negativeListener = {
                event.readingSessionModel.bookModel?.let { book ->
                    showAddSessionDialog(bookModel = book, session = event.readingSessionModel)
                }
            },
            neutralListener = {
                presenter.deleteSession(
                    book = event.readingSessionModel.bookModel,
                    updateStats = arguments?.getString("BOOK_ID") == null,
                    s = event.readingSessionModel
                )
                EventBus.getDefault().post(RefreshReadingSessionsCalendar())
            },
        ).setEditable(event.showMore)
    }

    /**
     * The add button is wired only once book details arrive, so before that this fragment sets no
     * click handler on it.
     */
    override fun showBookDetails(bookModel: BookModel) {
        binding.addSessionBtn.setOnClickListener { showAddSessionDialog(bookModel) }
    }

    override fun showEmptyState() {
        withBinding { elraViaGroup.hide() }
    }

    override fun showSessionDetails(
        pages: Int,
        readTime: String,
        minPage: String,
        pageH: String,
        showPro: Boolean,
    ) {
        // Runs through the activity's UI thread. If the fragment is detached and activity is null,
        // the update is dropped.
        activity?.runOnUiThread {
            withBinding {
                binding.sessionsContainerDetails.run {
                    // In pro mode the page count and both averages are masked with fixed strings,
                    // but the reading time is still shown.
                    if (showPro) {
                        pagesRead.text = getString(R.string.pro_ff)
                        avgMinPerPageTv.text = getString(R.string.unknown)
                        avgPagesPerDayTv.text = getString(R.string.unknown)
                    } else {
                        pagesRead.text = pages.toString()
                        avgMinPerPageTv.text = minPage
                        avgPagesPerDayTv.text = pageH
                    }

                    timeSpentReading.text = readTime
                }
            }
        }
    }

    /**
     * Inserts at the position the presenter chose, then updates the count.
     */
    override fun showSession(position: Int, readingSessionModel: ReadingSessionModel) {
        adapter.insertItem(readingSessionModel, position)
        refreshCount()
    }

    /**
     * Removes the given session from the adapter and updates the count.
     */
    override fun showSessionActions(sessionModel: ReadingSessionModel) {
        adapter.removeItem(sessionModel)
        refreshCount()
    }

    override fun showProPrompt() {
        withBinding { addSessionBtn.hide() }
    }

    /**
     * Switches to the loading state: the list, stats and labels are hidden and the costume image
     * is shown. hideLoading2 undoes most of this, but it restores neither codeTv nor elraViaGroup.
     */
    override fun showStoreCostume(costumeItem: StoreBlooCostumeModel?) = withBinding {
        binding.elraViaGroup.visibility = View.GONE
        binding.containerLayoutLoading2.visibility = View.VISIBLE
        binding.draletraDude.visibility = View.VISIBLE
        binding.draletraDude.loadCostumeImage(costumeItem)

        binding.sessionsContainerDetails.root.visibility = View.GONE

        binding.codeTv.visibility = View.GONE
        binding.sessionsLabel.visibility = View.GONE
        binding.sessionsCountTv.visibility = View.GONE
        binding.sessionsRv.visibility = View.GONE
    }

    override fun hideLoading2() = withBinding {
        binding.containerLayoutLoading2.visibility = View.GONE
        binding.draletraDude.visibility = View.GONE

        binding.sessionsContainerDetails.root.visibility = View.VISIBLE

        binding.sessionsLabel.visibility = View.VISIBLE
        binding.sessionsCountTv.visibility = View.VISIBLE
        binding.sessionsRv.visibility = View.VISIBLE
    }

    /**
     * Swaps in a layout manager whose canScrollVertically always returns false, then hands the
     * costume to the adapter's pro state.
     */
    override fun showCostumeReward(costumeItem: StoreBlooCostumeModel?) = withBinding {
        // The list stays in place behind the pro overlay
        binding.sessionsRv.layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter.setProState(costumeItem)
    }

    /**
     * The label is formatted from adapter.itemCount. For example, three items fill
     * R.string.sessions with 3.
     */
    private fun refreshCount() = withBinding {
        binding.sessionsCountTv.text = requireContext().getString(
            R.string.sessions,
            adapter.itemCount
        )
    }

    /**
     * Hides the stats panel, its rows and the labels, but leaves sessionsRv as it was.
     */
    override fun showError() = withBinding {
        binding.sessionsContainerDetails.root.visibility = View.GONE
        binding.imageFivePages.visibility = View.GONE
        binding.pagesReadLayout.visibility = View.GONE
        binding.containerPagesPerCircumstance.visibility = View.GONE
        binding.containerPagesPerDay.visibility = View.GONE
        binding.codeTv.visibility = View.GONE
        binding.sessionsLabel.visibility = View.GONE
        binding.sessionsCountTv.visibility = View.GONE
    }

    /**
     * The Names arguments are positional: pages read, average minutes per page, time spent,
     * average pages per period, total sessions.
     */
    override fun getNames(): CollectionData.Names {
        return CollectionData.Names(
            requireContext().getString(R.string.pagesRead),
            requireContext().getString(R.string.avgMinPerPage),
            requireContext().getString(R.string.timeSpentReading),
            requireContext().getString(R.string.avgPagesPerPeriod),
            requireContext().getString(R.string.total_sessions)
        )
    }

    /**
     * Shows elraViaGroup again, reversing showEmptyState.
     */
    override fun dismissDialog() = withBinding { elraViaGroup.visible() }

    /**
     * Updates the item in place. The count stays unchanged, so no refresh is needed.
     */
    override fun showSessionEdit(sessionModel: ReadingSessionModel) {
        adapter.updateItem(sessionModel)
    }
}
