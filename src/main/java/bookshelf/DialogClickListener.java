package bookshelf;

import android.view.View;

import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationDialog;

public final class DialogClickListener implements View.OnClickListener {

    public final int kind;

    public final ShelfDecorationDialog dialog;

    public DialogClickListener(ShelfDecorationDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ShelfDecorationDialog dialog = this.dialog;
        // Kind 0 only dismisses; any other kind dismisses first and then runs onOpenStore, so the
        // callback runs after dismiss.
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                dialog.onOpenStore.invoke();
                return;
        }
    }
}
