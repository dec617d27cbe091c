/*
 * Three behaviors are keyed on the switching value. Value 0 forwards the dialog's current
 * quoteModel to quoteCallback, 1 dismisses the dialog, and every other value passes the model's
 * quote text to handleQuoteText. The dialog's fields are read at click time.
 */
package app.quotes;

/** Click listener whose action on [PictureQuoteDialog] is chosen by the switching field. */
public final class PictureQuoteClickListener implements android.view.View.OnClickListener {

    public final int switchingField;
    public final com.velrefen.draletra.ui.bookDetails.quoteList.PictureQuoteDialog dialog;

    public PictureQuoteClickListener(com.velrefen.draletra.ui.bookDetails.quoteList.PictureQuoteDialog dialog, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.switchingField) {
            case 0: {
                com.velrefen.draletra.ui.bookDetails.quoteList.PictureQuoteDialog quoteDialog = this.dialog;
                app.callbacks.DispatchLambda callback = quoteDialog.quoteCallback;
                if (callback != null) {
                    // A null model is still passed. With no callback nothing happens, and the
                    // dialog stays open.
                    callback.invoke(quoteDialog.quoteModel);
                }
                return;
            }
            case 1: {
                this.dialog.dismiss();
                return;
            }
            default: {
                com.velrefen.draletra.ui.bookDetails.quoteList.PictureQuoteDialog quoteDialog = this.dialog;
                // Null when there is no model, and handleQuoteText then receives that null as its
                // argument.
                java.lang.String s = null;
                com.velrefen.draletra.models.book.QuoteModel model = quoteDialog.quoteModel;
                if (model != null) { s = model.getQuote(); }
                quoteDialog.handleQuoteText(s);
                return;
            }
        }
    }
}
