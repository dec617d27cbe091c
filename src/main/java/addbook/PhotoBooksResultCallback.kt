/*
 * Receives activity results for PhotoBooksFragment: kind 0 handles the take-picture Boolean and
 * any other kind the picked image Uri. In both cases a usable photo URI is wrapped in a
 * PhotoUriCallback and ExtractPhotoBooksLambda runs in the view model's scope, so the work is tied
 * to the view model rather than the fragment view.
 */
package addbook

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.ExtractPhotoBooksLambda
import com.velrefen.draletra.ui.addBook.multiple.viewmodel.PhotoBooksViewModel
import kotlinx.coroutines.launch

// Result callbacks for PhotoBooksFragment's take-picture and pick-image launchers;
// the photo is then scanned in the view model's scope.
class PhotoBooksResultCallback(val fragment: PhotoBooksFragment, val kind: Int) : ActivityResultCallback<Any?> {

  override fun onActivityResult(result: Any?) {
    when (kind) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val success = result as Boolean
        if (success) {
          // Set by PhotoBooksActionHandler before the camera launch; if it is null, the result is
          // ignored.
          val uri = fragment.capturedPhotoUri
          if (uri != null) {
            val viewModel = fragment.viewModel
            val scanCall = PhotoUriCallback(fragment, uri, 0)
            viewModel.viewModelScope.launch { ExtractPhotoBooksLambda(viewModel, scanCall)() }
          }
        }
      }
      else -> {
        val uri = result as Uri?
        if (uri != null) {
          val viewModel = fragment.viewModel
          val scanCall = PhotoUriCallback(fragment, uri, 1)
          viewModel.viewModelScope.launch { ExtractPhotoBooksLambda(viewModel, scanCall)() }
        }
      }
    }
  }
}
