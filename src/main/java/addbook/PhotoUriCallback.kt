package addbook

import android.net.Uri
import android.util.Base64
import com.velrefen.draletra.ui.addBook.multiple.PhotoBooksFragment

/**
 * The photo source ExtractPhotoBooksLambda sends to the assistant: the image at [uri] as a base64
 * data URL, or null when it can't be read. [kind] tells a taken photo (0) from a picked one.
 */
class PhotoUriCallback(val fragment: PhotoBooksFragment, val uri: Uri, val kind: Int) : () -> String? {
    override fun invoke(): String? =
        fragment.readUriBytes(uri)?.let { "data:image/jpeg;base64," + Base64.encodeToString(it, Base64.NO_WRAP) }
}
