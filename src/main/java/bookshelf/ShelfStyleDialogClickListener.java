/*
 * Click listener for ShelfStyleDialog whose kind sets the button's role. Kind 0 confirms the
 * current appearance, and the others switch the options list between styles and decorations.
 */
package bookshelf;

import android.view.View;

import com.velrefen.draletra.bookshelf.presentation.ShelfStyleDialog;

public final class ShelfStyleDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ShelfStyleDialog dialog;

    public ShelfStyleDialogClickListener(ShelfStyleDialog shelfStyleDialog, int kind) {
        this.kind = kind;
        this.dialog = shelfStyleDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The callback gets getAppearance() before dismiss runs, so a callback that throws
                // leaves the dialog open.
                this.dialog.getCallback().invoke(this.dialog.getAppearance());
                this.dialog.dismiss();
                break;
            case 1:
                // Kind 1 shows the styles, other kinds the decorations; both re-render so the view
                // follows the flag.
                this.dialog.setShowDecorations(false);
                this.dialog.refreshOptions();
                break;
            default:
                this.dialog.setShowDecorations(true);
                this.dialog.refreshOptions();
                break;
        }
    }
}
