/*
 * Handles two toolbar clicks on the book list, picked by the action code. One opens the list
 * options popup under the options button. The other starts work on the items currently selected in
 * the adapter. Both read state from the fragment's adapter and view model, and the popup path
 * stores the new popup back on the fragment so the next click can dismiss it.
 */
package app.booklist;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelKt;

import app.ixrimex.MultiActionFunction;
import app.util.DiscoverySavedReference;

import com.velrefen.draletra.databinding.FragmentBookListBinding;
import com.velrefen.draletra.ui.dialog.DraletraAnchoredPopup;
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment;
import com.velrefen.draletra.ui.myBooks.bookList.BookListOptionsPopup;
import com.velrefen.draletra.ui.myBooks.bookList.BookListViewModel;
import com.velrefen.draletra.ui.myBooks.bookList.ClearSearchCoroutine;

import java.util.List;

import kotlinx.coroutines.BuildersKt;

import collections.CollectionsKt2;

public final class BookListToolbarClickListener implements View.OnClickListener {
    // 0 shows the options popup; any other value acts on the selected items.
    public final int action;
    public final FragmentBookListBinding binding;
    public final BookListFragment fragment;

    public BookListToolbarClickListener(BookListFragment bookListFragment, FragmentBookListBinding fragmentBookListBinding, int i) {
        this.action = i;
        this.fragment = bookListFragment;
        this.binding = fragmentBookListBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BookListFragment bookListFragment = this.fragment;
                BookListOptionsPopup bookListOptionsPopup = bookListFragment.optionsPopup;
                // Any popup from an earlier click is dismissed first, so only the newest one stays
                // on screen.
                if (bookListOptionsPopup != null) {
                    bookListOptionsPopup.popup.dismiss();
                }
                FragmentBookListBinding fragmentBookListBinding = this.binding;
                ImageView imageView = fragmentBookListBinding.optionsButton;
                // The fourth argument is true when edit mode is on or the adapter has items: an
                // empty list outside edit mode gives false, and an empty list in edit mode gives
                // true. The last two arguments route the popup's choices to the fragment's
                // toggleEditMode and the view model's sortBy.
                BookListOptionsPopup bookListOptionsPopup2 = new BookListOptionsPopup(imageView, bookListFragment.getViewModel().currentSort, bookListFragment.getAdapter().editMode, bookListFragment.getAdapter().editMode || bookListFragment.getAdapter().getItemCount() > 0, new MultiActionFunction(0, bookListFragment, BookListFragment.class, "toggleEditMode", "toggleEditMode()V", 0, 2), new DiscoverySavedReference(1, bookListFragment.getViewModel(), BookListViewModel.class, "sortBy", "sortBy(Lcom/velrefen/draletra/ui/myBooks/bookList/BookListSort;)V", 0, 2));
                ImageView anchor = fragmentBookListBinding.optionsButton;
                DraletraAnchoredPopup.show(bookListOptionsPopup2.popup, anchor, null, 6);
                bookListFragment.optionsPopup = bookListOptionsPopup2;
                return;
            default:
                BookListFragment bookListFragment2 = this.fragment;
                List selected = CollectionsKt2.toList(bookListFragment2.getAdapter().selectedItems);
                // With nothing selected the click does nothing: no loading state and no cleared
                // search.
                if (!(!selected.isEmpty())) {
                    return;
                }
                bookListFragment2.showLoading();
                FragmentBookListBinding fragmentBookListBinding2 = this.binding;
                // Hides the selection actions while the work runs.
                fragmentBookListBinding2.selectionActions.setVisibility(View.GONE);
                fragmentBookListBinding2.searchInput.getText().clear();
                BookListViewModel viewModel = bookListFragment2.getViewModel();
                BuildersKt.c(ViewModelKt.getViewModelScope(viewModel), null, null, new ClearSearchCoroutine(viewModel, selected, null), 3);
                // The visible count drops to zero while the work on the selection is still
                // running.
                bookListFragment2.updateSelectionCount(0);
                return;
        }
    }
}
