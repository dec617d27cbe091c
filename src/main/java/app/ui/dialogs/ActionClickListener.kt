/*
 * Handles two unrelated clicks, with host, payload and extra cast to different types according to
 * kind. With kind 0, the add-book options popup is dismissed first, and the chosen option is then
 * passed to the selection callback. Any other kind hides the pro banner and shows the dialog
 * stored in the banner data, if there is one. Wrong argument types for a kind fail with a
 * ClassCastException on click.
 */
package app.ui.dialogs

import android.view.View
import androidx.fragment.app.DialogFragment
import com.velrefen.draletra.base.BaseActivity
import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.ui.addBook.dialog.AddBookOption
import com.velrefen.draletra.ui.addBook.dialog.AddBookOptionsPopup
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData

/**
 * Kind 0 handles a choice in the add-book options popup; any other kind
 * handles a click on the main activity's pro banner.
 */
class ActionClickListener(
    private val kind: Int,
    private val host: Any,
    private val payload: Any,
    private val extra: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val popup = host as AddBookOptionsPopup
                val onOptionSelected = payload as (AddBookOption) -> Unit
                val option = extra as AddBookOption
                popup.popup.dismiss()
                onOptionSelected.invoke(option)
            }
            else -> {
                val binding = host as ActivityMainBinding
                val data = payload as ProBannerData
                val activity: BaseActivity = extra as MainActivity
                val bannerOfferView: View = binding.bannerOfferView
                bannerOfferView.hide()
                // A null dialog only hides the banner.
                val dialog: DialogFragment? = data.proDialogToShowOnClick
                if (dialog != null) {
                    activity.showDialogFragment(dialog)
                }
                // Clearing the stored dialog after showing it means later clicks on the same data
                // show nothing.
                data.proDialogToShowOnClick = null
            }
        }
    }
}
