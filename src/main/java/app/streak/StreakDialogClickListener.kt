/*
 * One listener class serves three buttons, chosen by mode. Mode 0 dismisses the dialog, and mode 1
 * shows a rewarded ad. Any other value asks the view model to emit the next screen.
 */
package app.streak

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog
import com.velrefen.draletra.ui.mainActivity.MainActivity
import kotlinx.coroutines.launch

class StreakDialogClickListener(
    val dialog: FenleTraDialog,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            // The work is launched in the view lifecycle scope, so it is dropped if the dialog's
            // view is already destroyed. Allowing state loss avoids the exception a normal dismiss
            // throws after state was saved.
            0 -> dialog.viewLifecycleOwner.lifecycleScope.launch {
                dialog.dismissAllowingStateLoss()
            }

            1 -> {
                val rewardedAdsHelper = dialog.rewardedAdsHelper
                // This throws ClassCastException if the dialog is hosted by any activity other
                // than MainActivity.
                rewardedAdsHelper.showRewardedAd(dialog.requireActivity() as MainActivity) { wasAdShown ->
                    // A watched ad opens another gift.
                    if (wasAdShown) dialog.viewModel.claimGiftState()
                }
            }

            else -> dialog.viewLifecycleOwner.lifecycleScope.launch {
                val model = dialog.viewModel
                // emitNextScreen launches in viewModelScope on the model's dispatcher itself.
                model.emitNextScreen()
            }
        }
    }
}
