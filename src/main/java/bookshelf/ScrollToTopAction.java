/*
 * Function0 that jumps the bookshelf RecyclerView to its first item, but only if the visible flag
 * captured at construction was true. Either way it returns Unit.
 */
package bookshelf;

import com.velrefen.draletra.databinding.FragmentBookshelfBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScrollToTopAction implements Function0 {

    public final boolean visible;

    public final FragmentBookshelfBinding binding;

    public ScrollToTopAction(boolean visible, FragmentBookshelfBinding binding) {
        this.visible = visible;
        this.binding = binding;
    }

    @Override
    public final Object invoke() {
        if (this.visible) {
            // scrollToPosition jumps straight to the item, without animating.
            this.binding.recyclerView.scrollToPosition(0);
        }
        return Unit.INSTANCE;
    }
}
