package bookshelf;

import androidx.fragment.app.Fragment;

import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment;
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsAuthenticatedDialogFragment;
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog;
import com.velrefen.draletra.ui.main.carousel.models.GoodreadsState;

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
        // Branches on ordinal, so reordering GoodreadsState swaps the dialogs, and any constant
        // past the second throws NoWhenBranchMatchedException.
        int ordinal = ((GoodreadsState) value).ordinal();
        // Both dialogs are shown through the parent fragment manager under the same
        // "shelf-goodreads" tag.
        Fragment fragment = this.fragment;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException(0);
            }
            GoodReadsAuthenticatedDialogFragment.Companion.newInstance(3).show(fragment.getParentFragmentManager(), "shelf-goodreads");
        } else {
            GoodReadsImportDialog.Companion.newInstance(null).show(fragment.getParentFragmentManager(), "shelf-goodreads");
        }
        return Unit.INSTANCE;
    }
}
