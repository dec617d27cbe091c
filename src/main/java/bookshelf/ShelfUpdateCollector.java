/*
 * Collects ShelfResult values for a BookshelfViewModel. On success it stores the loaded list in
 * the view model's uiState and clears the boolean flags passed to copyWithDefaults. Any other
 * result is ignored and leaves the state unchanged.
 */
package bookshelf;

import com.velrefen.draletra.bookshelf.domain.model.ShelfResult;
import com.velrefen.draletra.bookshelf.presentation.BookshelfUiState;
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import state.StateCell;

public final class ShelfUpdateCollector implements FlowCollector {

    public final BookshelfViewModel viewModel;

    public ShelfUpdateCollector(BookshelfViewModel bookshelfViewModel) {
        this.viewModel = bookshelfViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ShelfResult result = (ShelfResult) obj;
        if (result instanceof ShelfResult.Success) {
            // compareAndSet succeeds only if uiState still holds the value just read. If another
            // writer changed it in between, the copy is rebuilt from the newer value, so that
            // writer's fields are not lost.
            StateCell uiState = this.viewModel.uiState;
            Object value;
            // Retry until the loaded list is applied to the latest state.
            while (!uiState.compareAndSet(value = uiState.getValue(),
                    BookshelfUiState.copyWithDefaults((BookshelfUiState) value, null, null, null, null, null, null, null,
                    (List) ((ShelfResult.Success) result).data, false, false, false, false, null, false, null, 32639))) {}
        }
        return Unit.INSTANCE;
    }
}
