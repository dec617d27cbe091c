/*
 * Turns each emitted KindleState into a dialog on the bookshelf fragment. LOCKED opens the pro
 * dialog through CompatUtils with origin KINDLE. IMPORTER shows the Kindle library import dialog
 * on the parent fragment manager.
 */
package bookshelf

import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportDialogFragment
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.main.carousel.models.KindleState
import app.pro.CompatUtils
import kotlinx.coroutines.flow.FlowCollector

class KindleStateCollector(private val fragment: BookshelfFragment) :
    FlowCollector<KindleState> {

    override suspend fun emit(state: KindleState) {
        when (state) {
            KindleState.LOCKED -> CompatUtils.showProDialog(
                fragment.proHelper,
                fragment.parentFragmentManager,
                6,
                ProDialogOrigin.KINDLE
            )

            // A new dialog instance is built for each IMPORTER emission, so every such emission
            // shows the importer again under the tag "shelf-kindle".
            KindleState.IMPORTER -> KindleLibraryImportDialogFragment()
                .show(fragment.parentFragmentManager, "shelf-kindle")
        }
    }
}
