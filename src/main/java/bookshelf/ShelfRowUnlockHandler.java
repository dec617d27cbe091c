/*
 * Function0 whose kind picks one action on a BookshelfFragment. Kinds 0 and 1 open the pro dialog
 * with origin SHELF_BLUR. Kind 2 returns pendingSelection, kind 3 clears it and refreshes the
 * shelf, and any other kind launches a ShelfViewModelBlock through the view model.
 */
package bookshelf;

import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment;
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel;
import com.velrefen.draletra.ui.dialog.ProDialogOrigin;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShelfRowUnlockHandler implements Function0 {

    public final int kind;

    public final BookshelfFragment fragment;

    public ShelfRowUnlockHandler(BookshelfFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.fragment.showProDialog(ProDialogOrigin.SHELF_BLUR);
                return Unit.INSTANCE;
            case 1:
                this.fragment.showProDialog(ProDialogOrigin.SHELF_BLUR);
                return Unit.INSTANCE;
            case 2:
                // This is the only branch that returns something other than Unit, and the value
                // may be null.
                return this.fragment.pendingSelection;
            case 3:
                // The selection is cleared before refreshShelf runs, so the refresh already sees
                // no pending selection.
                this.fragment.pendingSelection = null;
                this.fragment.refreshShelf();
                return Unit.INSTANCE;
            default:
                {
                    BookshelfViewModel viewModel = this.fragment.getViewModel();
                    viewModel.launch(new ShelfViewModelBlock(viewModel, null));
                    return Unit.INSTANCE;
                }
        }
    }
}
