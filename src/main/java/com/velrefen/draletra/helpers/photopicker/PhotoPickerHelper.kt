/*
 * Registers two activity-result launchers on the fragment while it is being built, one for
 * choosing content and one for taking a picture. Both report to onPicked. AndroidX requires
 * registration before the fragment is started, so subclasses must be constructed early.
 */
package com.velrefen.draletra.helpers.photopicker

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.helpers.ImageHelper

abstract class PhotoPickerHelper(
    val fragment: BaseBindingDialogFragment<*>,
    val imageHelper: ImageHelper,
    val lifecycleScope: LifecycleCoroutineScope,
    val onPicked: (Uri?) -> Unit,
) {

    /**
     * Must hold the capture target before takePictureLauncher is launched. That same Uri is what
     * onPicked receives on success.
     */
    var photoUri: Uri? = null

    val pickImageLauncher: ActivityResultLauncher<String> =
        fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            // may be null if the user dismisses the picker
            onPicked(uri)
        }

    val takePictureLauncher: ActivityResultLauncher<Uri> =
        fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { success: Boolean ->
            // only use photoUri if the capture succeeded
            if (success) {
                onPicked(photoUri)
            }
        }

    /**
     * Nothing here assigns it. Reading it before a subclass sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: FragmentActivity
}
