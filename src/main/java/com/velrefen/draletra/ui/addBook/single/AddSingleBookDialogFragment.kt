/*
 * Runs a full-screen dialog for adding or editing one book. The form can be filled by hand, by an
 * online title search, by scanning or typing an ISBN, or from a book passed in through a shared
 * view model or an id argument. User actions go to AddSingleBookPresenter, which calls back
 * through the AddSingleBookContract.View methods here to fill the form, show errors, or hand the
 * saved book to the listener set with setOnBookSelectedListener. The form keeps cover, date and
 * collection state in fields, and three check boxes act as mutually exclusive progress modes
 * through their change listeners. The camera source and barcode detector are built lazily on the
 * first scan and released when the view is destroyed.
 */
package com.velrefen.draletra.ui.addBook.single

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.R
import com.velrefen.draletra.format
import com.velrefen.draletra.gone
import com.velrefen.draletra.loadCover
import com.velrefen.draletra.logEvent
import com.velrefen.draletra.parseDateToMillis
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.setOnSafeClickListener
import com.velrefen.draletra.toDateString
import com.velrefen.draletra.visible
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.databinding.FragmentAddBookBinding
import com.velrefen.draletra.databinding.IsbnLayoutBinding
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.helpers.cameraSource.CameraSource
import com.velrefen.draletra.helpers.cameraSource.GraphicOverlay
import com.velrefen.draletra.helpers.photopicker.CoverPhotoPicker
import com.velrefen.draletra.helpers.scanner.BarcodeGraphic
import com.velrefen.draletra.helpers.scanner.BarcodeGraphicTracker
import com.velrefen.draletra.helpers.scanner.BarcodeTrackerFactory
import com.velrefen.draletra.models.CollectionModel
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfigClient
import com.velrefen.draletra.repositories.AchievementsRepository
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.addBook.dialog.BookGenresDialog
import com.velrefen.draletra.ui.addBook.multiple.usecase.SearchISBNUseCase
import com.velrefen.draletra.ui.addBook.multiple.usecase.converter.BooksConverter
import com.velrefen.draletra.ui.bookDetails.models.CollectionData
import com.velrefen.draletra.ui.collection.galdaVan.GaldaVanDialogFragment
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.ProHelperImpl
import com.velrefen.draletra.ui.searchBook.SearchBookFragment
import com.velrefen.draletra.ui.sharedViewModel.SharedAddMultipleBooksViewModel
import com.vanniktech.rxpermission.RealRxPermission
import prodialog.openProDialog
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

/**
 * Helpers such as binding, withBinding, appPreferences, showMessage, hideKeyboard and
 * checkConnection come from BaseBindingDialogFragment. The presenter callbacks here wrap their
 * view work in withBinding instead of using binding directly.
 */
class AddSingleBookDialogFragment : BaseBindingDialogFragment<FragmentAddBookBinding>(DialogStyle.FULLSCREEN), AddSingleBookContract.View {

    companion object {
        private const val EXTRA_BOOK_ID = "book_id"
        private const val EXTRA_FROM_MULTIPLE_BOOKS_ADD = "FROM_MULTIPLE_BOOKS_ADD"
        private const val EXTRA_BOOK_CURRENT_PAGE = "book_current_page"

        /**
         * All three values go into the arguments bundle, so they survive re-creation of the
         * fragment. A null fromMultipleBooksAdd is stored as false. A null bookModelId is read
         * back as null in setupViews, so no book is loaded. The default currentPageNumber of 0
         * means no page is prefilled.
         */
        fun newInstance(
            bookModelId: String? = null,
            fromMultipleBooksAdd: Boolean? = null,
            currentPageNumber: Int = 0,
        ): AddSingleBookDialogFragment {
            val fragment = AddSingleBookDialogFragment()
            fragment.arguments = Bundle().apply {
                putString(EXTRA_BOOK_ID, bookModelId)
                putBoolean(EXTRA_FROM_MULTIPLE_BOOKS_ADD, fromMultipleBooksAdd == true)
                putInt(EXTRA_BOOK_CURRENT_PAGE, currentPageNumber)
            }
            return fragment
        }
    }

    /**
     * Receives the saved book in deliverBook. Nothing is sent if no listener was set.
     */
    private var onBookSelected: ((BookModel) -> Unit)? = null
    /**
     * Defaults to the moment the fragment is constructed. bindBookModel and the start-date picker
     * overwrite it. onSaveClicked sends it only while startDateInput has text.
     */
    private var startDateMillis = Date().time
    /**
     * Stays null until the user picks a finish date in the picker. onSaveClicked also sends null
     * when dateInput is blank.
     */
    private var finishDateMillis: Long? = null
    private val selectedCollections = mutableListOf<CollectionModel>()
    /**
     * Rebuilt from genresInput on every read, so it always matches the visible text. For example,
     * "Fantasy, Horror" gives ["Fantasy", "Horror"], and a blank field gives an empty list. The
     * split is on ", " exactly, so "A,B" stays one entry.
     */
    private val selectedGenres: MutableList<String>
        get() = (binding.genresInput.text.toString().trim().takeIf { it.isNotBlank() }?.split(", ") ?: emptyList()).toMutableList()

    /**
     * Holds a cover chosen as a bitmap. Each place that sets coverBitmap or coverUrl clears the
     * other, so at most one of them is sent on save.
     */
    private var coverBitmap: Bitmap? = null
    private var coverUrl: String? = null
    /**
     * Built at construction time with lifecycleScope. When a picked bitmap arrives, the callback
     * clears coverUrl so the bitmap takes precedence, and it hides the plus sign. onSaveClicked
     * treats a hidden plus sign as meaning a cover is present.
     */
    private val coverPhotoPicker = CoverPhotoPicker(this, lifecycleScope) { bitmap ->
        coverBitmap = bitmap
        coverUrl = null
        binding.plusSignView.visibility = View.GONE
        binding.bookCoverImg.setImageBitmap(bitmap)
    }

    /**
     * The Lazy objects are kept so onDestroyView can check isInitialized and release only what was
     * built, rather than creating a detector just to release it.
     */
    private val barcodeDetectorLazy = lazy { createBarcodeDetector() }
    private val barcodeDetector: BarcodeDetector by barcodeDetectorLazy
    /**
     * createCameraSource reads barcodeDetector, so the first access to cameraSource also builds
     * the detector.
     */
    private val cameraSourceLazy = lazy { createCameraSource() }
    private val cameraSource by cameraSourceLazy
    /**
     * Runs delayed camera restarts on the main thread. onDestroyView clears it, so a queued start
     * cannot run after the view is gone.
     */
    private val cameraStartHandler = Handler(Looper.getMainLooper())
    /**
     * Built on first access. createPresenter calls requireActivity, so that first access must
     * happen while the fragment is attached.
     */
    private val presenter: AddSingleBookPresenter<AddSingleBookContract.View> by lazy { createPresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflateBinding(inflater, container, FragmentAddBookBinding::inflate)
        return view
    }

    /**
     * Order matters. Pending camera starts are removed first, then the preview is stopped, and the
     * camera source is released before the detector it feeds frames into.
     */
    override fun onDestroyView() {
        cameraStartHandler.removeCallbacksAndMessages(null)
        withBinding { binding.isbnLayout.cameraPreview.stop() }
        if (cameraSourceLazy.isInitialized()) cameraSource?.release()
        if (barcodeDetectorLazy.isInitialized()) barcodeDetector.release()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before any other presenter call, so the callbacks triggered by the
        // calls below reach this fragment.
        presenter.attachView(this)
        presenter.openBarcodeScanner()
        setupViews()
    }

    fun setOnBookSelectedListener(listener: ((BookModel) -> Unit)?) {
        onBookSelected = listener
    }

    /**
     * Replaces the list's contents in place rather than assigning a new list. The same list object
     * is handed to GaldaVanDialogFragment in onCollectionsClicked as its starting selection.
     */
    override fun showCollections(collectionList: List<CollectionModel>) {
        selectedCollections.clear()
        selectedCollections.addAll(collectionList)
    }

    override fun showEditModeControls() {
        withBinding {
            with(binding) {
                statusText.visibility = View.GONE
                locationText.visibility = View.GONE
                genreText.visibility = View.GONE
                // The subtitle is a fixed English string, not a string resource.
                subtitleText.text = "Edit book"
            }
        }
    }

    /**
     * The preview is stopped while the message shows. startCameraDelayed then restarts scanning
     * after 500 ms, so the same barcode is not processed again at once.
     */
    override fun onScanError() {
        withBinding {
            binding.isbnLayout.cameraPreview.stop()
            showMessage(R.string.book_not_found)
            startCameraDelayed()
        }
    }

    override fun hideScannerControls() {
        withBinding {
            binding.hideBookInputs()
        }
    }

    override fun showScannerControls() {
        withBinding {
            binding.showBookInputs()
        }
    }

    /**
     * Appends one name to the collection text with a ", " separator. An empty field becomes "A",
     * and adding "B" then gives "A, B".
     */
    override fun addCollectionName(name: String) {
        withBinding {
            with(binding) {
                if (authorText.text.length == 0) authorText.text = name
                else authorText.text = StringBuilder().append(authorText.text).append(", ").append(name).toString()
            }
        }
    }

    override fun onCollectionFieldHidden() {
        withBinding {
            binding.authorText.visibility = View.GONE
        }
    }

    override fun showProDialog() {
        ProHelperImpl.getInstance().openProDialog(childFragmentManager, 0, ProDialogOrigin.ADD_BOOK_SCREEN)
    }

    override fun onSaveSuccess() {
    }

    override fun deliverBook(bookModel: BookModel) {
        // The book is delivered and the dialog dismissed only while the fragment is attached to an
        // activity that is not finishing. Otherwise the book is dropped and the dialog stays.
        if (!isDetached && activity != null && !requireActivity().isFinishing) {
            onBookSelected?.invoke(bookModel)
            dismiss()
        }
    }

    override fun onHintsDismissed() {
        // The comparison is written as == false, so only an explicit false marks the first book as
        // added and logs the event once. Later calls find the flag set and do nothing.
        val firstBookAdded = appPreferences.hasAddedFirstBook()
        if (firstBookAdded == false) {
            appPreferences.markFirstBookAdded()
            context?.logEvent("ADD_BOOK_ORIGIN")
        }
    }

    /**
     * Makes topLayout visible through showSecondaryView.
     */
    override fun showPrimaryView() {
        withBinding { showSecondaryView() }
    }

    override fun showBook(bookModel: BookModel?, shouldCrop: Boolean) {
        withBinding { bindBookModel(bookModel) }
    }

    /**
     * Camera and external-storage access are requested together in one call. Only when the result
     * is granted does the ISBN scanner start. Otherwise a dialog explains the need and links to
     * the app's settings page. Nothing happens when the fragment has no activity.
     */
    private fun requestCameraPermission() {
        activity?.let {
            RealRxPermission.getInstance(it).requestPermissions(
                arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
            ) { result ->
                if (result) startBarcodeScanning()
                else {
                    val rationalTitle = requireContext().getString(R.string.permission_camera_and_write_rationale)
                    showPermissionDeniedDialog(rationalTitle)
                }
            }
        }
    }

    private fun showPermissionDeniedDialog(rationalTitle: String) {
        DraletraAlertDialog.Builder(
            context = requireContext(),
            alertType = DraletraAlertDialog.AlertType.PERMISSION,
            positiveTitle = requireContext().getString(R.string.settings),
            positiveButtonClick = {
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", requireContext().packageName, null)
                requireContext().startActivity(intent)
            },
            text = requireContext().getString(R.string.permission_required_description, rationalTitle)).show()
    }

    private fun startBarcodeScanning() {
        withBinding {
            initIsbnScanner()
        }
    }

    /**
     * Only the shape is checked. Accepted forms are nine digits followed by an upper-case X
     * ("123456789X"), ten digits, thirteen digits, or a hyphenated 3-group-group-group-1 form such
     * as "978-0-306-40615-7". A lower-case x or a hyphenated ten-digit form such as
     * "0-306-40615-2" is rejected, and the check digit is not verified.
     */
    private fun isValidIsbn(isbn: String): Boolean {
        val isbnRegex = Regex("^(?:\\d{9}X|\\d{10}|\\d{13}|\\d{3}-\\d{1,5}-\\d{1,7}-\\d{1,7}-\\d{1})\$")
        return isbnRegex.matches(isbn)
    }

    private fun startCameraDelayed() {
        withBinding {
            postCameraStart()
        }
    }

    /**
     * loanedCheckBox and wishlistCheckBox exclude each other through this handler and the next
     * one. Checking one shows its layout and unchecks the other, which hides the other's layout.
     */
    private fun updateRatingVisibility(view: FragmentAddBookBinding, checkBox: CompoundButton, isChecked: Boolean) {
        view.bottomLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (isChecked) view.wishlistCheckBox.isChecked = false
    }

    private fun updateProgressVisibility(view: FragmentAddBookBinding, checkBox: CompoundButton, isChecked: Boolean) {
        view.topLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (isChecked) view.loanedCheckBox.isChecked = false
    }

    /**
     * favoriteCheckBox, readCheckBox and ownedCheckBox work like a radio group. Each handler
     * unchecks the other two and acts only on becoming checked. Both fields are cleared and
     * re-enabled to undo the audiobook mode, which disables them.
     */
    private fun onPercentageModeChecked(bookBinding: FragmentAddBookBinding, checkBox: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            bookBinding.pagesCountPlaceHolder.visible()
            bookBinding.pagesProgressInput.visible()
            bookBinding.pagesProgressInput.text?.clear()
            bookBinding.notesInput.text?.clear()
            bookBinding.pagesCountPlaceHolder.text = getString(R.string.book_progress_percentage)
            bookBinding.pagesProgressInput.hint = getString(R.string.percentage)
            bookBinding.readCheckBox.isChecked = false
            bookBinding.ownedCheckBox.isChecked = false
            bookBinding.notesInput.isEnabled = true
            bookBinding.pagesProgressInput.isEnabled = true
        }
    }

    /**
     * Switches to page mode. Per bindBookModel, notesInput holds the total page count in this mode
     * and pagesProgressInput holds the current page. Both are cleared here so values from the
     * previous mode are not saved.
     */
    private fun onPageModeChecked(bookBinding: FragmentAddBookBinding, checkBox: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            bookBinding.pagesCountPlaceHolder.visible()
            bookBinding.pagesProgressInput.visible()
            bookBinding.pagesProgressInput.text?.clear()
            bookBinding.notesInput.text?.clear()
            bookBinding.pagesCountPlaceHolder.text = getString(R.string.book_progress_page)
            bookBinding.pagesProgressInput.hint = getString(R.string.pages)
            bookBinding.favoriteCheckBox.isChecked = false
            bookBinding.ownedCheckBox.isChecked = false
            bookBinding.notesInput.isEnabled = true
            bookBinding.pagesProgressInput.isEnabled = true
        }
    }

    /**
     * Hides the page fields and fills both with the audiobook string. The fields stay non-empty
     * but cannot be edited while audiobook mode is on.
     */
    private fun onAudioBookChecked(bookBinding: FragmentAddBookBinding, checkBox: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            bookBinding.pagesCountPlaceHolder.gone()
            bookBinding.pagesProgressInput.gone()
            bookBinding.notesInput.setText(getString(R.string.audiobook))
            bookBinding.notesInput.isEnabled = false
            bookBinding.pagesProgressInput.isEnabled = false
            bookBinding.pagesCountPlaceHolder.text = getString(R.string.book_progress_page)
            bookBinding.pagesProgressInput.setText(getString(R.string.audiobook))
            bookBinding.pagesProgressInput.hint = getString(R.string.pages)
            bookBinding.favoriteCheckBox.isChecked = false
            bookBinding.readCheckBox.isChecked = false
        }
    }

    private fun onCloseClicked(view: View?) {
        dismiss()
    }

    private fun onFinishDateClicked(bookBinding: FragmentAddBookBinding, view: View) {
        showDatePicker(bookBinding.dateInput, true)
    }

    private fun onCoverClicked(bookBinding: FragmentAddBookBinding, view: View) {
        // The picker is given the book name and title text to search with. A chosen search result
        // clears coverBitmap and stores the result's imageUrl, falling back to coverUrl, for the
        // save call.
        coverPhotoPicker.pickCover(bookBinding.bookNameInput.text?.toString()
            .orEmpty(), bookBinding.titleInput.text?.toString().orEmpty()) { bookModel ->
            coverBitmap = null
            coverUrl = bookModel.imageUrl ?: bookModel.coverUrl
            bookBinding.plusSignView.gone()
            bookBinding.bookCoverImg.loadCover(bookModel)
        }
    }

    private fun onCollectionsClicked(bookBinding: FragmentAddBookBinding, view: View) {
        hideKeyboard(bookBinding.bookNameInput)
        // The dialog is seeded with selectedCollections. The chosen list is both sent to the
        // presenter and written into authorText for display.
        val galdaVan = GaldaVanDialogFragment(GaldaVanDialogFragment.PickerStyle.MULTIPLE, selectedCollections)
        galdaVan.setOnCollectionsSelectedListener { list ->
            presenter.setSelectedCollections(list)
            bookBinding.authorText.text = ""
            // Each name is prefixed with ", ", so ["A", "B"] builds ", A, B". substring(2) drops
            // the leading separator and gives "A, B". An empty list leaves the field empty.
            list.forEach { collection -> bookBinding.authorText.text = "${bookBinding.authorText.text}, ${collection.name}" }
            if (bookBinding.authorText.text.toString().isNotEmpty()) {
                bookBinding.authorText.text = bookBinding.authorText.text.toString().substring(2, bookBinding.authorText.text.toString().length)
            }
        }
        galdaVan.show(childFragmentManager, "GaldaVanDialogFragment")
    }

    private fun onSearchClicked(view: View?) {
        // Nothing opens without a connection. A chosen result closes the search dialog and fills
        // this form through showBook.
        if (checkConnection(requireView())) {
            val searchBookFragment = SearchBookFragment()
            searchBookFragment.setOnBookSelectedListener {
                searchBookFragment.dismiss()
                showBook(it, true)
            }
            searchBookFragment.show(parentFragmentManager, "SearchBookFragment")
        }
    }

    private fun onBookNameClicked(bookBinding: FragmentAddBookBinding, view: View) {
        hideKeyboard(bookBinding.bookNameInput)
    }

    private fun onIsbnSearchClicked(isbnLayoutBinding: IsbnLayoutBinding, clicked: View) {
        // Typed input is checked by isValidIsbn without upper-casing, while scanned values are
        // upper-cased before the presenter gets them.
        val isbn = isbnLayoutBinding.isbnInput.text.toString()
        when {
            isValidIsbn(isbn) -> presenter.searchIsbn(isbn)
            else -> showMessage(R.string.invalid_isbn)
        }
    }

    private fun onGenresClicked(bookBinding: FragmentAddBookBinding, it: View) {
        // Genres make a round trip through the text field. The dialog gets the parsed list, and on
        // close the list is joined with ", " so selectedGenres reads it back the same way.
        val dialog = BookGenresDialog.newInstance(selectedGenres)
        dialog.setCloseListener { genres ->
            bookBinding.genresInput.text = genres.joinToString(", ")
            presenter.setGenres(genres)
        }
        dialog.show(parentFragmentManager, "BookGenresDialog")
    }

    private fun onStartDateClicked(bookBinding: FragmentAddBookBinding, it: View) {
        showDatePicker(bookBinding.startDateInput, false)
    }

    private fun onSaveClicked(bookBinding: FragmentAddBookBinding, clicked: View) {
        val pages = bookBinding.pagesProgressInput.text.toString().trim()
        // The first argument says whether a cover is set, judged by the plus sign being hidden.
        // The bitmap is wrapped in a WeakReference and may be null. The two dates are sent only
        // when their text fields are not blank.
        presenter.validateAndSaveBook(
            bookBinding.plusSignView.visibility != View.VISIBLE,
            WeakReference(coverBitmap),
            bookBinding.bookNameInput.text.toString(),
            bookBinding.titleInput.text.toString(),
            bookBinding.notesInput.text.toString(),
            bookBinding.favoriteCheckBox.isChecked,
            pages,
            bookBinding.wishlistCheckBox.isChecked,
            bookBinding.ratingBar.rating,
            bookBinding.dateInput.text.toString(),
            bookBinding.loanedCheckBox.isChecked,
            bookBinding.ownedCheckBox.isChecked,
            if (bookBinding.dateInput.text.isNotBlank()) finishDateMillis else null,
            if (bookBinding.startDateInput.text.isNotBlank()) startDateMillis else null,
            arguments?.getBoolean(EXTRA_FROM_MULTIPLE_BOOKS_ADD) == true,
            CollectionData.Names(
                requireContext().getString(R.string.shelf_wishlist),
                requireContext().getString(R.string.shelf_reading),
                requireContext().getString(R.string.shelf_finished),
                requireContext().getString(R.string.shelf_finished_audio),
                requireContext().getString(R.string.shelf_other),
            ),
            coverUrl
        )
    }

    /**
     * The binding is captured before the delay, so the queued start uses the layout that existed
     * when it was posted. onDestroyView cancels it if it is still pending.
     */
    private fun postCameraStart() {
        val isbnLayout = binding.isbnLayout
        cameraStartHandler.postDelayed({
            isbnLayout.cameraPreview.start(cameraSource, isbnLayout.graphicOverlay)
        }, 500)
    }

    /**
     * Creating the detector reads binding, so it must first run while the view exists. Each
     * barcode found is upper-cased and sent straight to presenter.searchIsbn, without going
     * through isValidIsbn.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createBarcodeDetector(): BarcodeDetector = BarcodeDetector.Builder(context)
        .setBarcodeFormats(1775)
        .build()
        .apply {
            val graphicOverlay = binding.isbnLayout.graphicOverlay as GraphicOverlay<BarcodeGraphic>
            val barcodeFactory = BarcodeTrackerFactory(graphicOverlay, BarcodeGraphicTracker.BarcodeFinder {
                presenter.searchIsbn(it.rawValue.uppercase())
            })
            setProcessor(MultiProcessor.Builder(barcodeFactory).build())
        }

    /**
     * setRequestedPreviewSize and setRequestedFps pass a 1600 by 1024 preview at 30 frames per
     * second to the camera source builder.
     */
    private fun createCameraSource() = CameraSource
            .Builder(activity, barcodeDetector)
            .setFacing(0)
            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
            .setRequestedPreviewSize(1600, 1024)
            .setRequestedFps(30.0f)
            .build()

    /**
     * Shows the scan panel and starts the preview. If starting throws, the camera source is
     * released and the typed ISBN is cleared instead of the error propagating.
     */
    private fun initIsbnScanner() {
        with(binding.isbnLayout) {
            root.visible()
            cancelButton.setOnClickListener { onIsbnCleared(this, it) }
            try {
                cameraPreview.start(cameraSource, graphicOverlay)
            } catch (e: Exception) {
                cameraSource?.release()
                isbnInput.text.clear()
            }
        }
    }

    /**
     * Closes the scan panel. The camera is stopped before the panel is hidden, and the typed text
     * is cleared so the next open starts empty.
     */
    private fun onIsbnCleared(isbnLayoutBinding: IsbnLayoutBinding, it: View) {
        isbnLayoutBinding.cameraPreview.stop()
        isbnLayoutBinding.root.gone()
        isbnLayoutBinding.isbnInput.text.clear()
        hideKeyboard(isbnLayoutBinding.isbnInput)
    }

    /**
     * Setting a check box here fires the change listeners wired in setupViews, and those handlers
     * clear fields. Because of this, each value below is written after the box that would clear it
     * is checked. The scan panel is closed first so the filled form is visible.
     */
    private fun bindBookModel(bookModel: BookModel?) {
        with(binding) {
            isbnLayout.cameraPreview.stop()
            isbnLayout.root.gone()
            hideKeyboard(isbnLayout.isbnInput)
            // The hint is checked here, before showFirstBookHints at the end marks the first book
            // as added. Reversing that order would hide the hint.
            if (appPreferences.hasAddedFirstBook() == false) searchCoverHintTv.visible()
            bookNameInput.setText(bookModel?.name)
            titleInput.setText(bookModel?.author)
            genresInput.text = bookModel?.genres?.joinToString(", ")
            presenter.setGenres(bookModel?.genres)
            bookCoverImg.setBackgroundResource(0)
            plusSignView.visibility = View.GONE
            // A loaded book replaces any picked bitmap. Its URL becomes the cover to save.
            bookCoverImg.loadCover(bookModel)
            coverBitmap = null
            coverUrl = bookModel?.imageUrl ?: bookModel?.coverUrl
            dateInput.text = Date().format("MM/dd/yy")
            startDateInput.text = bookModel?.bookStartDate ?: Date().format("MM/dd/yy")
            // A book without a start date gets the current time, matching the today text shown
            // above.
            startDateMillis = bookModel?.bookStartDate?.parseDateToMillis() ?: Date().time
            if (bookModel?.bookState == BookModel.BookState.FINISHED) {
                notesInput.isEnabled = false
                // For a finished book, checking wishlistCheckBox shows topLayout and unchecks
                // loanedCheckBox through updateProgressVisibility. The stored rating and finish
                // date then overwrite the defaults.
                wishlistCheckBox.isChecked = true
                ratingBar.rating = bookModel.ratingFloat
                dateInput.text = bookModel.finishDate
            } else {
                if (bookModel?.isPercentageMode() == true) {
                    // This fires onPercentageModeChecked, which clears pagesProgressInput. The
                    // progress is therefore set only afterwards.
                    favoriteCheckBox.isChecked = true
                    var progress = "0"
                    try {
                        // The progress is the current page times 100 divided by the total, so page
                        // 50 of 200 gives 25. Any exception thrown by the calculation leaves "0".
                        progress = (bookModel.currentPageNumber() * 100 / bookModel.totalPages()).toString()
                    } catch (e: Exception) {
                    }
                    pagesProgressInput.setText(progress)
                } else {
                    // This fires onPageModeChecked, which clears notesInput before the total page
                    // count is written into it.
                    readCheckBox.isChecked = true
                    notesInput.setText(bookModel?.totalPages.toString())
                }
                // For an audiobook, onAudioBookChecked then overwrites both page fields and
                // unchecks the other two modes.
                ownedCheckBox.isChecked = bookModel?.isAudioBook() == true
                // A reading book checks loanedCheckBox, which shows bottomLayout and unchecks
                // wishlistCheckBox.
                if (bookModel?.bookState == BookModel.BookState.READING) loanedCheckBox.isChecked = true
            }
            showFirstBookHints(bookModel?.totalPages())
        }
    }

    private fun FragmentAddBookBinding.hideBookInputs() {
        locationText.visibility = View.GONE
        statusText.visibility = View.GONE
        genreText.visibility = View.GONE
    }

    private fun FragmentAddBookBinding.showBookInputs() {
        locationText.visibility = View.VISIBLE
        statusText.visibility = View.VISIBLE
        genreText.visibility = View.VISIBLE
    }

    /**
     * Listeners are wired before any book is shown. bindBookModel relies on the check-box handlers
     * firing to switch modes.
     */
    private fun setupViews() {
        withBinding {
            with(binding) {
                dateInput.text = Date().format("MM/dd/yy")
                startDateInput.text = Date().format("MM/dd/yy")
                startDateInput.setOnClickListener { onStartDateClicked(this, it) }
                titleText.setOnClickListener { onSaveClicked(this, it) }
                loanedCheckBox.setOnCheckedChangeListener { checkBox, isChecked -> updateRatingVisibility(this, checkBox, isChecked) }
                wishlistCheckBox.setOnCheckedChangeListener { checkBox, isChecked -> updateProgressVisibility(this, checkBox, isChecked) }
                favoriteCheckBox.setOnCheckedChangeListener { checkBox, isChecked -> onPercentageModeChecked(this, checkBox, isChecked) }
                readCheckBox.setOnCheckedChangeListener { checkBox, isChecked -> onPageModeChecked(this, checkBox, isChecked) }
                ownedCheckBox.setOnCheckedChangeListener { checkBox, isChecked -> onAudioBookChecked(this, checkBox, isChecked) }
                closeImage.setOnClickListener(::onCloseClicked)
                dateInput.setOnClickListener { onFinishDateClicked(this, it) }
                bookCoverImg.setOnClickListener { onCoverClicked(this, it) }
                authorText.setOnClickListener { onCollectionsClicked(this, it) }
                statusText.setOnClickListener(::onSearchClicked)
                detailsLayout.setOnClickListener { onBookNameClicked(this, it) }
                locationText.setOnClickListener { requestCameraPermission() }
                isbnLayout.searchButton.setOnClickListener { onIsbnSearchClicked(isbnLayout, it) }
                val sharedViewModel = ViewModelProvider(requireActivity()).get(SharedAddMultipleBooksViewModel::class.java)
                val bookId = arguments?.getString(EXTRA_BOOK_ID)
                // The shared selected book is read once and cleared at once, so a later opening of
                // this dialog does not show it again.
                val book = sharedViewModel.getSelectedBook().also { sharedViewModel.setSelectedBook(null) }
                genresInput.setOnSafeClickListener(1000) { onGenresClicked(this, it) }
                // Source priority is the shared-view-model book for editing, then loading by id,
                // then an empty form in page mode.
                if (book != null) {
                    showBook(book, false)
                    // Page mode is set only if showBook checked no mode, so the progress and pages
                    // fields showBook filled are kept.
                    if (!favoriteCheckBox.isChecked && !ownedCheckBox.isChecked) readCheckBox.isChecked = true
                    presenter.setBookForEditing(book)
                    presenter.updateCollectionSelection()
                } else if (bookId != null) {
                    presenter.loadBook(bookId)
                    titleText.text = requireContext().getString(R.string.search_books_selected_title)
                } else {
                    readCheckBox.isChecked = true
                    presenter.updateCollectionSelection()
                }
                // This runs last, so a positive page argument overrides any progress showBook
                // wrote. For example, currentPageNumber 42 puts "42" in the field, while the
                // default 0 leaves the field as it is.
                arguments?.let { args ->
                    val currentPage = args.getInt(EXTRA_BOOK_CURRENT_PAGE).toString()
                    if (currentPage.toInt() > 0) pagesProgressInput.setText(currentPage)
                }
            }
        }
    }

    /**
     * Marks the first book as added right after showing the overlay. Because of this, the hints
     * and searchCoverHintTv appear at most once, until the preference is reset.
     */
    private fun showFirstBookHints(totalPages: Int?) {
        val firstBookAdded = appPreferences.hasAddedFirstBook()
        if (firstBookAdded == false) {
            val firstBookHints = binding.firstBookHints
            firstBookHints.pagesCountText.text = totalPages?.toString()
            val hintsLayout = firstBookHints.root
            hintsLayout.visible()
            hintsLayout.setOnClickListener { onHintDismissed(hintsLayout, it) }
            appPreferences.markFirstBookAdded()
        }
    }

    private fun onHintDismissed(hintsLayout: ConstraintLayout, it: View) {
        hintsLayout.gone()
    }

    private fun showSecondaryView() {
        binding.topLayout.visibility = View.VISIBLE
    }

    /**
     * The calendar starts at the current time, so the picker opens on today. A picked date keeps
     * the current time of day. maxDate blocks future dates. The chosen millis go to
     * finishDateMillis or startDateMillis depending on isFinishDate, and the text field shows the
     * formatted date.
     */
    private fun showDatePicker(
        dateTextView: TextView, isFinishDate: Boolean) {
        val calendar = Calendar.getInstance()
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            dateTextView.text = calendar.timeInMillis.toDateString()
            if (isFinishDate) finishDateMillis = calendar.timeInMillis
            else startDateMillis = calendar.timeInMillis
        }
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            dateSetListener,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        datePickerDialog.datePicker.maxDate = Date().time
        datePickerDialog.show()
    }

    /**
     * DraletraApp.isPro() is read once, when the presenter is first created.
     */
    private fun createPresenter(): AddSingleBookPresenter<AddSingleBookContract.View> = AddSingleBookPresenter(
        BookRepository,
        SearchISBNUseCase(BookRepository, BooksConverter(), FirebaseRemoteConfigClient.getInstance()),
        AchievementsRepository,
        SaveBookLocalImageUseCase(ImageHelper.getInstance()),
        DraletraApp.isPro(),
        appPreferences,
        requireActivity().application
    )
}
