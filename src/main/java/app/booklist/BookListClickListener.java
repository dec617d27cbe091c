/*
 * Handles two clicks on the book list screen, chosen by the action code fixed at construction: one
 * leaves the screen, the other switches the list adapter in or out of edit mode and refreshes the
 * views that depend on it.
 */
package app.booklist;

import android.view.View;

import com.velrefen.draletra.ExtensionsKt;
import com.velrefen.draletra.base.fragment.BaseBindingFragment;
import com.velrefen.draletra.ui.myBooks.bookList.BookListAdapter;
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment;

public final class BookListClickListener implements View.OnClickListener {
    // 0 navigates back; any other value toggles the list's edit mode.
    public final int action;
    public final BookListFragment fragment;

    public BookListClickListener(BookListFragment bookListFragment, int i) {
        this.action = i;
        this.fragment = bookListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseBindingFragment baseFragment = this.fragment;
                baseFragment.navigateBack();
                // Leaving the list makes the host activity's bottom navigation bar visible again.
                ExtensionsKt.getHostActivity(baseFragment).setBottomNavigationVisible(true);
                return;
            default:
                BookListFragment bookListFragment2 = this.fragment;
                BookListAdapter adapter = bookListFragment2.getAdapter();
                adapter.editMode = !adapter.editMode;
                // Selections are dropped when edit mode ends, so a later edit session starts with
                // nothing selected.
                if (!adapter.editMode) {
                    adapter.selectedItems.clear();
                }
                // notifyDataSetChanged rebinds every row after the flag flips.
                adapter.notifyDataSetChanged();
                BookListFragment.updateEditModeViews(bookListFragment2);
                return;
        }
    }
}
