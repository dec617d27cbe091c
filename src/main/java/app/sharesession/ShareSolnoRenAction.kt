package app.sharesession

import android.view.View
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel

class ShareSolnoRenAction(
    private val useCaseOrDefaultShare: Int,
    private val shareViewModel: ShareSessionViewModel,
    private val contentView: View
) {
    suspend fun share(): Any?{
        // Every mode value shares contentView with the flag false and returns whatever shareView
        // yields.
        return when(useCaseOrDefaultShare){
            1 -> {
                shareViewModel.shareHelper.shareView(contentView, false)
            }
            else ->{
                shareViewModel.shareHelper.shareView(contentView, false)
            }
        }
    }
}
