package com.velrefen.draletra.book_spine.presentation

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment
import com.velrefen.draletra.ui.editBook.BaseAddEditBookViewModel
import com.velrefen.draletra.ui.editBook.EditBookDialogFragment
import java.util.UUID

/**
 * Spine photo part of a book form: the preview next to the cover, the two capture actions and the
 * actions popup. The preview's photo path survives a recreation through the saved state.
 */
class SpinePhotoController(
    val fragment: Fragment,
    val onCapture: () -> Unit,
    val onCaptureBack: () -> Unit,
) {
    var previewView: SpinePhotoPreviewView? = null

    /** The open actions popup, dismissed before another opens. */
    internal var actionsPopup: SpineActionsPopup? = null

    /** The form's view model (the add-book or edit-book form's). */
    val modelProvider: () -> BaseAddEditBookViewModel = {
        when (val form = fragment) {
            is AddBookDialogFragment -> form.viewModel
            else -> (form as EditBookDialogFragment).viewModel
        }
    }

    // A picked image opens the spine editor (SpinePhotoResultListener's activity result).
    private val pickImage = fragment.registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { showEditor(it.toString()) }
    }

    fun bind(view: SpinePhotoPreviewView, savedInstanceState: Bundle?, previewImage: ImageView) {
        previewView = view
        savedInstanceState?.getString(SPINE_PHOTO)?.let { view.text = it; view.setImageBitmap(BitmapFactory.decodeFile(it)) }
        view.setOnClickListener { onCapture(); showActions(view, previewImage) }
        view.setOnLongClickListener { onCaptureBack(); showActions(view, previewImage); true }
        // The spine editor's result: the cropped spine becomes the book's spine image.
        fragment.childFragmentManager.setFragmentResultListener("spine_photo_result", fragment.viewLifecycleOwner) { _, result ->
            val file = result.getString("spine_photo_file") ?: return@setFragmentResultListener
            val model = modelProvider()
            if (result.getString("spine_photo_book") != model.getBookLocalId()) return@setFragmentResultListener
            model.onSpineImageChanged("spine-${UUID.randomUUID()}.jpg", file)
            view.text = file
            view.setImageBitmap(BitmapFactory.decodeFile(file))
        }
    }

    /** The actions popup on the preview: import, camera and, once the form has a spine, edit and remove. */
    fun showActions(view: SpinePhotoPreviewView, anchor: ImageView) {
        actionsPopup?.popup?.dismiss()
        val popup = SpineActionsPopup(view, view.text != null) { action ->
            when (action) {
                SpinePhotoAction.IMPORT -> pickImage.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                SpinePhotoAction.CAMERA -> openEditor(bundleOf())
                SpinePhotoAction.EDIT -> openEditor(bundleOf("source_file" to view.text, "existing" to true))
                SpinePhotoAction.REMOVE -> {
                    modelProvider().onSpineImageChanged(null, null)
                    view.text = null
                    view.setImageDrawable(null)
                }
            }
        }
        popup.popup.show(view, anchor, additionalXOffset = 4)
        actionsPopup = popup
    }

    /** The spine editor on a picked image ([uri]). */
    fun showEditor(uri: String) = openEditor(bundleOf("source" to uri, "gallery" to true))

    private fun openEditor(arguments: Bundle) {
        arguments.putString("spine_photo_book", modelProvider().getBookLocalId())
        SpinePhotoDialogFragment().apply { this.arguments = arguments }.show(fragment.childFragmentManager, "spine_photo")
    }

    fun handleSaveInstanceState(outState: Bundle) {
        outState.putString(SPINE_PHOTO, previewView?.text)
    }

    companion object {
        private const val SPINE_PHOTO = "spine_photo_preview"
    }
}
