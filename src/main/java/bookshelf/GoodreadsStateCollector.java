/*
 * Opens one dialog for each GoodreadsState emitted to the bookshelf screen: the pro offer, the
 * authenticated Goodreads dialog or the import dialog. The state is compared by identity against
 * the three constants. Any other value, null included, throws NoWhenBranchMatchedException, so a
 * new constant reaches the throw until it is given a branch here.
 */
package bookshelf;

import androidx.fragment.app.Fragment;

import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment;
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment;
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog;
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState;
import com.velrefen.draletra.ui.dialog.ProDialogOrigin;
import com.velrefen.draletra.ui.pro.helpers.ProHelper;
import app.pro.CompatUtils;
import org.koin.java.KoinJavaComponent;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GoodreadsStateCollector implements FlowCollector {
    public final BookshelfFragment fragment;

    public GoodreadsStateCollector(BookshelfFragment bookshelfFragment) {
        this.fragment = bookshelfFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Branches on the constants; SHOW_PRO (a free user) offers pro, as the grid's collector does.
        GoodreadsState state = (GoodreadsState) value;
        Fragment fragment = this.fragment;
        if (state == GoodreadsState.SHOW_PRO) {
            // The pro dialog goes to the child fragment manager, while both Goodreads dialogs
            // below go to the parent fragment manager.
            CompatUtils.showProDialog(KoinJavaComponent.get(ProHelper.class), this.fragment.getChildFragmentManager(), 6, ProDialogOrigin.GOODREADS, null, 0);
        } else if (state == GoodreadsState.SHOW_AUTHENTICATED_DIALOG) {
            // Both Goodreads dialogs use the same tag, shelf-goodreads, so a lookup by that tag
            // cannot tell which of the two was shown.
            GoodReadsAuthenticatedDialogFragment.Companion.newInstance(false, null).show(fragment.getParentFragmentManager(), "shelf-goodreads");
        } else if (state == GoodreadsState.SHOW_IMPORT_DIALOG) {
            GoodReadsImportDialog.Companion.newInstance(null).show(fragment.getParentFragmentManager(), "shelf-goodreads");
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
