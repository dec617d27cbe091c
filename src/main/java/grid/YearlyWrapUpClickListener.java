/*
 * Turns a tap on the yearly wrap-up grid item into a user event sent through the adapter's
 * listener. One class serves both buttons, with the action code fixed at construction choosing
 * which event is sent.
 */
package grid;

import android.view.View;

import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter;
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent;

public final class YearlyWrapUpClickListener implements View.OnClickListener {
    // 0 shows the yearly wrap-up, anything else dismisses it.
    public final int action;

    public final MainGridRVAdapter adapter;

    public YearlyWrapUpClickListener(MainGridRVAdapter adapter, int action) {
        this.action = action;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Only action 0 is matched exactly, so any other code, including negatives, falls to the
        // dismiss branch.
        switch(action) {
            case 0:
                {
                    int viewType = MainGridRVAdapter.YearlyWrapUpViewHolder.VIEW_TYPE;
                    adapter.listener.invoke(MainGridUserEvent.ShowYearlyWrapUp.INSTANCE);
                    break;
                }
            default:
                {
                    int viewType = MainGridRVAdapter.YearlyWrapUpViewHolder.VIEW_TYPE;
                    adapter.listener.invoke(MainGridUserEvent.DismissYearlyWrapUp.INSTANCE);
                }
        }

    }
}
