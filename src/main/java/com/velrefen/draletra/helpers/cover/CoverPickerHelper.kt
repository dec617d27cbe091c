/*
 * Lets the user pick a book cover from the gallery, the camera or an online list, and hands the
 * processed bitmap to onResult. showCoverPickerDialog captures the fragment's activity and shows a
 * picker dialog. For gallery or camera it first checks the matching permission, and if that is
 * denied it falls back to a dialog that opens the app's settings. Both result launchers are
 * registered during construction, so the helper must be created before the fragment is started.
 * Camera results are decoded from the file path saved at launch, gallery results from the returned
 * content URI, and both pass through ImageHelper before onResult.
 */
package com.velrefen.draletra.helpers.cover

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.tbruyelle.rxpermissions2.RxPermissions
import com.velrefen.draletra.R
import com.velrefen.draletra.checkPermissions
import com.velrefen.draletra.helpers.ImageHelper
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.covers.CoverListFragment
import com.velrefen.draletra.ui.dialog.DraletraAlertDialog
import java.lang.ref.WeakReference

class CoverPickerHelper(
    private val fragment: Fragment,
    private val lifecycle: LifecycleCoroutineScope,
    private val onResult: (Bitmap) -> Unit
) {

    private val imageHelper: ImageHelper by lazy { ImageHelper() }

    /**
     * Holds the file the camera writes into. It is set when the camera is launched and read when
     * the TakePicture result arrives.
     */
    private var mCurrentPhotoPath: String? = null
    internal val imagePickerResult: ActivityResultLauncher<String> =
        registerForPickPhotoResult()
    private val takePhotoResult: ActivityResultLauncher<Uri> =
        registerForTakePhotoResult()

    /**
     * Only showCoverPickerDialog sets this. Both result callbacks check isInitialized, so a result
     * arriving before it is set is dropped.
     */
    internal lateinit var activity: FragmentActivity

    fun showCoverPickerDialog(
        bookName: String,
        author: String,
        onlineCoverSelected: (selectedCover: BookModel) -> Unit
    ) {
        // Shows nothing when the fragment is not attached to an activity.
        activity = fragment.activity ?: return
        val permissions = RxPermissions(activity)

        DraletraAlertDialog.Builder(
            activity = activity,
            type = DraletraAlertDialog.AlertType.BOOK_COVER_PICKER,
            onDialogPositiveButtonClicked = {
                permissions.checkPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                ) { result ->
                    if (result) {
                        imagePickerResult.launch("image/*")
                    } else {
                        showPermissionNeededDialog(
                            activity.getString(R.string.storage_permission)
                        )
                    }
                }
            },
            onCamera = {
                permissions.checkPermissions(
                    arrayOf(Manifest.permission.CAMERA)
                ) { result ->
                    if (result) {
                        dispatchTakePictureIntent()
                    } else {
                        showPermissionNeededDialog(
                            activity.getString(R.string.camera_permission)
                        )
                    }
                }
            },
            onFromServer = {
                CoverListFragment.newInstance(bookName, author, onlineCoverSelected)
                    .show(activity.supportFragmentManager)
            }
        ).build()
    }

    internal fun dispatchTakePictureIntent() {
        fragment.context?.let { context ->
            lifecycle.launchWhenStarted {
                // The pair's first value is the URI the camera writes to. The second is the file
                // path decoded later.
                val photoUri = imageHelper.createImageFileAndUri(context)
                takePhotoResult.launch(photoUri.first)
                // The result callback runs later on the main thread, after this step finishes, so
                // it reads this path.
                mCurrentPhotoPath = photoUri.second
            }
        }
    }

    private fun registerForTakePhotoResult(): ActivityResultLauncher<Uri> {
        return fragment.registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            if (result && ::activity.isInitialized) {
                val bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath)
                // For camera photos the file path is passed and the URI is null; the gallery
                // branch does the opposite.
                val bitmapWithMagic = imageHelper.doMagicStuffWithTheBitmap(
                    activity, WeakReference(bitmap), mCurrentPhotoPath, null
                )
                onResult(bitmapWithMagic)
            }
        }
    }

    private fun registerForPickPhotoResult(): ActivityResultLauncher<String> {
        return fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null && ::activity.isInitialized) {
                val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, uri)
                val bitmapWithMagic = imageHelper.doMagicStuffWithTheBitmap(
                    activity, WeakReference(bitmap), null, uri
                )
                onResult(bitmapWithMagic)
            }
        }
    }

    /**
     * Names the denied permission in the message. The positive button opens this app's system
     * details page, where the user can grant it by hand.
     */
    internal fun showPermissionNeededDialog(permission: String) {
        DraletraAlertDialog.Builder(
            activity = activity,
            type = DraletraAlertDialog.AlertType.PERMISSION,
            onDialogPositiveButtonClicked = {
                activity.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts(
                            "package",
                            activity.packageName,
                            null
                        )
                    )
                )
            },
            dialogPositiveButtonText = activity.getString(R.string.allow_permission),
            dialogMessage = activity.getString(
                R.string.permission_needed,
                permission
            )
        ).build()
    }
}
