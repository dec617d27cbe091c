/*
 * Runs a full-screen dialog for editing an existing book, where every form change is written into
 * `viewModel.bookModel` and followed by `updateButtonState`, which the view model turns into a
 * `ChangeButtonState` event. In `onViewCreated` the spine photo controller is bound first, then
 * UI-event collection starts on the fragment's `lifecycleScope` and the book is loaded on the view
 * model's IO dispatcher. Saving launches `saveBookCover` on the view model's scope with the
 * current copy and cover bitmap. A new cover can come from the photo picker callback, the camera
 * launcher or the cover search list. Date and time fields open pickers in the child fragment
 * manager, and their results come back through fragment result listeners keyed by tag.
 */
package com.velrefen.draletra.ui.editBook

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bookdetails.callbacks.BookDetailsActionHandler
import app.editbook.EditBookClickHandler
import app.editbook.EditBookFlowCollector
import app.editbook.EditBookResultListener
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.twodoor.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.book_spine.presentation.SpinePhotoController
import com.velrefen.draletra.databinding.DialogEditBookBinding
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.helpers.photopicker.CoverPhotoPicker
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.setSafeClickListener
import com.velrefen.draletra.showDatePicker
import com.velrefen.draletra.todayInMillis
import com.velrefen.draletra.ui.addBook.AudioBookTimePickerDialog
import com.velrefen.draletra.ui.covers.CoverListDialogFragment
import com.velrefen.draletra.ui.covers.CoverPhotoAction
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit

class EditBookDialogFragment :
    BaseBindingDialogFragment<DialogEditBookBinding>(DialogStyle.FULLSCREEN) {

    companion object {
        const val BOOK_ID = "BOOK_ID"
    }

    var eventsHelper: BookDetailsActionHandler? = null
    /**
     * Resolved through Koin and scoped to this fragment, so the edited book survives as long as
     * the view model does.
     */
    internal val viewModel: EditBookViewModel by viewModel()
    private val imageHelper: ImageHelper by inject()
    /**
     * Built when the fragment is constructed; the first callback refreshes the save button after a
     * spine photo change, and the second does nothing.
     */
    val spinePhotoController: SpinePhotoController = SpinePhotoController(
        this,
        { viewModel.updateButtonState() },
        {},
    )
    /**
     * The picked photo is stored as a string URL, so a null URI clears the book's image URL before
     * the button state is refreshed.
     */
    internal val coverPhotoPicker: CoverPhotoPicker = CoverPhotoPicker(
        this,
        imageHelper,
        lifecycleScope,
    ) { photoUrl ->
        viewModel.bookModel.imageUrl = photoUrl?.toString()
        viewModel.updateButtonState()
    }

    /**
     * Writes the picked day either to the finish date (`dalmeFenInLong`) or the start date, chosen
     * by `isFinishDate`, and shows it in the given view.
     */
    fun showDatePicker(view: TextView, isFinishDate: Boolean) {
        // The validator rejects days after today, and `setEnd` keeps the calendar from scrolling
        // past today's month.
        val constraints = CalendarConstraints.Builder()
            .setValidator(DateValidatorPointBackward.before(todayInMillis()))
            .setEnd(todayInMillis())
            .build()
        val calendar = Calendar.getInstance()
        childFragmentManager.showDatePicker(constraints) { selection ->
            calendar.timeInMillis = selection
            // Shown in the device's default date format, while the model keeps the raw picked
            // milliseconds.
            view.text = DateFormat.getDateInstance().format(calendar.time)
            if (isFinishDate) {
                viewModel.bookModel.dalmeFenInLong = calendar.timeInMillis
            } else {
                viewModel.bookModel.bookStartDateInLong = calendar.timeInMillis
            }
            viewModel.updateButtonState()
        }
    }

    /**
     * Turns the field into a read-only trigger for `AudioBookTimePickerDialog`. The tag is both
     * the dialog's fragment tag and its result key, so a second field set up with the same tag
     * replaces the first field's listener.
     */
    fun setupTextField(
        text: EditText,
        tag: String
    ) {
        // Uses `viewLifecycleOwner`, which throws when there is no view, so this must only be
        // called while the view exists.
        childFragmentManager.setFragmentResultListener(
            tag,
            viewLifecycleOwner
        ) { _, bundle ->
            text.setText(bundle.getString(AudioBookTimePickerDialog.RESULT_TEXT))
        }
        // Replace any existing length limit with a fixed one
        val filters = text.filters.toMutableList()
        filters.removeAll { it is InputFilter.LengthFilter }
        // For example, a field that had a 10-character limit ends up with only this 100-character
        // one.
        filters.add(InputFilter.LengthFilter(100))
        text.filters = filters.toTypedArray()
        // With no cursor and no soft keyboard the user cannot type, so the picker is the only way
        // to change the text.
        text.isCursorVisible = false
        text.showSoftInputOnFocus = false
        // Focus opens the picker on the first tap, and the click listener below covers taps on a
        // field that already has focus.
        text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                AudioBookTimePickerDialog.newInstance(tag).show(childFragmentManager, tag)
            }
        }
        setSafeClickListener({ AudioBookTimePickerDialog.newInstance(tag).show(childFragmentManager, tag) }, text)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateBinding(inflater, container, DialogEditBookBinding::inflate)

    /**
     * The controller writes its state before `super` saves the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        spinePhotoController.handleSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val spinePhotoView = binding.spinePreviewView
        val previewImage = binding.bookImage
        // Passing `savedInstanceState` lets the controller restore what `handleSaveInstanceState`
        // stored.
        spinePhotoController.bind(
            view = spinePhotoView,
            savedInstanceState = savedInstanceState,
            previewImage = previewImage
        )
        // Genre results from child dialogs under this key reach `EditBookResultListener` while the
        // view exists.
        childFragmentManager.setFragmentResultListener(
            "book_genres_request",
            viewLifecycleOwner,
            EditBookResultListener(this)
        )

        // A null argument becomes an empty string in `loadBookCoroutine`.
        val bookId = arguments?.getString(BOOK_ID)
        // EditBookStateCollector fills the form, enables submit and closes the dialog once edited.
        lifecycleScope.launch { EditBookFlowCollector(this@EditBookDialogFragment).run() }
        // A missing argument and an unknown id both end in BookNotFound; the dialog edits a copy,
        // and the book's collections (CollectionsFetched) load beside it.
        viewModel.viewModelScope.launch(viewModel.ioDispatcher) { loadBookCoroutine(viewModel, bookId.orEmpty()) }
        // Local copy that shadows the property, so the fields below are read from one binding.
        val binding = binding
        val submitBtn = binding.saveBtn
        val closeBtn = binding.closeBtn
        setSafeClickListener({ dismiss() }, closeBtn)
        // Save starts gray and unclickable until a `ChangeButtonState` event enables it.
        this.binding.saveBtn.isClickable = false
        this.binding.saveBtn.setButtonColor(R.color.true_gray_03)
        submitBtn.text = getString(R.string.edit_book)
        submitBtn.setOnButtonClickListener {
            // Stores the edited copy (and a picked cover), then hands it on as BookEdited.
            viewModel.viewModelScope.launch { viewModel.saveBookCover(viewModel.coverBitmap, viewModel.bookModel) }
        }
        binding.bookImage.setOnClickListener {
            binding.specialBookName.clearFocus()
            // Missing `localId` or name are passed as empty strings.
            coverPhotoPicker.showCoverActions(it, viewModel.bookModel.localId.orEmpty(), viewModel.bookModel.name.orEmpty()) { action ->
                when (action) {
                    // The chosen cover goes on the book and the form's image (EditBookClickHandler's case 0).
                    CoverPhotoAction.SEARCH -> CoverListDialogFragment.newInstance(viewModel.bookModel.name.orEmpty(), viewModel.bookModel.author.orEmpty())
                        .apply { setSelectBookListener(EditBookClickHandler(binding, this@EditBookDialogFragment, 0)) }
                        .show(childFragmentManager, "CoverListFragment")
                    CoverPhotoAction.CAMERA -> {
                        // The URI is stored on the picker before launching, so the camera result
                        // can find the file; the second value is ignored.
                        val (uri, _) = imageHelper.createImageFileAndUri(requireContext())
                        coverPhotoPicker.photoUri = uri
                        coverPhotoPicker.takePictureLauncher.launch(uri)
                    }
                    // Import needs no handling here.
                    CoverPhotoAction.IMPORT -> Unit
                }
            }
        }
    }
}
