/*
 * Shows the quotes of one book, or every quote when no book id is given, and lets the user add,
 * edit and delete them. The view model publishes UiState values, and observeUiState turns each one
 * into a list update, a message or a loader toggle. Adding a quote opens AddQuoteDialog, whose
 * picture request leads to a gallery-or-camera choice; the result comes back through
 * onActivityResult under request code 435 or 444. From there the image is either sent straight to
 * the view model as a picture quote, or shown in the crop view, whose cropped bitmap goes through
 * text recognition into a new AddQuoteDialog. The "BOOK_ID" argument is read again at save time,
 * so it must come from newInstance.
 */
package com.velrefen.draletra.ui.bookDetails.quoteList

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quotes.QuoteListResultHandler
import com.velrefen.draletra.R
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentQuoteListBinding
import com.velrefen.draletra.events.ShouldShowRateDialog
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.hide
import com.velrefen.draletra.loadCostumeImage
import com.velrefen.draletra.models.book.QuoteDisplayModel
import com.velrefen.draletra.models.book.QuoteModel
import com.velrefen.draletra.recognizeTextFromBitmap
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.bookDetails.models.ImageCropUserEvents
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListViewModel.UiState
import com.velrefen.draletra.ui.customViews.CropImageView
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import com.vanniktech.rxpermission.RealRxPermission
import java.util.Date
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuoteListFragment :
    BaseBindingFragment<FragmentQuoteListBinding>() {
    companion object {
        /**
         * Stores bookId under "BOOK_ID" even when it is null; a null id later selects the
         * all-quotes mode in onViewCreated and is passed on as is when saving.
         */
        fun newInstance(bookId: String? = null): QuoteListFragment {
            val fragment = QuoteListFragment()
            val args = Bundle()
            args.putString("BOOK_ID", bookId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so the adapter and its click handler are first built when onViewCreated assigns it to
     * the RecyclerView.
     */
    private val quotesAdapter: QuotesRVAdapter by lazy { createAdapter() }
    /**
     * Set by launchCamera before the capture intent starts, because the camera writes to this uri;
     * request code 444 reads it back.
     */
    internal var pictureUri: Uri? = null
    internal val viewModel: QuoteListViewModel by viewModel()
    /**
     * Set by showQuotePicker from the dialog's request; when true, onActivityResult sends images
     * straight to processImageUri, and when false it sends them to the crop view.
     */
    internal var cropEnabled = true
    internal val imageHelper: ImageHelper by inject()

    /**
     * Holds the most recent AddQuoteDialog so that an OK image result can dismiss it before a new
     * one opens with recognized text.
     */
    private var addQuoteDialog: AddQuoteDialog? = null

//region View & State

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflateBinding(inflater, container, FragmentQuoteListBinding::inflate)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader stays up until the first UiState arrives, since the collector hides it for
        // every state.
        showLoading()
        registerBackCallback()

        binding.quoteRecyclerView.layoutManager =
            LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.quoteRecyclerView.adapter = quotesAdapter

        // Without a book id all quotes are loaded, the add button is hidden and the empty text
        // switches to the home wording, so new quotes can only be added for a book.
        val bookId = arguments?.getString("BOOK_ID")
        if (bookId != null) {
            viewModel.getQuotesForBook(bookId)
        } else {
            viewModel.loadAllQuotes()
            binding.addButton.visibility = View.GONE
            binding.noneRegion.text = getString(R.string.no_quotes_home)
        }
        // Answered by a CostumeFetched state, which loads the icon shown in the empty state.
        viewModel.fetchCostume()
        binding.addButton.setOnClickListener(::onAddQuoteClicked)
        binding.backBtn.setOnClickListener(::onBackToTabs)

        observeUiState()
    }

    private fun observeUiState() {
        // flowWithLifecycle collects only while the view is at least STARTED and restarts
        // collection on return, so no state touches a destroyed binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel
                .uiState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    hideLoading()
                    when (state) {
                        is UiState.QuotesFetched -> updateQuotes(state.quotes)
                        is UiState.BookQuotesFetched -> updateQuotes(state.quotes)
                        is UiState.CostumeFetched -> binding.blueDudeIcon.loadCostumeImage(state.costume)
                        // Error states only show a message and keep the list as it was.
                        UiState.GetBookQuotesError -> showMessageRes(R.string.failed_to_get_book_from_db_error)
                        UiState.EditError -> showMessageRes(R.string.edit_error)
                        UiState.DeleteError -> showMessageRes(R.string.delete_error)
                        UiState.SaveError -> showMessageRes(R.string.quote_not_saved_error)
                        UiState.Loading -> showLoading()
                    }
                }
        }
    }

    /**
     * The callback is tied to viewLifecycleOwner, so it is removed when the view is destroyed and
     * cannot act on a stale binding.
     */
    private fun registerBackCallback() {
        activity
            ?.onBackPressedDispatcher
            ?.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        with(binding) {
                            // Back first closes an open crop view and resets its crop; the tab
                            // container's back stack is popped only when no crop view is showing.
                            if (cropImageView.visibility == View.VISIBLE) {
                                cropImageView.resetCrop()
                                cropImageView.hide()
                            } else {
                                this@QuoteListFragment.findTabContainer().popBackStack(true)
                            }
                        }
                    }
                },
            )
    }

//endregion

//region Quote

    private fun onQuoteClicked(it: QuoteDisplayModel) {
        // A quote with null or empty text is handled as a picture quote; any other quote opens the
        // text editor.
        if (it.quote.isNullOrEmpty()) {
            showPictureQuoteDialog(it.toQuoteModel())
        } else {
            showEditQuoteDialog(it.toQuoteModel())
        }
    }

    private fun showAddQuoteDialog(recognizedText: String?) {
        val dialog =
            AddQuoteDialog.newInstance(recognizedText)

        // The picture listener carries the crop flag into the picker, and the dismiss listener
        // does nothing.
        dialog.setListeners(
            picturePathListener = { crop ->
                showQuotePicker(crop)
            },
            addQuoteListener = { page, quoteText ->
                saveQuote(page, quoteText)
            },
            dismissListener = {
            },
        )

        addQuoteDialog = dialog
        dialog.show(parentFragmentManager, "AddQuoteDialog")
    }

    private fun onAddQuoteClicked(view: View) {
        showAddQuoteDialog(null)
    }

    private fun onBackToTabs(view: View) {
        findTabContainer().popBackStack(true)
    }

    /**
     * The PictureQuoteDialog action removes this quote through the view model and then closes the
     * dialog.
     */
    private fun onPictureQuoteSaved(
        quote: QuoteModel,
        pictureQuoteDialog: PictureQuoteDialog,
    ) {
        viewModel.deleteQuote(quote.bookId, quote)
        pictureQuoteDialog.dismiss()
    }

    private fun showPictureQuoteDialog(quote: QuoteModel) {
        val newFragment = PictureQuoteDialog()
        newFragment.setQuoteModel(quote)
        newFragment.setActionListener {
            onPictureQuoteSaved(quote, newFragment)
        }
        newFragment.show(childFragmentManager, "")
    }

    private fun onQuoteEdited(quote: QuoteModel) {
        viewModel.editQuote(quote)
    }

    /**
     * The EditQuoteDialog's delete listener may pass null; the quote and its bookId are then
     * handed on as null.
     */
    private fun onEditQuoteConfirmed(
        editQuoteDialog: EditQuoteDialog,
        quote: QuoteModel?,
    ) {
        viewModel.deleteQuote(quote?.bookId, quote)
        editQuoteDialog.dismiss()
    }

    private fun showEditQuoteDialog(quote: QuoteModel) {
        val newFragment = EditQuoteDialog()
        newFragment.setQuoteModel(quote)
        // A null modified quote is ignored, so nothing is sent for editing.
        newFragment.setSaveListener { modifiedQuote -> modifiedQuote?.let { onQuoteEdited(it) } }
        newFragment.setDeleteListener { onEditQuoteConfirmed(newFragment, it) }
        newFragment.show(childFragmentManager, "")
    }

    /**
     * Builds a new QuoteModel from the display fields listed here; any other QuoteModel field
     * keeps its default.
     */
    internal fun QuoteDisplayModel.toQuoteModel(): QuoteModel = QuoteModel().apply {
        this.dateAdded = this@toQuoteModel.dateAdded
        this.imageByte = this@toQuoteModel.imageByte
        this.photoUrl = this@toQuoteModel.photoUrl
        this.localId = this@toQuoteModel.localId
        this.pageNumber = this@toQuoteModel.pageNumber
        this.quote = this@toQuoteModel.quote
        this.title = this@toQuoteModel.title
        this.bookId = this@toQuoteModel.bookId
    }

    /**
     * The empty state is toggled from the same list that is submitted, so an empty result shows
     * the placeholder text and icon.
     */
    internal fun updateQuotes(quotes: List<QuoteDisplayModel>) {
        quotesAdapter.submitList(quotes)
        if (quotes.isEmpty()) {
            showEmptyState()
        } else {
            hideEmptyState()
        }
    }

    private fun saveQuote(
        pageNr: String,
        quote: String,
    ) {
        refreshActivityState()
        // The rate-dialog event is posted on the default EventBus before the save, whatever the
        // save's outcome.
        EventBus.getDefault().post(ShouldShowRateDialog())
        val bookId = arguments?.getString("BOOK_ID")
        // localId reuses the creation time in milliseconds, for example dateAdded 1700000000000
        // gives localId "1700000000000".
        val dateAdded = Date().time
        val quoteModel =
            QuoteModel().apply {
                this.bookId = bookId
                this.pageNumber = pageNr
                this.quote = quote
                this.dateAdded = dateAdded
                this.localId = dateAdded.toString()
            }
        viewModel.saveQuote(quoteModel)
    }

    private fun createAdapter() =
        QuotesRVAdapter(
            clickListener = QuoteListResultHandler(this, 2),
        )

    private fun showEmptyState() {
        with(binding) {
            noneRegion.show()
            blueDudeIcon.show()
        }
    }

    private fun hideEmptyState() {
        with(binding) {
            noneRegion.hide()
            blueDudeIcon.hide()
        }
    }

//endregion

//region Quote Picker Dialog

    private fun showQuotePicker(crop: Boolean) {
        // The crop choice is stored before the dialog opens, so the later activity result knows
        // which route to take; positive means gallery and negative means camera.
        cropEnabled = crop
        DraletraAlertDialog
            .Builder(
                context,
                DraletraAlertDialog.AlertType.QUOTE_PICKER,
                positiveListener = { onPickImageFromGallery() },
                negativeListener = { requestCameraPermission() },
            ).build()?.show()
    }

//endregion

//region Gallery

    private fun onPickImageFromGallery() {
        // The pick intent starts only when the context is a FragmentActivity; otherwise the choice
        // does nothing.
        if (context is FragmentActivity) {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_PICK
            // Multiple selection is turned off, yet onActivityResult still accepts clipData and
            // uses only its first item.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            startActivityForResult(intent, 435)
        }
    }

//endregion

//region Open Camera

    private fun requestCameraPermission() {
        activity?.let {
            // A granted camera permission leads to launchCamera; a refusal shows the settings
            // dialog.
            RealRxPermission.getInstance(it).requestPermissions(arrayOf(Manifest.permission.CAMERA)) { grantResult ->
                onCameraPermissionResult(grantResult)
            }
        }
    }

    private fun onCameraPermissionResult(grantResult: Boolean) {
        if (grantResult) {
            launchCamera()
            return
        }
        // The camera_used text is placed into the permission_body format to explain why the camera
        // is needed.
        showPermissionDeniedDialog(
            requireContext().getString(R.string.camera_used),
        )
    }

    private fun launchCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Only the uri from the pair is kept; the camera writes the photo there.
        val (uri, _) = imageHelper.createImageFileAndUri(requireContext())
        pictureUri = uri
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(takePictureIntent, 444)
    }

//endregion

//region Permission Denied Dialog

    private fun showPermissionDeniedDialog(body: String) {
        DraletraAlertDialog
            .Builder(
                requireContext(),
                DraletraAlertDialog.AlertType.PERMISSION,
                positiveListener = { openAppSettings() },
                title = requireContext().getString(R.string.permission_title),
                body = requireContext().getString(R.string.permission_body, body),
            ).build()?.show()
    }

    /**
     * Opens this app's system details page, built as a "package:" uri from the package name, where
     * the user can grant the refused permission.
     */
    private fun openAppSettings() {
        val myAppSettingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val myPackageUri = Uri.fromParts("package", requireContext().packageName, null)
        myAppSettingsIntent.data = myPackageUri
        requireContext().startActivity(myAppSettingsIntent)
    }

//endregion

//region Image Cropping

    private fun saveCroppedBitmap(bitmap: Bitmap?) {
        // The loader is shown before recognition; paths that never reach recognition (no activity
        // or null bitmap) hide it at once, and the recognition callbacks hide it otherwise.
        showLoading()
        activity?.let {
            if (bitmap != null) {
                bitmap.recognizeTextFromBitmap(it, ::onBitmapSaved, ::onBitmapSaveFailed)
            } else {
                hideLoading()
            }
        } ?: hideLoading()
    }

    private fun onBitmapSaveFailed() {
        hideLoading()
    }

    /**
     * Recognized text opens a fresh AddQuoteDialog prefilled with it, replacing the one dismissed
     * when the image came back.
     */
    internal fun onBitmapSaved(text: String) {
        showAddQuoteDialog(text)
        hideLoading()
    }

    private fun onCropUserEvent(
        view: CropImageView,
        userEvent: ImageCropUserEvents,
    ) {
        // Crop starts recognition on the cropped image and then hides the view; Back only hides
        // it, without resetting the crop as the back callback does.
        when (userEvent) {
            is ImageCropUserEvents.Crop -> {
                saveCroppedBitmap(userEvent.image)
                view.hide()
            }
            ImageCropUserEvents.Back -> {
                view.hide()
            }
        }
    }

    private fun cropPickedImage(uri: Uri?) {
        with(binding.cropImageView) {
            show()
            // The callback receives this same crop view so onCropUserEvent can hide it.
            setImageUri(uri) { userEvent -> onCropUserEvent(this, userEvent) }
        }
    }

//endregion

// region Image Picker
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled pick or capture leaves the open AddQuoteDialog in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            addQuoteDialog?.dismiss()

            when (requestCode) {
                435 -> {
                    // clipData is checked before data; for clipData only item 0 is used, and
                    // nothing happens if it has no items.
                    if (data?.clipData != null) {
                        val totalItems = data.clipData?.itemCount
                        if (totalItems != null && totalItems > 0) {
                            val imageUri = data.clipData?.getItemAt(0)?.uri
                            // This bitmap is used only as a null check on the crop-disabled route;
                            // processImageUri loads the image again through ImageHelper.
                            val bitmap =
                                MediaStore.Images.Media.getBitmap(
                                    activity?.contentResolver,
                                    imageUri,
                                )
                            if (cropEnabled) {
                                if (bitmap != null) {
                                    processImageUri(imageUri)
                                } else {
                                    showMessageRes(R.string.no_pictures_selected_from_gallery)
                                }
                            } else {
                                cropPickedImage(imageUri)
                            }
                        }
                    } else if (data?.data != null) {
                        val bitmap =
                            MediaStore.Images.Media.getBitmap(
                                activity?.contentResolver,
                                data.data,
                            )
                        if (cropEnabled) {
                            if (bitmap != null) {
                                processImageUri(data.data)
                            } else {
                                showMessageRes(R.string.no_pictures_selected_from_gallery)
                            }
                        } else {
                            data.data?.let {
                                cropPickedImage(it)
                            }
                        }
                    }
                }
                // The camera result carries no uri of its own, so the stored pictureUri is used; a
                // null value means nothing happens.
                444 -> {
                    pictureUri?.let {
                        if (cropEnabled) {
                            processImageUri(it)
                        } else {
                            cropPickedImage(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * The bitmap is loaded within this call, then handed to onPictureReady while the loader stays
     * visible.
     */
    private fun processImageUri(uri: Uri?) {
        showLoading()
        val bitmap = imageHelper.loadBitmap(requireContext(), uri)
        onPictureReady(bitmap)
    }

    private fun onPictureReady(bitmap: Bitmap?) {
        // When hasInternetConnection returns false, the loader is hidden and the bitmap is
        // dropped; otherwise the loader waits for the next UiState from savePictureQuote.
        if (!hasInternetConnection(binding.root)) {
            hideLoading()
            return
        }
        viewModel.savePictureQuote(
            bitmap = bitmap,
            bookId = arguments?.getString("BOOK_ID"),
        )
    }

//endregion
}
