/*
 * Opens one of a book's sub-lists when a tab is clicked: definitions, thoughts, quotes or
 * sessions, chosen by the tab index given at construction. Each branch builds its list fragment
 * and passes the book id under the BOOK_ID argument key. It then hands the fragment to the tab
 * container that findTabContainer resolves from logic.fragment. The four branches differ only in
 * the fragment class.
 */
package app.bookdetails.callbacks;

import android.os.Bundle;
import android.view.View;

import com.velrefen.draletra.TabContainerExtensionsKt;
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic;
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment;
import com.velrefen.draletra.ui.bookDetails.quoteList.QuoteListFragment;
import com.velrefen.draletra.ui.bookDetails.thoughtList.ThoughtListFragment;
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment;
import com.velrefen.draletra.ui.session.SessionListFragment;

public final class BookDetailsTabListener implements View.OnClickListener {

    public final String bookId;
    public final CommonBookDetailsLogic logic;
    public final int tab;

    public BookDetailsTabListener(int tab, CommonBookDetailsLogic logic, String bookId) {
        this.tab = tab;
        this.bookId = bookId;
        this.logic = logic;
    }

    @Override
    public final void onClick(View it) {
        // Index 0 is definitions, 1 thoughts and 2 quotes. Any other value, such as 3 or -1, falls
        // through to the session list.
        switch (tab) {
            case 0:
                {
                    DefinitionListFragment fragment = new DefinitionListFragment();
                    Bundle bundle = new Bundle();
                    // Every branch stores the id under the same BOOK_ID key. Bundle.putString also
                    // accepts a null bookId.
                    bundle.putString("BOOK_ID", bookId);
                    fragment.setArguments(bundle);
                    TabContainerFragment.showTab(TabContainerExtensionsKt.findTabContainer(logic.fragment), fragment);
                    break;
                }
            case 1:
                {
                    ThoughtListFragment fragment = new ThoughtListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("BOOK_ID", bookId);
                    fragment.setArguments(bundle);
                    TabContainerFragment.showTab(TabContainerExtensionsKt.findTabContainer(logic.fragment), fragment);
                    break;
                }
            case 2:
                {
                    QuoteListFragment fragment = new QuoteListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("BOOK_ID", bookId);
                    fragment.setArguments(bundle);
                    TabContainerFragment.showTab(TabContainerExtensionsKt.findTabContainer(logic.fragment), fragment);
                    break;
                }
            default:
                {
                    SessionListFragment fragment = new SessionListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("BOOK_ID", bookId);
                    fragment.setArguments(bundle);
                    TabContainerFragment.showTab(TabContainerExtensionsKt.findTabContainer(logic.fragment), fragment);
                    break;
                }
        }
    }
}
