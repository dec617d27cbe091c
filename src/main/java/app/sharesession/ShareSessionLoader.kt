/*
 * Loads share data in one of two modes. Mode 0 collects the common sharable pages through
 * SharePagesCollector inside coroutineScope, which waits for its children. Any other value reads
 * stored preferences and returns solnoRenDefaultPage.
 */
package app.sharesession

import app.solnoren.SharePagesCollector
import com.velrefen.draletra.ui.endSessionNewFlow.share.ShareSessionViewModel
import kotlinx.coroutines.coroutineScope

class ShareSessionLoader(private val useCaseOrDefault: Int, private val shareViewModel: ShareSessionViewModel) {
    suspend fun load(): Any?{
        return when(useCaseOrDefault){
            0 -> {
                coroutineScope { with(SharePagesCollector(shareViewModel.fetchCommonSharablePagesUseCase)) { collect() } }
            }
            else -> {
                val preferences = shareViewModel.fetchUserPreferencesUseCase.fetchPreferences()
                preferences.solnoRenDefaultPage
            }
        }
    }

}
