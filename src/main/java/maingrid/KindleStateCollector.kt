/*
 * Maps each emitted KindleState to a UI action on the MainGridFragment: either the pro dialog with
 * the Kindle origin or a new Kindle library import dialog shown through its child fragment
 * manager.
 */
package maingrid

import com.velrefen.draletra.showDialog
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.main.carousel.models.KindleState
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import kotlinx.coroutines.flow.FlowCollector

class KindleStateCollector(private val fragment: MainGridFragment) : FlowCollector<KindleState> {
    override suspend fun emit(value: KindleState) {
        when (value) {
            KindleState.SHOW_PRO -> fragment.showProDialog(6, ProDialogOrigin.KINDLE)
            KindleState.SHOW_IMPORT_DIALOG -> fragment.childFragmentManager.showDialog(KindleLibraryImportDialogFragment())
        }
    }
}
