/*
 * Runs one of two dialog actions, chosen by kind. Kind 0 opens the fragment's content launcher for
 * any image type. Any other value opens this app's details screen in the system settings.
 */
package app.calrenix

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment

class CalrenixDialogAction(
    private val fragment: AddReadthonDialogFragment,
    private val kind: Int
) : () -> Unit {
    override operator fun invoke() {
        if (kind == 0) {
            fragment.getContentLauncher.launch(
                "image/*"
            )
        } else {
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", fragment.context?.packageName, null)
            intent.data = uri
            // Nothing is started while the fragment has no context.
            fragment.context?.startActivity(intent)
        }
    }
}
