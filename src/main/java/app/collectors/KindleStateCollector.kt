/*
 * Maps each KindleState from the import view model to the carousel fragment's UI, opening either
 * the pro dialog or the Kindle library import dialog.
 */
package app.collectors

import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.main.carousel.MainCarouselFragment
import com.velrefen.draletra.ui.main.carousel.models.KindleState
import kotlinx.coroutines.flow.FlowCollector

class KindleStateCollector(private val fragment: MainCarouselFragment) :
    FlowCollector<KindleState> {
    override suspend fun emit(value: KindleState) {
        when (value) {
            // SHOW_PRO opens the pro dialog with origin KINDLE instead of the import. The import
            // dialog opens only on SHOW_IMPORT_DIALOG.
            KindleState.SHOW_PRO -> fragment.showProDialog(
                6,
                ProDialogOrigin.KINDLE
            )
            // A fresh dialog instance is created and shown on every SHOW_IMPORT_DIALOG emission,
            // through the fragment's child fragment manager.
            KindleState.SHOW_IMPORT_DIALOG -> {
                fragment.childFragmentManager.showDialog(
                    KindleLibraryImportDialogFragment()
                )
            }
        }
    }
}
