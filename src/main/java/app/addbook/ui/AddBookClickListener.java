/*
 * Handles the two kinds of click in the add-book dialog, choosing the action by the variant
 * integer given at construction. Variant 0 opens a book search sheet when the dialog's
 * connectivity check passes, and links that sheet back to the dialog through a
 * DispatchingCallback. Any other variant saves the view model's book. The save path first blocks a
 * second save while one is pending, then files the book under one collection id according to its
 * reading state, and finally launches the save with a copy of the book, the cover bitmap and the
 * searching flag.
 */
package app.addbook.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.calrenix.DispatchingCallback;

import com.velrefen.draletra.models.book.BookModel;
import com.velrefen.draletra.ui.addBook.single.AddBookDialogFragment;
import com.velrefen.draletra.ui.addBook.single.AddBookViewModel;
import com.velrefen.draletra.ui.addBook.single.SaveBookCoroutineKt;
import com.velrefen.draletra.ui.searchBook.SearchBookFragment;

import io.realm.RealmList;

import kotlin.jvm.functions.Function1;

public final class AddBookClickListener implements View.OnClickListener {
    /**
     * Selects the click action: 0 runs the search path and every other value runs the save path.
     */
    public final int variant;
    public final AddBookDialogFragment fragment;

    public AddBookClickListener(AddBookDialogFragment addBookDialogFragment, int i) {
        this.variant = i;
        this.fragment = addBookDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        AddBookDialogFragment addBookDialogFragment = this.fragment;
        switch (i) {
            case 0:
                // When the connectivity check fails, the click does nothing further and no search
                // sheet is created.
                if (addBookDialogFragment.hasInternetConnection(addBookDialogFragment.requireView(), true)) {
                    SearchBookFragment searchBookFragment = new SearchBookFragment();
                    // The callback is built with variant 2 and holds both the search sheet and
                    // this dialog; it is what the sheet receives as its book-selected listener.
                    searchBookFragment.setBookSelectedListener((Function1) new DispatchingCallback(2, searchBookFragment, addBookDialogFragment));
                    searchBookFragment.show(addBookDialogFragment.getParentFragmentManager(), "SearchBookFragment");
                    return;
                }
                return;
            default:
                AddBookViewModel viewModel = addBookDialogFragment.getViewModel();
                // The saving flag is set before any work, so a repeated tap while it is true is
                // ignored; this method never clears it.
                if (!viewModel.isSaving()) {
                    viewModel.setSaving(true);
                    BookModel book = viewModel.getBook();
                    // Collection id choice: with neither audio time nor current page set, a rated
                    // book gets "2" and an unrated one gets "0"; with either progress value set,
                    // it gets "1". Each id is added only if absent, so saving again does not
                    // duplicate it, and ids already present stay. Example: page 40 and no rating
                    // gives "1".
                    if (book.getCurrentAudioBookTime() == null && book.getCurrentPage() == null) {
                        if (book.getRatingFloat() != null) {
                            RealmList<String> collectionsId = book.getCollectionsId();
                            if (!collectionsId.contains("2")) {
                                collectionsId.add("2");
                            }
                        } else {
                            RealmList<String> collectionsId2 = book.getCollectionsId();
                            if (!collectionsId2.contains("0")) {
                                collectionsId2.add("0");
                            }
                        }
                    } else {
                        String str2 = "1";
                        RealmList<String> collectionsId3 = book.getCollectionsId();
                        if (!collectionsId3.contains(str2)) {
                            collectionsId3.add(str2);
                        }
                    }
                    viewModel.adjustCurrentPage();
                    // The copy is taken after the collection edit and adjustCurrentPage, so the
                    // object handed to the save reflects both.
                    BookModel bookCopy = viewModel.getBook().copy(viewModel.getBook());
                    Bitmap coverBitmap = viewModel.getCoverBitmap();
                    boolean isSearching = viewModel.isSearching();
                    SaveBookCoroutineKt.launchSaveBook(viewModel, coverBitmap, isSearching, bookCopy);
                    return;
                }
                return;
        }
    }
}
