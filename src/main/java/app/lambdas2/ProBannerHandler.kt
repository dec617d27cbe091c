/*
 * Drives the pro upsell banner on the reading session screen, choosing its job from action and
 * ignoring the payload. Any action other than 0 binds the banner from the subscription state and
 * data. The banner's click target then gets a new handler with action 0 over the same fragment and
 * data, and that handler opens the pro dialog for data.page.
 */
package app.lambdas2

import app.pro.CompatUtils
import com.velrefen.draletra.hide
import com.velrefen.draletra.onClick
import com.velrefen.draletra.show
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.reading.ReadingSessionDialogFragment
import com.velrefen.draletra.ui.reading.models.ReadingSessionProBannerData

class ProBannerHandler(
    private val fragment: ReadingSessionDialogFragment,
    private val data: ReadingSessionProBannerData,
    private val action: Int
) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (action) {
            0 -> {
                val b = fragment
                CompatUtils.showProDialog(
                    b.proHelper,
                    b.childFragmentManager,
                    data.page,
                    ProDialogOrigin.STORE_SCREEN
                )
            }
            else -> {
                val b = fragment
                val bannerBinding = (b.binding).proBanner
                val root = bannerBinding.root

                // An active subscription hides the whole banner, so on that path no text, icon or
                // click listener is set.
                if (b.subscriptionManager.isActive()) {
                    root.hide()
                } else {
                    root.show()
                    val c = data
                    // c.text goes through getString, so it holds a string resource id rather than
                    // display text.
                    bannerBinding.bannerTextTv.text = b.getString(c.text)
                    bannerBinding.iconImg.setImageResource(c.icon)
                    onClick(ProBannerHandler(b, c, 0), bannerBinding.getProTv)
                }
            }
        }
    }
}
