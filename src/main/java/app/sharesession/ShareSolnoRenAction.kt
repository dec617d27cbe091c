/*
 * Produces a bitmap of contentView through ShareHelper.captureViewBitmap for the share flow. The
 * result is returned as Any?, so callers must cast it, and useCaseOrDefaultShare does not change
 * the outcome.
 */
package app.sharesession

import android.view.View
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel

class ShareSolnoRenAction(
    private val useCaseOrDefaultShare: Int,
    private val shareViewModel: ShareSessionViewModel,
    private val contentView: View
) {
    suspend fun share(): Any?{
        // Every mode value captures contentView (no background fill) and returns the bitmap.
        return when(useCaseOrDefaultShare){
            1 -> {
                ShareHelper.captureViewBitmap(contentView, false)
            }
            else ->{
                ShareHelper.captureViewBitmap(contentView, false)
            }
        }
    }
}
