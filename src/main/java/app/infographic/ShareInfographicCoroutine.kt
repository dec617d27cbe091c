/*
 * Returns a coroutine block without running it. When run, the block captures shareView as a bitmap
 * through ShareHelper, passing true, and yields that result.
 */
package app.infographic

import android.view.View
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.ui.infographic.infographicsDetail.InfographicsViewModel
import kotlinx.coroutines.CoroutineScope

public infix fun InfographicsViewModel.`ShareInfographicCoroutine`(
    shareView: View
    ): suspend CoroutineScope.() -> Any? = {
    ShareHelper.captureViewBitmap(shareView, true)
}
