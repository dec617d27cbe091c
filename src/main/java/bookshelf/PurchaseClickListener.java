package bookshelf;

import android.view.View;

import com.velrefen.draletra.bookshelf.presentation.ShelfDecorationPurchaseDialog;

public final class PurchaseClickListener implements View.OnClickListener {

    public final int kind;

    public final ShelfDecorationPurchaseDialog dialog;

    public PurchaseClickListener(ShelfDecorationPurchaseDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ShelfDecorationPurchaseDialog dialog = this.dialog;
        // Kind 0 closes the dialog without purchasing; any other kind may start a purchase.
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                // Start the purchase only once.
                if (!dialog.buying) {
                    // Set before onBuy runs, so repeat clicks during the callback do nothing;
                    // it is not cleared here.
                    dialog.setBuying(true);
                    dialog.onBuy.invoke();
                }
                return;
        }
    }
}
