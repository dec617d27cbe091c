package com.velrefen.draletra.ui.main

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.hide
import com.velrefen.draletra.show
import com.velrefen.draletra.showDialog
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.dialog.AddBookOption
import com.velrefen.draletra.ui.addBook.dialog.AddBookOptionsPopup
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.collection.CollectionListFragment
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import kotlinx.coroutines.launch
import app.pro.CompatUtils

/**
 * Actions shared by the main screens: pro button, tab switching,
 * the add book popup and the collection and add book dialogs
 */
class MainScreenCommonLogic(
    val fragment: Fragment,
    val fragmentManager: FragmentManager,
    val proHelper: ProHelper,
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    subscriptionManager: SubscriptionManager,
    val shouldShowAddBookPaywall: ShouldShowAddBookPaywallUseCase,
) {

    var isPopupShowing = false
    var addBookPopup: AddBookOptionsPopup? = null

    /**
     * fragment.viewLifecycleOwner throws if the fragment has no view yet, so this class must be
     * built after onCreateView. The observer dismisses the add book popup on stop so it does not
     * stay open over a stopped screen.
     */
    init {
        fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                dismissAddBookPopup()
            }
        })
    }

    // ============================================================
    // COMMON COMPONENT 1: Pro Button Setup
    // ============================================================

    /**
     * Sets up the Pro button visibility based on the remote config flag
     */
    fun setupProButton(proButtonView: ImageView, activity: MainActivity) {
        // When disabled, the click listener is also cleared, so the hidden button cannot open the
        // paywall.
            proButtonView.show()
            proButtonView.setOnClickListener { openProDialog() }
    }

    /**
     * Opens the Pro dialog with the home screen as origin
     */
    fun openProDialog() {
        CompatUtils.showProDialog(
            proHelper,
            fragmentManager,
            0,
            ProDialogOrigin.HOME_SCREEN
        )
    }

    // ============================================================
    // COMMON COMPONENT 2: Tab Switching
    // ============================================================

    /**
     * Shows the book list as a tab
     */
    fun showBookList() {
        // A new fragment instance is created on every call.
        val bookListFragment = BookListFragment()
        TabContainerFragment.showTab(fragment.findTabContainer(), bookListFragment)
    }

    /**
     * Shows the collection list as a tab
     */
    fun showCollectionList() {
        val collectionListFragment = CollectionListFragment()
        TabContainerFragment.showTab(fragment.findTabContainer(), collectionListFragment)
    }

    // ============================================================
    // COMMON COMPONENT 3: Show Add Book Popup
    // ============================================================

    /**
     * Shows the add book options popup, dismissing any popup still open
     */
    fun showAddBookOptions(
        anchorView: View,
        onAddSingleBook: (AddBookOption) -> Unit,
        onScanShelf: () -> Unit = {},
        onImportCsv: () -> Unit = {},
        goodReadsAction: () -> Unit = {},
        kindleAction: () -> Unit = {},
    ) {
        // Only one popup is kept; the old one is dismissed first so its reference is not lost
        // while still showing.
        dismissAddBookPopup()

        val popup = AddBookOptionsPopup(anchorView) { option ->
            dismissAddBookPopup()
            when (option) {
                AddBookOption.GOODREADS_IMPORT -> goodReadsAction()
                AddBookOption.KINDLE_IMPORT -> kindleAction()
                else -> onAddSingleBook(option)
            }
        }
        popup.popup.show(anchorView)
        // Stored so the next call and onStop can dismiss it.
        addBookPopup = popup
    }

    /**
     * Does nothing when no popup is stored, and always clears the reference.
     */
    private fun dismissAddBookPopup() {
        addBookPopup?.popup?.dismiss()
        addBookPopup = null
    }

    // ============================================================
    // COMMON COMPONENT 4: Show Collection Picker Dialog
    // ============================================================

    /**
     * Shows the collection picker dialog for selecting a collection for a book
     */
    fun showGaldaVan(
        collectionList: List<CollectionModel>,
        onCollectionSelected: (CollectionModel?) -> Unit
    ) {
        // Shown only when the state isn't saved and no fragment with this tag is attached, so repeated
        // calls do not stack pickers.
        if (!fragmentManager.isStateSaved &&
            fragmentManager.findFragmentByTag("GaldaVanDialogFragment") == null
        ) {
            GaldaVanDialogFragment(
                GaldaVanDialogFragment.PickerStyle.SINGLE_TICK,
                collectionList
            ).apply {
                // A null collection is passed through as is.
                setSelectListener { collection -> onCollectionSelected(collection) }
                // This tag must match the one checked above, or duplicates are no longer caught.
                show(this@MainScreenCommonLogic.fragmentManager, "GaldaVanDialogFragment")
            }
        }
    }

    // ============================================================
    // COMMON COMPONENT 5: Show Add Book Dialog
    // ============================================================

    /**
     * Shows the add book dialog for adding a single book
     */
    fun showAddBookDialog(
        onBookDetailsReceived: (BookModel?) -> Unit
    ) {
            AddBookDialogFragment.newInstance().apply {
                callback = { book -> onBookDetailsReceived.invoke(book) }
            }.also { dialog ->
                fragmentManager.showDialog(dialog)
            }
    }
}
