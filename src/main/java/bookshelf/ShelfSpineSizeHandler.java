/*
 * Function1 that takes an Integer slider progress from ShelfSpineDialog and writes a size into the
 * dialog's BookSizeDraft. Kind 0 sets the thickness and other kinds set the base size.
 */
package bookshelf;

import com.velrefen.draletra.bookshelf.presentation.BookSizeDraft;
import com.velrefen.draletra.bookshelf.presentation.ShelfSpineDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class ShelfSpineSizeHandler implements Function1 {

    public final int kind;

    public final ShelfSpineDialog dialog;

    public ShelfSpineSizeHandler(ShelfSpineDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        int progress = (Integer) obj;
        // Slider progress starts at zero and is offset into the allowed range.
        switch (kind) {
            case 0:
                {
                    BookSizeDraft draft = this.dialog.getSizeDraft();
                    // Progress 12 gives 17. Any sum above 50 is capped at 50, so the thickness
                    // always lies in 5..50.
                    double thickness = RangesKt.coerceIn(progress + 5, 5, 50);
                    draft.setSizeValue(thickness);
                    if (draft.getSizeOverride() != null) {
                        // An existing override is rescaled from the thickness: 17 gives (17 - 5) *
                        // 799 / 999 + 5, about 14.6. A null override stays null.
                        draft.setSizeOverride((thickness - 5.0) * 799.0 / 999.0 + 5.0);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    BookSizeDraft draft = this.dialog.getSizeDraft();
                    // Progress 0 gives 80 and sums above 260 are capped at 260; the int result is
                    // widened to double for setBaseSize.
                    draft.setBaseSize((double) RangesKt.coerceIn(progress + 80, 80, 260));
                    return Unit.INSTANCE;
                }
        }
    }
}
