/*
 * Receives spine photo results for a controller in two forms. A fragment result bundle is applied
 * only when its book id matches the model's local book id and it carries a file path. A picked Uri
 * is passed to the controller's editor as a string, and a null Uri is ignored.
 */
package app.draletra.references

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.velrefen.draletra.book_spine.presentation.SpinePhotoController

class SpinePhotoResultListener(
    val controller: SpinePhotoController
) : FragmentResultListener, ActivityResultCallback<Uri?> {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getString("spine_photo_book") ==
            controller.modelProvider().getBookLocalId()
        ) {
            result.getString("spine_photo_file")?.let {
                controller.modelProvider().onSpineImageChanged(
                    filePath = it,
                    owner = result.getString("spine_photo_owner")
                )
            }
        }
    }

    override fun onActivityResult(result: Uri?) {
        result?.let { controller.showEditor(it.toString()) }
    }
}
