/*
 * Routes quote-list clicks by switching value. Value 0 calls the fragment's openQuote with a null
 * argument. Any other value calls applyFlag(true) on the host activity obtained through
 * ExtensionsKt.hostActivity. Neither branch reads the clicked view.
 */
package app.quotes;

import com.velrefen.draletra.ExtensionsKt;

public final class QuoteListClickListener implements android.view.View.OnClickListener {
    public final int switchingField;
    public final com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment fragment;
    public QuoteListClickListener(com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment fragment, int switchingField) {
        super();
        this.switchingField = switchingField;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.switchingField) {
            case 0: {
                com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment quoteListFragment = this.fragment;
                quoteListFragment.openQuote(null);
                return;
            }
            default: {
                ExtensionsKt.hostActivity(this.fragment).applyFlag(true);
                return;
            }
        }
    }
}
