package app.debug

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapters.MultiListener
import com.google.android.gms.ads.MobileAds
import com.velrefen.draletra.ui.settings.developeroptions.DeveloperOptionsFragment
import kotlinx.coroutines.launch

/**
 * Rows of the developer options (written from its callers): 0 forces pro, 1 opens the pro gift
 * dialog, 2 adds diamonds, any other index opens the ad inspector.
 */
class DeveloperOptionsClickListener(
    private val fragment: DeveloperOptionsFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> fragment.subscriptionManager.activatePro()
            1 -> fragment.showDialog(com.velrefen.draletra.ui.pro.ProGiftDialog())
            2 -> fragment.lifecycleScope.launch { addDiamonds() }
            else -> MobileAds.openAdInspector(fragment.requireContext(), MultiListener(fragment, 0))
        }
    }
}
