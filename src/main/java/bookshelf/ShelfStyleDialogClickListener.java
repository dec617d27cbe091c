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
                // Reports the selection before dismiss is called.
                this.dialog.onStyleSelected.invoke(this.dialog.selectedStyle);
                this.dialog.dismiss();
                break;
            case 1:
                // Kind 1 turns custom mode off, other kinds turn it on; both re-render so the view
                // follows the flag.
                this.dialog.customSelected = false;
                this.dialog.render();
                break;
            default:
                this.dialog.customSelected = true;
                this.dialog.render();
                break;
        }
    }
}
