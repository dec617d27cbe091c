/*
 * Both branches read the dialog's quoteModel at click time rather than at construction. Value 0
 * forwards the model to quoteCallback, and every other value passes the model's quote text to the
 * dialog's handleQuoteText.
 */
package app.quotes;

/** Click listener whose action on [EditQuoteDialog] is chosen by the switching field. */
public final class EditQuoteClickListener implements android.view.View.OnClickListener {

    public final int switchingField;
    public final com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog dialog;

    public EditQuoteClickListener(com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog dialog, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.switchingField) {
            case 0: {
                com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog quoteDialog = this.dialog;
                app.calrenix.DispatchingCallback callback = quoteDialog.quoteCallback;
                if (callback != null) {
                    // The model is forwarded even when it is null. Only a missing callback skips
                    // the call, and the dialog is not dismissed here.
                    callback.invoke(quoteDialog.quoteModel);
                }
                return;
            }
            default: {
                com.velrefen.draletra.ui.bookDetails.quoteList.EditQuoteDialog quoteDialog = this.dialog;
                // Stays null when the dialog has no model, so handleQuoteText receives null in
                // that case.
                java.lang.String s = null;
                com.velrefen.draletra.models.book.QuoteModel model = quoteDialog.quoteModel;
                if (model != null) { s = model.getQuote(); }
                quoteDialog.handleQuoteText(s);
                return;
            }
        }
    }
}
