/*
 * Collects flow values for a BookshelfFragment, and the constructor's kind decides how each value
 * is read. Kind 0 treats the value as a Boolean storage-ready signal, and any other kind treats it
 * as a ShelfPendingShare to send. Both paths return Unit.INSTANCE after acting on the fragment or
 * its view model.
 */
package bookshelf;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;

import com.velrefen.draletra.bookshelf.domain.model.ShelfFailure;
import com.velrefen.draletra.bookshelf.presentation.BookshelfFragment;
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel;
import com.velrefen.draletra.bookshelf.presentation.ShareFailedEffectSender;
import com.velrefen.draletra.bookshelf.presentation.ShelfPendingShare;
import com.velrefen.draletra.ui.mainActivity.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;

public final class BookshelfEventCollector implements FlowCollector {

    public final int kind;

    public final BookshelfFragment fragment;

    public BookshelfEventCollector(BookshelfFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                {
                    boolean storageReady = (Boolean) obj;
                    BookshelfFragment fragment = this.fragment;
                    if (storageReady) {
                        FragmentActivity activity = fragment.getActivity();
                        MainActivity mainActivity;
                        // If the fragment is detached or hosted by another activity, the ready
                        // signal is dropped instead of failing a cast.
                        if (activity instanceof MainActivity) {
                            mainActivity = (MainActivity) activity;
                        } else {
                            mainActivity = null;
                        }
                        if (mainActivity != null) {
                            mainActivity.handleStorageReady();
                        }
                    } else {
                        // A false signal shows the STORAGE failure and never reaches MainActivity.
                        fragment.showFailure(ShelfFailure.STORAGE);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    ShelfPendingShare share = (ShelfPendingShare) obj;
                    BookshelfFragment fragment = this.fragment;
                    try {
                        // The share is marked handled only when shareContent returns true; a false
                        // return neither marks it nor sends a failure effect.
                        if (BookshelfFragment.shareContent(fragment, share.content, share.target)) {
                            BookshelfViewModel viewModel = fragment.getViewModel();
                            viewModel.markShareHandled(share.id);
                        }
                    } catch (Exception e) {
                        BookshelfViewModel viewModel = fragment.getViewModel();
                        // If sharing throws, the share is still marked, and markShareHandled's
                        // result gates the effect: only a true return starts
                        // ShareFailedEffectSender on the view model's scope.
                        if (viewModel.markShareHandled(share.id)) {
                            BuildersKt.c(ViewModelKt.getViewModelScope(viewModel), null, null,
                                    new ShareFailedEffectSender(viewModel, null), 3);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
