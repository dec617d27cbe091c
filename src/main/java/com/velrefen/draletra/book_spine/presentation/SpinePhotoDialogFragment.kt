/*
 * Full-screen dialog that takes a book spine photo with CameraX or the system photo picker, lets
 * the user crop it, and returns the cropped file to the parent fragment. The view forwards clicks
 * and crop changes to SpinePhotoViewModel and renders its state, while the view model owns the
 * image, crop and result. Camera use cases are bound in onResume while the state is in CAMERA mode
 * and unbound in onStop and onDestroyView, and bindRequestCount discards binds that complete after
 * an unbind. A shutter press first has the view model create and record the capture file, then
 * SpinePhotoSaveCallback reports the saved photo back to the view model.
 */
package com.velrefen.draletra.book_spine.presentation

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogSpinePhotoBinding

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

class SpinePhotoDialogFragment : DialogFragment() {
    val viewModel by viewModel<SpinePhotoViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView, so code that may run later reads it
     * with a null check.
     */
    var binding: DialogSpinePhotoBinding? = null

    private var cameraProvider: ProcessCameraProvider? = null
    private var preview: Preview? = null
    /**
     * Set only after a bind succeeds. While it is null the shutter does nothing and bindCamera may
     * start a new bind.
     */
    var imageCapture: ImageCapture? = null
    /**
     * True while a provider request is pending, so a second bindCamera call in that window returns
     * early.
     */
    private var cameraBinding = false
    /**
     * Generation counter: each bind takes the next value and each unbind bumps it, so a provider
     * callback whose value no longer matches knows it is stale.
     */
    private var bindRequestCount = 0
    private var captureInProgress = false

    /**
     * Set once the permission dialog has been shown, so this fragment instance does not ask again
     * after a denial.
     */
    private var permissionRequested = false
    /**
     * Dismissed and cleared in onDestroyView so it does not outlive the view.
     */
    var errorDialog: AlertDialog? = null
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) bindCamera()
    }
    /**
     * A null uri means the user left the picker without choosing, and nothing changes.
     */
    val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) viewModel.onImagePicked(uri)
    }

   //region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.DialogFullScreen)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        DialogSpinePhotoBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentBinding = requireNotNull(binding)
        // Because onStart turns off decor fitting, the root pads itself by the system bar insets
        // so the controls stay clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(view) { insetView, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            insetView.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            insets
        }
        currentBinding.cameraPreview.also {
            it.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            // FIT_CENTER shows the whole camera frame letterboxed instead of cropping it to the
            // view.
            it.scaleType = PreviewView.ScaleType.FIT_CENTER
        }
        // Every change to the crop corners goes to the view model, which stores them so the crop
        // survives recreation.
        currentBinding.cropView.onSelectionChanged = viewModel::crop
        currentBinding.useSpine.setOnClickListener { viewModel.useSpine() }
        currentBinding.cancel.setOnClickListener { dismiss() }
        currentBinding.close.setOnClickListener { dismiss() }
        currentBinding.retake.setOnClickListener { viewModel.retake() }
        // The camera screen's "Gallery" picks a photo instead (pickMediaLauncher crops it).
        currentBinding.galleryButton.setOnClickListener { launchImport() }
        currentBinding.shutter.setOnClickListener {
            // No bound ImageCapture yet (camera still binding or permission missing), so the press
            // is ignored.
            val capture = imageCapture ?: return@setOnClickListener
            viewLifecycleOwner.lifecycleScope.launch {
                // The file must be created and its path stored in saved state before takePicture,
                // because SpinePhotoSaveCallback reads the path back from there.
                val file = viewModel.savePhotoFile()
                capture.takePicture(
                    ImageCapture.OutputFileOptions.Builder(file).build(),
                    ContextCompat.getMainExecutor(requireContext()),
                    SpinePhotoSaveCallback(this@SpinePhotoDialogFragment)
                )
            }
        }
        // Runs for the view's lifetime: RenderCollector shows each state (camera or crop, the error
        // dialog) and hands a finished spine to the parent.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.collect(bookshelf.RenderCollector(this@SpinePhotoDialogFragment, 4))
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawableResource(android.R.color.transparent)
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.rgb(25, 25, 25)
            navigationBarColor = Color.rgb(25, 25, 25)
            WindowInsetsControllerCompat(this, decorView).apply {
                isAppearanceLightNavigationBars = false
                isAppearanceLightStatusBars = false
            }
        }
        // Re-dispatches insets so the padding listener from onViewCreated sees the window as it
        // has just been configured.
        binding?.let { ViewCompat.requestApplyInsets(it.root) }
    }

    override fun onResume() {
        super.onResume()
        // Only CAMERA mode needs the camera. In SELECT mode the preview stays unbound.
        if (viewModel.state.value.mode == SpinePhotoMode.CAMERA) bindCamera()
    }

    override fun onStop() {
        // Releases the camera while the dialog is not visible. onResume binds it again.
        unbindCamera()
        super.onStop()
    }

    override fun onDestroyView() {
        // Unbinds before binding is cleared: the counter bump makes any pending bind callback,
        // which holds the old view, return without touching it.
        unbindCamera()
        errorDialog?.dismiss()
        errorDialog = null
        binding = null
        super.onDestroyView()
    }
    //endregion

    //region Camera setup
    companion object

    internal fun bindCamera() {
        val currentBinding = binding ?: return
        // A bind is already done or pending, or a capture is running, so only one set of use cases
        // exists at a time.
        if (imageCapture != null || cameraBinding || captureInProgress) return
        // Returns only when the fragment is neither resumed nor at least STARTED.
        if (!isResumed && lifecycle.currentState < Lifecycle.State.STARTED) return

        val hasCameraPermission = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        // Without permission, the first call asks for it and returns. A grant reaches
        // permissionLauncher, which calls bindCamera again.
        if (!hasCameraPermission) {
            if (!permissionRequested) {
                permissionRequested = true
                permissionLauncher.launch(Manifest.permission.CAMERA)
            }
            return
        }

        cameraBinding = true
        // Example: this call takes value 1. If unbindCamera runs before the provider is ready, the
        // counter becomes 2, and the listener for request 1 exits without binding.
        val bindRequest = ++bindRequestCount
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            {
                // A later bind or unbind has superseded this request.
                if (bindRequest != bindRequestCount) return@addListener
                val provider = try {
                    cameraProviderFuture.get()
                } catch (e: Exception) {
                    // A failed provider lookup clears the pending flag so a later onResume can try
                    // again.
                    cameraBinding = false
                    return@addListener
                }
                cameraProvider = provider
                val newPreview = Preview.Builder().build().also {
                    it.setSurfaceProvider(currentBinding.cameraPreview.surfaceProvider)
                }
                val newImageCapture = ImageCapture.Builder().build()
                try {
                    // Tied to the view's lifecycle, so the use cases also stop when the view is
                    // destroyed.
                    provider.bindToLifecycle(
                        viewLifecycleOwner,
                        CameraSelector.DEFAULT_BACK_CAMERA,
                        newPreview,
                        newImageCapture
                    )
                } catch (e: Exception) {
                    // Binding failed: nothing is stored and the pending flag is cleared, so a
                    // later call may retry.
                    cameraBinding = false
                    return@addListener
                }
                // The use cases are stored only after a successful bind, so unbindCamera only ever
                // sees bound ones.
                preview = newPreview
                imageCapture = newImageCapture
                cameraBinding = false
                // The render ran before the bind: Capture is enabled now that imageCapture exists.
                currentBinding.captureButton.isEnabled = !viewModel.state.value.busy
            },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    fun launchImport() {
        // Restricts the system picker to images. The picked uri arrives in pickMediaLauncher.
        pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    // Hands the result file (null: none) to the parent under "spine_photo_result" and closes.
    fun finish(file: String?) {
        // The book id is copied unchanged from the fragment arguments (null if absent), and the
        // owner is the view model's editorOwner.
        parentFragmentManager.setFragmentResult(
            "spine_photo_result",
            bundleOf("spine_photo_file" to file, "spine_photo_book" to arguments?.getString("spine_photo_book"), "spine_photo_owner" to viewModel.editorOwner)
        )
        dismiss()
    }

    fun unbindCamera() {
        // Bumping the counter first invalidates any bind still waiting for the provider.
        bindRequestCount += 1
        // Only the two use cases are unbound. The provider is kept for the next bind.
        preview?.let { currentPreview ->
            cameraProvider?.unbind(currentPreview)
        }
        imageCapture?.let { currentImageCapture ->
            cameraProvider?.unbind(currentImageCapture)
        }
        preview = null
        imageCapture = null
        // Clearing the flag lets the next bindCamera start at once. When nothing is bound, a call
        // only changes the counter.
        cameraBinding = false
    }
    //endregion
}
