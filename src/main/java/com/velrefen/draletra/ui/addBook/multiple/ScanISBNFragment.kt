/*
 * Runs a camera barcode screen that requests camera permission on every resume and releases the
 * camera on every pause. The view model's state is observed with the view lifecycle, and the
 * observer is handed the binding and a lazily resolved, activity-scoped shared view model; the
 * buttons route to dispatch helpers. cameraSource stays null until assigned, so the pause and
 * teardown steps do nothing without it. When the view is destroyed, the camera is unbound and its
 * analysis executor and analyzer are shut down.
 */
package com.velrefen.draletra.ui.addBook.multiple

import addbook.CallbackObserver
import addbook.ScanIsbnBindingFactory
import addbook.ScanIsbnFragmentCallback
import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.ActionClickListener
import app.callbacks.DispatchLambda
import app.coroutines.DispatchRunnable
import clicks.ClickDispatcher
import com.velrefen.draletra.requestPermissions
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.ScanIsbnFragmentBinding
import com.velrefen.draletra.helpers.cameraXBarCode.CameraXBarcodeSource
import com.velrefen.draletra.hideView
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.ScanISBNFragmentViewModel
import com.vanniktech.rxpermission.RealRxPermission
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanISBNFragment : BaseBindingFragment<ScanIsbnFragmentBinding>() {

    val viewModel: ScanISBNFragmentViewModel by viewModel()
    var cameraSource: CameraXBarcodeSource? = null
    var scanEnabled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createView(inflater, container, ScanIsbnBindingFactory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shared view model scoped to the activity, resolved lazily by the state observer
        val sharedViewModel = lazy(
            LazyThreadSafetyMode.NONE,
            ScanIsbnSharedViewModelProvider(this, ScanIsbnActivityOwnerProvider(this))
        )
        val scanBinding = binding

        viewModel.state.observe(
            viewLifecycleOwner,
            CallbackObserver(1, DispatchLambda(6, this, scanBinding, sharedViewModel))
        )

        binding.isbnLayout.cancelButton.hideView()

        binding.permissionGivenBtn.setOnClickListener(ActionClickListener(this, 5))

        val isbnLayout = binding.isbnLayout
        isbnLayout.searchButton.setOnClickListener(ClickDispatcher(3, this, isbnLayout))
    }

    override fun onResume() {
        super.onResume()
        requestCameraPermission()
    }

    fun requestCameraPermission() {
        // A detached fragment has no activity, so the request is skipped instead of throwing.
        val context = activity ?: return
        val rxPermission = RealRxPermission.getInstance(context)
        rxPermission.requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            ScanIsbnFragmentCallback(this, 0)
        )
    }

    fun scheduleScanRestart() {
        binding.progressBar.hideView()
        // The progress bar is hidden first. The runnable then runs on the main thread 1500 ms later.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this, 17), 1500L)
    }

    // Opens the app's system settings, where the camera permission can be granted.
    fun gotoSettings() {
        // Uri.fromParts builds a package URI naming this app, so the settings screen opens this
        // app's details page; requireContext throws if the fragment is detached.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
    }

    fun backPressed() = navigateBack()

    override fun onPause() {
        super.onPause()
        // Releases the camera while the screen is not in the foreground; onResume then requests
        // the permission again.
        cameraSource?.unbindCamera()
        binding.isbnLayout.root.hideView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraSource?.let { source ->
            source.unbindCamera()
            source.analysisExecutor.shutdown()
            source.analyzer.close()
        }
    }
}
