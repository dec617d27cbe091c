/*
 * Tests the spine photo dialog on its two screens. Given a "source_file" argument, it loads that
 * image into the crop view in SELECT mode; without one, it shows the camera controls. Each test
 * shows the dialog on a resumed activity, then polls the view model's state flow and the view
 * binding with waitFor, because image loading, cropping and saving finish asynchronously. One test
 * follows the whole path from the book form's import row, through the picker result, to the saved
 * book and the shelf library. Another registers a fake back camera to check that Capture becomes
 * tappable once the camera is bound.
 */
package com.velrefen.draletra.book_spine.presentation

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.twodoor.draletra.R
import com.velrefen.draletra.book_spine.domain.SpineCrop
import com.velrefen.draletra.waitFor
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** A spine photo (job 28) on the app's Koin: a picked photo is cropped to the spine and written as the result file. */
@RunWith(RobolectricTestRunner::class)
class SpinePhotoDialogTest {
    /** A themed activity and a 200x400 photo in its cache, as the picker hands one on. */
    private fun activityWithAPickedPhoto(): Pair<AppCompatActivity, File> {
        // setup() takes the activity through create, start and resume, so a dialog can be shown on
        // it at once.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before any dialog is shown, which is when the dialog's views are inflated.
        activity.setTheme(R.style.Theme_Draletra)
        val photo = File(activity.cacheDir, "picked.png").apply {
            // A blank 200x400 ARGB_8888 bitmap, written losslessly as PNG into the cache
            // directory; its absolute path becomes the dialog's "source_file" argument.
            outputStream().use { Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        return activity to photo
    }

    @Test
    fun aPickedPhotoIsCutToTheCropAndSavedAsTheSpine() {
        val (activity, photo) = activityWithAPickedPhoto()
        val dialog = SpinePhotoDialogFragment().apply { arguments = bundleOf("source_file" to photo.absolutePath, "spine_photo_book" to "b1") }
        dialog.show(activity.supportFragmentManager, "spine")
        // Runs the pending fragment transaction, so the dialog and its view model exist before the
        // state is read.
        ShadowLooper.idleMainLooper()
        val viewModel = dialog.viewModel
        // A picked photo opens the crop view, not the camera.
        waitFor { viewModel.state.value.image != null }
        assertEquals(SpinePhotoMode.SELECT, viewModel.state.value.mode)
        assertEquals(View.VISIBLE, dialog.binding!!.cropView.visibility)

        // Corners are given as fractions of the photo, indexed 0 to 3, with x from 0.25 to 0.75
        // and y from 0 to 1. On the 200x400 photo the crop spans x 50 to 150 and the full height,
        // which is why the spine checked below is 100x400.
        val crop = SpineCrop.create(false).withPoint(0.25f, 0f, 0).withPoint(0.75f, 0f, 1).withPoint(0.75f, 1f, 2).withPoint(0.25f, 1f, 3)
        viewModel.crop(crop)
        // Use spine starts the save; its result is the path of the written file, which is polled
        // below.
        dialog.binding!!.useSpine.performClick()
        waitFor { viewModel.state.value.result != null }
        val spine = BitmapFactory.decodeFile(viewModel.state.value.result)
        assertEquals(listOf(100, 400), listOf(spine.width, spine.height))
        // The result path is also kept in the view model's saved state under "result_file".
        assertEquals(viewModel.state.value.result, viewModel.savedState.get<String>("result_file"))
    }

    @Test
    fun theCropScreensLabelledConfirmSavesTheSpineAndCloseClosesIt() {
        val (activity, photo) = activityWithAPickedPhoto()
        // Each call shows a fresh dialog on the same photo under its own tag, and waits until
        // Confirm is enabled before returning it.
        fun open(tag: String) = SpinePhotoDialogFragment().apply { arguments = bundleOf("source_file" to photo.absolutePath) }.also {
            it.show(activity.supportFragmentManager, tag)
            waitFor { it.binding?.confirmButton?.isEnabled == true }
        }
        // The labelled buttons a user taps are the ones the fragment wires.
        val confirmed = open("confirm")
        confirmed.binding!!.confirmButton.performClick()
        // Confirm must both produce a result and remove the dialog, so the wait covers both.
        waitFor { confirmed.viewModel.state.value.result != null && !confirmed.isAdded }
        val closed = open("close")
        assertEquals("Close", closed.binding!!.closeButton.text.toString())
        closed.binding!!.closeButton.performClick()
        waitFor { !closed.isAdded }
    }

    @Test
    fun theCameraScreenShowsOnlyTheCameraControlsAndTheCropScreenOnlyTheCropControls() {
        // The containers the render shows and hides were empty boxes beside the buttons.
        val (activity, photo) = activityWithAPickedPhoto()
        // No arguments are set at all, so this dialog opens on the camera screen.
        val camera = SpinePhotoDialogFragment().apply { show(activity.supportFragmentManager, "camera") }
        val crop = SpinePhotoDialogFragment().apply { arguments = bundleOf("source_file" to photo.absolutePath) }
        crop.show(activity.supportFragmentManager, "crop")
        ShadowLooper.idleMainLooper()
        // Only the crop dialog is waited on; the camera screen has no image to load.
        waitFor { crop.viewModel.state.value.image != null && crop.binding!!.cropView.isShown }
        // isShown is true only when a view and all its ancestors are visible, so a hidden
        // container hides its buttons too. The list order is capture, confirm, retake, hint.
        val shown = { f: SpinePhotoDialogFragment -> f.binding!!.run { listOf(captureButton, confirmButton, retakeButton, hint).map { it.isShown } } }
        assertEquals(listOf(true, false, false, false), shown(camera))
        assertEquals(listOf(false, true, true, true), shown(crop))
        // Each screen opens on its title, and its picture takes the window down to its buttons: no empty block below.
        for (f in listOf(camera, crop)) assertEquals("Spine photo", f.requireView().findViewById<android.widget.TextView>(R.id.title).text.toString())
        // Equal edges mean each picture reaches exactly down to its controls, with no gap between
        // them.
        camera.binding!!.run { assertEquals(cameraControls.top, cameraPreview.bottom) }
        crop.binding!!.run { assertEquals(cropActions.top, cropView.bottom) }
    }

    @Test
    fun theBookFormsSpinePreviewImportsAPhotoThatTheShelfDrawsOnceSaved() {
        // Seeds a fresh Realm with an onboarded user and the book "dune" before MainActivity is
        // built.
        io.realm.Realm.setDefaultConfiguration(io.realm.RealmConfiguration.Builder().name("spine-${java.util.UUID.randomUUID()}").build())
        val koin = org.koin.core.context.GlobalContext.get()
        kotlinx.coroutines.runBlocking {
            koin.get<com.velrefen.draletra.dataStore.DataStoreManager>().userOnboarded(true)
            koin.get<com.velrefen.draletra.repositories.BookRepository>().saveBooks(listOf(
                com.velrefen.draletra.models.book.BookModel().apply { localId = "dune"; name = "Dune"; totalPages = 400; currentPage = 0 }))
        }
        val main = Robolectric.buildActivity(com.velrefen.draletra.ui.mainActivity.MainActivity::class.java).setup().get()
        val form = com.velrefen.draletra.ui.editBook.EditBookDialogFragment().apply { arguments = bundleOf("BOOK_ID" to "dune") }
        form.show(main.supportFragmentManager, "edit")
        waitFor { form.view != null && form.viewModel.getBookLocalId() == "dune" }
        // The spine preview offers its actions; "import" opens the photo picker.
        form.requireView().findViewById<View>(R.id.spinePreviewView).performClick()
        // The import row starts an activity for result, which Robolectric records instead of
        // running.
        org.robolectric.Shadows.shadowOf(main.application).latestPopupWindow.contentView.findViewById<View>(R.id.importPhoto).performClick()
        // The 100x600 photo only has to exist before the result is delivered, since the result
        // carries just its file URI.
        val photo = File(main.cacheDir, "spine.png").apply {
            outputStream().use { Bitmap.createBitmap(100, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val picker = org.robolectric.Shadows.shadowOf(main).nextStartedActivityForResult
        // Replying with the recorded intent routes the result back to whatever started the picker,
        // with the photo's file URI as its data.
        org.robolectric.Shadows.shadowOf(main).receiveResult(picker.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(android.net.Uri.fromFile(photo)))
        // The picked photo opens the spine editor; its spine becomes the book's.
        waitFor { (form.childFragmentManager.findFragmentByTag("spine_photo") as? SpinePhotoDialogFragment)?.viewModel?.state?.value?.image != null }
        (form.childFragmentManager.findFragmentByTag("spine_photo") as SpinePhotoDialogFragment).binding!!.useSpine.performClick()
        waitFor { form.viewModel.bookModel.localSpineImageName != null }
        // The spine file's name is stored on the book model and resolved against filesDir.
        val spine = File(main.filesDir, form.viewModel.bookModel.localSpineImageName!!)
        waitFor { spine.isFile }
        // The shelf has read the library before the save: the saved spine must still reach it.
        val library = koin.get<com.velrefen.draletra.bookshelf.domain.repository.ShelfLibraryRepository>()
        // Before the form is saved, the library still reports no spine for "dune", because the new
        // name is not yet in the stored book.
        assertEquals(null, kotlinx.coroutines.runBlocking { library.loadLibrary() }.books.single { it.id == "dune" }.spineReference)
        // The click goes to the inner view with id "button" inside save_btn.
        form.requireView().findViewById<View>(R.id.save_btn).findViewById<View>(R.id.button).performClick()
        waitFor { io.realm.Realm.getDefaultInstance().use { it.where(com.velrefen.draletra.models.book.BookModel::class.java).equalTo("localId", "dune").findFirst()?.localSpineImageName } == spine.name }
        // Loading the library again after the save must now give the spine file's URI as the
        // book's spineReference.
        waitFor { kotlinx.coroutines.runBlocking { library.loadLibrary() }.books.single { it.id == "dune" }.spineReference == android.net.Uri.fromFile(spine).toString() }
    }

    @Test
    fun theCameraScreensCaptureCanBeTappedOnceTheCameraIsBound() {
        // "Take photo" opens this screen; its Capture stayed disabled after the bind.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // A fake back-facing camera with sensor orientation 90 and LIMITED hardware level is built
        // here. It offers three output formats at 640x480 and 320x240 each, and is registered as
        // camera "0" for the bind to find.
        val camera = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
        org.robolectric.Shadows.shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK)
        org.robolectric.Shadows.shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90)
        org.robolectric.Shadows.shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        org.robolectric.Shadows.shadowOf(camera).set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder()
            .apply { for (format in listOf(0x22, 0x23, 0x21)) for (size in listOf(android.util.Size(640, 480), android.util.Size(320, 240))) addOutputSize(format, size) }.build())
        org.robolectric.Shadows.shadowOf(app.getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera("0", camera)
        // Granted up front so the dialog can bind the camera.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Draletra)
        val dialog = SpinePhotoDialogFragment().apply { arguments = bundleOf("spine_photo_book" to "b1") }
        dialog.show(activity.supportFragmentManager, "camera")
        // A non-null imageCapture marks the bind as done; idling the looper then runs any UI work
        // posted by it before the button is checked.
        waitFor { dialog.imageCapture != null }
        ShadowLooper.idleMainLooper()
        org.junit.Assert.assertTrue(dialog.binding!!.captureButton.isEnabled)
    }
}
