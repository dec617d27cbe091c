/*
 * Forwards each drag event on the view to ShelfRowView's static handler for the row given at
 * construction, and returns that handler's result as whether the event was consumed.
 */
package app.bookshelf;

import android.view.DragEvent;
import android.view.View;

import com.velrefen.draletra.bookshelf.presentation.views.ShelfRowView;

public final class ShelfRowDragListener implements View.OnDragListener {
    public final ShelfRowView rowView;

    public ShelfRowDragListener(ShelfRowView rowView) {
        super();
        this.rowView = rowView;
    }

    @Override
    public final boolean onDrag(View view, DragEvent event) {
        return ShelfRowView.handleDragEvent(this.rowView, event);
    }
}
