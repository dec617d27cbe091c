/*
 * Shows camera and gallery cards whose clicks go to PhotoBooksActionHandler, while two
 * activity-result launchers pass the outcome of taking a picture or picking content to
 * PhotoBooksResultCallback. Once the view exists, it starts two coroutines: one runs a
 * SuspendTaskLambda and the other collects UI events. readUriBytes turns a content Uri into bytes,
 * and the loading animator is cancelled when the fragment stops.
 */
package com.velrefen.draletra.ui.addBook.multiple

import addbook.PhotoBooksActionHandler
import addbook.PhotoBooksBindingInflater
import addbook.PhotoBooksResultCallback
import addbook.collectUiEvents
import android.animation.ObjectAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.coroutines.SuspendTaskLambda
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentPhotoBooksBinding
import com.velrefen.draletra.setSafeClickListener
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhotoBooksFragment : BaseBindingFragment<FragmentPhotoBooksBinding>() {

    val viewModel by viewModel<PhotoBooksViewModel>()
    var loadingAnimator: ObjectAnimator? = null
    var capturedPhotoUri: Uri? = null

    /**
     * This is registered as a field initializer because launchers must be registered before the
     * fragment reaches STARTED. TakePicture saves to the Uri given at launch and returns true when
     * an image was written.
     */
    val takePictureLauncher: ActivityResultLauncher<Uri> = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
        { PhotoBooksResultCallback(this, 0).onActivityResult(it) }
    )

    /**
     * GetContent takes a MIME type string and returns the chosen Uri, or null if the user backs
     * out.
     */
    val pickImageLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent(),
        { PhotoBooksResultCallback(this, 1).onActivityResult(it) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container, PhotoBooksBindingInflater())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setSafeClickListener(PhotoBooksActionHandler(this, 0), binding.cardCamera)
        setSafeClickListener(PhotoBooksActionHandler(this, 1), binding.cardGallery)

        // Coroutines in the fragment's lifecycleScope are cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch { SuspendTaskLambda(this@PhotoBooksFragment, null, 9).invoke(this) }

        lifecycleScope.launch { collectUiEvents() }
    }

    override fun onStop() {
        super.onStop()
        loadingAnimator?.cancel()
    }

    /**
     * Reads the whole stream into memory, and returns null when the resolver gives no stream or
     * when opening or reading throws.
     */
    fun readUriBytes(uri: Uri): ByteArray? {
        return try {
            requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: Exception) {
            null
        }
    }

    companion object
}
