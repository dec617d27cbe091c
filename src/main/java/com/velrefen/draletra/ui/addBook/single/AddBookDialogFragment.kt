/*
 * A full-screen dialog for adding one book, whose form edits a draft BookModel held in the view
 * model as viewModel.book. onViewCreated first fills the form from a saved draft, the passed book
 * or the view model's existing draft, and only then attaches listeners. Each text watcher and
 * switch writes its value into that draft or a view model setter, then asks the view model to
 * recompute whether saving is allowed. Flows from the view model then open the scanner, the cover
 * options and the genres dialog, and keep the save button's clickability and the single/multi
 * toggle up to date. The draft and its search flag are put in the saved state so that a recreated
 * process can restore them.
 */
package com.velrefen.draletra.ui.addBook.single

import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.MaterialDatePicker
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseRequestPermissionsDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.book_spine.presentation.SpinePhotoController
import com.velrefen.draletra.databinding.DialogAddBookBinding
import com.velrefen.draletra.gone
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.helpers.cameraXBarCode.CameraXBarcodeSource
import com.velrefen.draletra.helpers.photopicker.CoverPhotoPicker
import com.velrefen.draletra.loadBookCover
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.setOnSafeClickListener
import com.velrefen.draletra.showDatePicker
import app.addbook.ui.AddBookActionHandler
import app.addbook.ui.AddBookBindingCallback
import app.addbook.ui.AddBookClickListener
import app.addbook.ui.FragmentEventCollector
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.covers.CoverPhotoAction
import com.velrefen.draletra.ui.addBook.genres.joinGenreLabels
import com.velrefen.draletra.ui.editBook.BaseAddEditBookViewModel
import java.text.DateFormat
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddBookDialogFragment : BaseRequestPermissionsDialogFragment<DialogAddBookBinding>(DialogStyle.FULLSCREEN) {

    /**
     * Scoped to this fragment, so the draft and the isScanning flag outlive a configuration change
     * while the views do not.
     */
    val viewModel: AddBookViewModel by viewModel()

    var callback: ((book: BookModel) -> Unit)? = null

    private val imageHelper by inject<ImageHelper>()

    /**
     * Both lambdas only forward spine-capture taps to the view model; the controller also takes
     * part in saving and restoring state (onSaveInstanceState, bind).
     */
    val spinePhotoController = SpinePhotoController(
        this,
        { viewModel.onCaptureSpineClicked() },
        { viewModel.onCaptureBackSpineClicked() },
    )

    val coverPhotoPicker: CoverPhotoPicker =
        CoverPhotoPicker(this, imageHelper, lifecycleScope) { uri: Uri? ->
            viewModel.coverUri = uri
            // The picked image becomes the cover bitmap the save stores as the book's own image.
            imageHelper.loadScaledBitmap(requireContext(), uri)?.let { AddBookActionHandler(this, 2)(it) }
        }

    var barcodeSource: CameraXBarcodeSource? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createBindingView(inflater, container, DialogAddBookBinding::inflate)

    override fun onSaveInstanceState(outState: Bundle) {
        // The draft is saved under ADD_BOOK_DRAFT, and isSearching under ADD_BOOK_DRAFT_MULTIPLE,
        // which onViewCreated later reads back as the isMulti argument of fillForm.
        outState.putParcelable(
            ADD_BOOK_DRAFT,
            if (viewModel.book != null) viewModel.book.copy(viewModel.book) else null
        )
        outState.putBoolean(ADD_BOOK_DRAFT_MULTIPLE, viewModel.isSearching)
        spinePhotoController.handleSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The genres dialog's selection replaces the book's genres, which the field then shows.
        childFragmentManager.setFragmentResultListener("book_genres_request", viewLifecycleOwner) { _, result ->
            result.getStringArrayList("result_genres")?.let { viewModel.applyGenres(it) }
            binding.genresEditText.text = viewModel.book.genres?.joinGenreLabels(requireContext())
        }

        // isScanning is false only on the first view of a fresh view model, so the form is seeded
        // from outside just once; once it is set to true below, a recreated view refills from the
        // surviving draft with fromScratch = false and keeps its photos, cover and search flag.
        if (!viewModel.isScanning) {

            // A saved draft wins over the BOOK argument, so edits survive process recreation
            // instead of reverting to the book that was passed in.
            val bookCapturedOnStart: BookModel? =
                savedInstanceState?.getParcelable(ADD_BOOK_DRAFT) ?: arguments?.getParcelable(BOOK)
            bookCapturedOnStart?.let {
                // The multi flag follows the same precedence: the saved value if present, else the
                // argument, which newInstance always sets to true; with neither, it is false.
                fillForm(
                    it,
                    if (savedInstanceState != null && savedInstanceState.containsKey(ADD_BOOK_DRAFT_MULTIPLE)) {
                        savedInstanceState.getBoolean(ADD_BOOK_DRAFT_MULTIPLE)
                    } else {
                        arguments?.getBoolean(FROM_MULTI_BOOK_ADD) ?: false
                    }
                )
            }
        } else {
            val draft = if (viewModel.book != null) viewModel.book.copy(viewModel.book) else null
            draft?.let { fillForm(it, fromScratch = false) }
        }
        viewModel.isScanning = true

        // Runs after fillForm, so the spine preview is bound once the form shows the restored
        // draft.
        spinePhotoController.bind(
            binding.spinePhotoLayout.spinePhotoPreview,
            savedInstanceState,
            binding.singleBookImage
        )

        binding.apply {
            addBookButton.setText(requireContext().getString(R.string.add_book))
            closeImageView.setOnSafeClickListener { dismiss() }
            scanBarcodeText.setOnSafeClickListener { viewModel.onScanClicked() }
            readingToggle.setOnCheckedChangeListener { _, isChecked -> viewModel.setReading(isChecked) }
            finishedToggle.setOnCheckedChangeListener { _, isChecked -> viewModel.setFinished(isChecked) }
            singleBookBtn.setOnCheckedChangeListener { _, isChecked -> viewModel.setSingleMode(isChecked) }
            bookPagesSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.setPagesEnabled(isChecked) }
            // A checked duration switch means the total is a duration, so pages are disabled and
            // the current total text is re-sent with the new mode to be read again under it.
            bookDurationSwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setPagesEnabled(!isChecked)
                viewModel.onPagesOrDurationInput(pagesEditText.text.toString(), isChecked)
            }
            ebookSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.setEbook(isChecked) }
            ownedSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.setOwned(isChecked) }
            singleBookImage.setOnClickListener { coverPhotoPicker.show() }
            coverOptionsButton.setOnClickListener { viewModel.onCoverOptionsClicked() }
            genresEditText.setOnSafeClickListener { viewModel.onGenresClicked() }
            startDateEditText.setOnSafeClickListener { openDatePicker(startDateEditText, true) }
            finishDateEditText.setOnSafeClickListener { openDatePicker(finishDateEditText, false) }

            // Progress is stored either as a page number or as audiobook milliseconds, chosen by
            // book.isAudioBook; clearing the field sets both to null.
            readingEditText.doAfterTextChanged {
                val input = readingEditText.text.toString()
                val book = viewModel.book
                if (input.isEmpty()) {
                    book.currentAudioBookTime = null
                    book.currentPage = null
                    viewModel.updateCanSave()
                    return@doAfterTextChanged
                }
                if (book.isAudioBook) {
                    // For example, hours = 1 and minutes = 30 gives 3,600,000 + 1,800,000 =
                    // 5,400,000 ms.
                    val (hours, minutes) = BaseAddEditBookViewModel.parseDuration(input)
                    val hoursMillis = TimeUnit.HOURS.toMillis(hours.toLong())
                    book.currentAudioBookTime = TimeUnit.MINUTES.toMillis(minutes.toLong()) + hoursMillis
                } else {
                    book.currentPage = input.toInt()
                }
                viewModel.updateCanSave()
            }
            bookNameEditText.doAfterTextChanged {
                viewModel.book.name = bookNameEditText.text.toString().trim()
                viewModel.updateCanSave()
            }
            bookPublisherEditText.doAfterTextChanged {
                viewModel.book.author = bookPublisherEditText.text.toString().trim()
                viewModel.updateCanSave()
            }
            pagesEditText.doAfterTextChanged {
                viewModel.onPagesOrDurationInput(pagesEditText.text.toString(), bookDurationSwitch.isChecked)
            }

            addBookButton.setOnClickListener(AddBookClickListener(this@AddBookDialogFragment, 1))
            searchBtn.setOnClickListener(AddBookClickListener(this@AddBookDialogFragment, 0))
            isbnView.searchButton.setOnClickListener { AddBookBindingCallback(this, this@AddBookDialogFragment, 0)(null) }
            // The button starts unclickable with a gray background; the canSave collector below is
            // what later switches its clickability.
            binding.addBookButton.apply {
                isClickable = false
                setBackgroundResource(R.color.true_gray_03)
            }
            ratingBar.setOnRatingChangeListener { _, rating -> viewModel.setRating(rating) }
            bookDetailsLayout.showMoreText.setOnSafeClickListener { viewModel.onShowMoreClicked() }
        }

        // The genres field opens the genres dialog with the book's genres selected; the scan text
        // starts the barcode camera; the cover options offer the gallery, the camera and the cover search.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.clicks.collect { click ->
                when (click) {
                    "scan" -> AddBookActionHandler(this@AddBookDialogFragment, 1)(null)
                    "cover_options" -> showCoverOptions()
                    "genres" -> AddBookActionHandler(this@AddBookDialogFragment, 4)(null)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { FragmentEventCollector(this@AddBookDialogFragment).collect() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The single/multi toggle is hidden while the single form was opened from the
            // multi-book flow; collectLatest keeps only the newest value.
            viewModel.singleComesFromMulti
                .collectLatest { fromMultiFlow ->
                    binding.singleBookMultiToggle.isVisible = !fromMultiFlow
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Mirrors the view model's canSave into the button, which updateCanSave calls
            // throughout this file feed.
            viewModel.canSave
                .collectLatest { enabled ->
                    binding.addBookButton.isClickable = enabled
                }
        }
    }

    private fun showCoverOptions() {
        // Returns without acting if the view has already been destroyed when the click arrives.
        val binding = _binding ?: return
        val book = viewModel.book
        coverPhotoPicker.showCoverActions(binding.coverOptionsButton, book.localId.orEmpty(), book.name.orEmpty()) { action ->
            when (action) {
                CoverPhotoAction.SEARCH -> CoverListDialogFragment.newInstance(book.name.orEmpty(), book.author.orEmpty())
                    .apply { setSelectBookListener { AddBookBindingCallback(binding, this@AddBookDialogFragment, 1)(it) } }
                    .show(childFragmentManager, "CoverListFragment")
                CoverPhotoAction.CAMERA -> {
                    // The file's URI is kept on the picker before launching, so the picture result
                    // can be matched to the file the camera wrote.
                    val (uri, _) = imageHelper.createImageFileAndUri(requireContext())
                    coverPhotoPicker.photoUri = uri
                    coverPhotoPicker.takePictureLauncher.launch(uri)
                }
                CoverPhotoAction.IMPORT -> Unit
            }
        }
    }

    /**
     * Days after today cannot be picked; the chosen day goes to the view model as the start or
     * finish reading date, depending on isStartDate.
     */
    fun openDatePicker(view: TextView, isStartDate: Boolean) {
        val constraints = CalendarConstraints.Builder().apply {
            setValidator(DateValidatorPointBackward.before(MaterialDatePicker.todayInUtcMilliseconds()))
            setEnd(MaterialDatePicker.todayInUtcMilliseconds())
        }.build()
        val calendar = Calendar.getInstance()
        // The picker returns midnight UTC of the chosen day, so formatting in UTC shows that same
        // day; in a zone such as UTC-5 a local format would show the previous date.
        childFragmentManager.showDatePicker(constraints) { selection: Long ->
            calendar.timeInMillis = selection
            view.text = DateFormat.getDateInstance()
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(calendar.time)
            viewModel.setReadingDate(calendar.timeInMillis, isStartDate)
        }
    }

    // Turns the field into a read-only trigger whose value comes back as a fragment result
    fun configureTimePickerField(editText: EditText, requestKey: String) {
        childFragmentManager.setFragmentResultListener(requestKey, viewLifecycleOwner) { _, result ->
            editText.setText(result.getString(requestKey))
        }
        editText.setMaxLength(100)
        editText.isCursorVisible = false
        editText.showSoftInputOnFocus = false
        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) viewModel.onTimeFieldClicked(requestKey)
        }
        editText.setOnSafeClickListener { viewModel.onTimeFieldClicked(requestKey) }
    }

    /**
     * With fromScratch true the draft becomes a copy of book and all cover, photo and flag state
     * is reset; with false the view model state is left as is and only the views are refreshed.
     * When called from onViewCreated it runs before the listeners are attached, so its setText and
     * setChecked calls do not reach the view model then.
     */
    internal fun fillForm(book: BookModel, isMulti: Boolean = false, fromScratch: Boolean = true) {
        if (fromScratch) {
            // Start a fresh draft from the given book
            viewModel.book = book.copy(book)
            viewModel.coverBitmap = null
            viewModel.isCoverEdited = false
            viewModel.coverUri = null
            viewModel.resetPhotos()
            viewModel.isSearching = isMulti
            viewModel.updateCanSave()
        }

        with(binding) {
            loadingView.gone()
            bookNameEditText.setText(book.name)
            bookPublisherEditText.setText(book.author)
            pagesEditText.setText(book.totalPages().toString())

            genresEditText.text = book.genres?.joinGenreLabels(requireContext())

            singleBookImage.loadBookCover(book)

            // A bitmap already in the view model, such as a picked or captured cover, is drawn
            // over whatever loadBookCover loaded.
            viewModel.coverBitmap?.let {
                singleBookImage.setImageBitmap(it)
            }

            // The book counts as having a cover if any one of these image sources is non-blank;
            // the missing-cover banner is shown only when none is and there is no bitmap either.
            val hasBook =
                listOf(book.coverUrl, book.imageUrl, book.localImageName, book.parseImageUrl, book.imageBytes)
                    .any { !it.isNullOrBlank() }

            bottomMissingBookCover.isVisible =
                !(hasBook || viewModel.coverBitmap != null)

            // Resets the mode to single, clears any typed progress and turns both unit switches
            // off, so a refilled form starts in pages mode.
            singleBookBtn.isChecked = true
            readingEditText.text?.clear()

            pagesEditText.setHint(getString(R.string.number_of_pages_hint))
            readingEditText.setHint(getString(R.string.placeholder_page))

            // Undoes any read-only picker setup that configureTimePickerField may have left on
            // these fields, limiting them to 5 characters, so at most 99999 pages.
            pagesEditText.configureNumberField()
            readingEditText.configureNumberField()
            bookDurationSwitch.isChecked = false
            bookPagesSwitch.isChecked = false
        }
    }

    companion object {

        private const val BOOK = "BOOK"
        private const val FROM_MULTI_BOOK_ADD = "FROM_MULTI_BOOK_ADD"
        private const val ADD_BOOK_DRAFT = "ADD_BOOK_DRAFT"
        private const val ADD_BOOK_DRAFT_MULTIPLE = "ADD_BOOK_DRAFT_MULTIPLE"

        /**
         * Other filters are kept in place; for example, filters of [AllCaps, LengthFilter(100)]
         * become [AllCaps, LengthFilter(5)] after setMaxLength(5).
         */
        private fun EditText.setMaxLength(length: Int) {
            val currentFilters = filters.toMutableList()

            // Remove any existing LengthFilter to avoid duplicates
            currentFilters.removeAll { it is InputFilter.LengthFilter }

            // Add the new LengthFilter
            currentFilters.add(InputFilter.LengthFilter(length))

            // Apply the updated filters
            filters = currentFilters.toTypedArray()
        }

        /**
         * A null bookModel leaves the form empty on first creation; FROM_MULTI_BOOK_ADD is always
         * true here, so fresh instances start with isSearching true.
         */
        fun newInstance(bookModel: BookModel? = null) = AddBookDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelable(BOOK, bookModel)
                putBoolean(FROM_MULTI_BOOK_ADD, true)
            }
        }

        /**
         * Restores normal typing: the keyboard and cursor return, and the focus and click
         * listeners that open a picker are removed.
         */
        private fun EditText.configureNumberField() {
            showSoftInputOnFocus = true
            onFocusChangeListener = null
            setOnClickListener(null)
            isCursorVisible = true
            setMaxLength(5)
        }
    }
}
