/*
 * Holds the spine photo screen's state and does its work: loading a captured, picked or restored
 * image, tracking the crop, and cutting out the spine. Inputs that must survive process recreation
 * go into SavedStateHandle (owner id, source file or uri, corners, capture and result paths), and
 * the initial state is rebuilt from those keys. Image loads and the final cut run as one job at a
 * time, and starting a new one cancels the previous one. The fragment renders the state and calls
 * these methods, and SpinePhotoSaveCallback feeds finished captures in through launch.
 */
package com.velrefen.draletra.book_spine.presentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velrefen.draletra.book_spine.data.PersonalSpineFiles
import com.velrefen.draletra.book_spine.data.SpinePhotoProcessor
import com.velrefen.draletra.book_spine.domain.SpineCrop
import com.velrefen.draletra.book_spine.domain.SpinePoint
import com.velrefen.draletra.ui.addBook.usecase.SaveBookSpineImageUseCase

import java.io.File
import java.io.FileOutputStream
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpinePhotoViewModel(
    val savedState: SavedStateHandle,
    private val processor: SpinePhotoProcessor,
    private val saveSpineImage: SaveBookSpineImageUseCase,
    private val localSpineFiles: PersonalSpineFiles,
    private val applicationScope: CoroutineScope,
) : ViewModel() {
    private var job: Job? = null
    /**
     * Generated once and kept in saved state, so the same id comes back after recreation.
     */
    val editorOwner: String = savedState.get<String>("editor_owner")
        ?: UUID.randomUUID().toString().also { savedState["editor_owner"] = it }
    private val existing: Boolean = savedState.get<Boolean>("existing") ?: false

    /**
     * Mode is SELECT when a source file or uri was saved, otherwise CAMERA. Corners are restored
     * only from an array of exactly eight floats, read as four x,y pairs: [0.1,0.2, 0.9,0.2,
     * 0.9,0.8, 0.1,0.8] gives four SpinePoints. Anything else falls back to
     * SpineCrop.create(existing).
     */
    private val _state = MutableStateFlow(
        SpinePhotoState(
            mode = if (savedState.get<Any>("source_file") == null && savedState.get<Any>("source") == null) {
                SpinePhotoMode.CAMERA
            } else {
                SpinePhotoMode.SELECT
            },
            crop = savedState.get<FloatArray>("corners")
                ?.takeIf { it.size == 8 }
                ?.asList()
                ?.chunked(2)
                ?.map { (x, y) -> SpinePoint(x, y) }
                ?.let { SpineCrop(it) }
                ?: SpineCrop.create(existing),
            result = savedState.get<String>("result_file")
        )
    )

    val state = _state.asStateFlow()
    /**
     * Mutable access to the same flow that state exposes read-only.
     */
    val stateFlow: MutableStateFlow<SpinePhotoState> get() = _state
    init {
        val sourceFile = savedState.get<String>("source_file")
        val source = savedState.get<String>("source")
        // Loads the source only when there is no result yet. source_file takes precedence over
        // source, a picked image's uri, which is imported as onImagePicked does.
        if (_state.value.result == null && (sourceFile != null || source != null)) {
            // Loads without the busy flag and keeps the mode, which is already SELECT here. A uri
            // is imported once and its copy is stored as source_file, so a later recreation skips
            // the import.
            launch(false, null) { sourceFile ?: processor.importImage(Uri.parse(source)).absolutePath.also { savedState["source_file"] = it } }
        }
    }

    /**
     * Ends any busy display and raises the error flag. The image and mode stay as they were.
     */
    fun showError() = _state.update { it.copy(busy = false, error = true) }

    /**
     * showBusy marks the state busy first. setCameraMode true switches to CAMERA, false to SELECT,
     * and null keeps the current mode.
     */
    fun launch(showBusy: Boolean, setCameraMode: Boolean?, action: suspend () -> String?) {
        // Cancelling the previous job means only the latest action can update the state.
        job?.cancel()
        job = viewModelScope.launch {
            if (showBusy) _state.update { it.copy(busy = true, error = false) }
            val path = action()
            val image = path?.let { withContext(Dispatchers.IO) { BitmapFactory.decodeFile(it) } }
            // A null path or a file that does not decode becomes the error state.
            if (image == null) {
                showError()
                return@launch
            }
            _state.update {
                it.copy(
                    mode = setCameraMode?.let { camera ->
                        if (camera) SpinePhotoMode.CAMERA else SpinePhotoMode.SELECT
                    } ?: it.mode,
                    image = image,
                    busy = false,
                    error = false
                )
            }
        }
    }

    /**
     * The path goes into saved state before the capture, so SpinePhotoSaveCallback can find it
     * even after recreation.
     */
    suspend fun savePhotoFile(): File = processor.createCaptureFile().also { file ->
        savedState["capture_file"] = file.absolutePath
    }

    // A picked image is loaded like a capture and shown for cropping.
    fun onImagePicked(uri: Uri) {
        savedState["gallery"] = true
        launch(true, false) { processor.importImage(uri).absolutePath.also { savedState["source_file"] = it } }
    }

    fun crop(crop: SpineCrop) {
        // Stored as a flat float array, the form the initial state reads back.
        savedState["corners"] = crop.toFloatArray()
        _state.update { it.copy(crop = crop) }
    }

    // Back to the camera with no image; the corners start over.
    fun retake() {
        // Cancels any pending load so it cannot put an image back after the reset.
        job?.cancel()
        // Without these keys a recreated view model starts in CAMERA mode with a fresh crop.
        // result_file is kept.
        savedState.remove<String>("source_file")
        savedState.remove<String>("source")
        savedState.remove<FloatArray>("corners")
        _state.update { it.copy(mode = SpinePhotoMode.CAMERA, image = null, crop = SpineCrop.create(existing), busy = false, error = false) }
    }

    // Cuts the cropped spine out of the image and writes it to the result file.
    fun useSpine() {
        val current = _state.value
        // There is nothing to cut until an image is loaded.
        val image = current.image ?: return
        job?.cancel()
        job = viewModelScope.launch {
            _state.update { it.copy(busy = true, error = false) }
            // Uses the crop from when useSpine was called, not any later edits.
            val spine = processor.processPhoto(image, current.crop)
            val file = processor.createCaptureFile()
            // JPEG quality 90. use closes the stream even if compression throws.
            withContext(Dispatchers.IO) { FileOutputStream(file).use { spine.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
            // Saving result_file makes a recreated view model skip reloading the source.
            savedState["result_file"] = file.absolutePath
            _state.update { it.copy(busy = false, result = file.absolutePath) }
        }
    }

    override fun onCleared() {
        if (_state.value.result == null) {
            applicationScope.launch(block = {})
        }
        super.onCleared()
    }
}
