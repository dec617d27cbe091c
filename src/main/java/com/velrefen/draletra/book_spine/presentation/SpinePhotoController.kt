package com.velrefen.draletra.book_spine.presentation

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment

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

    fun bind(view: SpinePhotoPreviewView, savedInstanceState: Bundle?, previewImage: ImageView) {
        previewView = view
        savedInstanceState?.getString(SPINE_PHOTO)?.let { view.text = it }
        view.setOnClickListener { onCapture() }
        view.setOnLongClickListener { onCaptureBack(); true }
    }

    fun handleSaveInstanceState(outState: Bundle) {
        outState.putString(SPINE_PHOTO, previewView?.text)
    }

    companion object {
        private const val SPINE_PHOTO = "spine_photo_preview"
    }
}
