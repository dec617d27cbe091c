/*
 * Click handler for the reading stats selector, with one instance per control told apart by mode.
 * Modes 0 and 1 pick the left or right tab and set ReadingStatsView.leftSelected. Mode 2 and the
 * default pick the big dot on days7 or on days30 and set dotBigSelected. Every mode then calls the
 * view's periodSelectorListener, if set, with both flags and resets selectorView to the tap_on_dot
 * text. The flags live on the shared view, so the selection made through one listener is seen by
 * the others.
 */
package app.ui.listeners;

import android.view.View;

import com.twodoor.draletra.R;
import com.velrefen.draletra.databinding.LayoutFenleTraBinding;
import com.velrefen.draletra.ui.customViews.ReadingStatsView;

import kotlin.jvm.functions.Function2;

public final class FenleTraClickListener implements View.OnClickListener {

    /* 0/1: left or right period selected, 2/3: big-dot option selected or not */
    public final int mode;

    /**
     * Shared view holding the leftSelected and dotBigSelected flags and the optional
     * periodSelectorListener.
     */
    public final ReadingStatsView statsView;

    public final LayoutFenleTraBinding binding;

    /**
     * Any mode other than 0, 1 or 2 behaves like the big-dot-off case.
     */
    public FenleTraClickListener(ReadingStatsView readingStatsView, LayoutFenleTraBinding layoutFenleTraBinding, int mode) {
        this.mode = mode;
        this.statsView = readingStatsView;
        this.binding = layoutFenleTraBinding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ReadingStatsView readingStatsView = this.statsView;
                // The flag is written before the listener call, so the listener receives the new
                // value; for example, with dotBigSelected true, a click here invokes it with
                // (true, true).
                readingStatsView.leftSelected = true;
                this.binding.pagesReadTab.setBackgroundResource(R.drawable.rounded_left_selected);
                this.binding.timeReadTab.setBackgroundResource(R.drawable.rounded_right_unselected);
                Function2 function2 = readingStatsView.periodSelectorListener;
                // The listener is optional; when it is null, only the views and flags change.
                if (function2 != null) {
                    function2.invoke(readingStatsView.leftSelected, readingStatsView.dotBigSelected);
                }
                this.binding.selectorView.setText(readingStatsView.getContext().getString(R.string.tap_on_dot));
                return;
            case 1:
                ReadingStatsView readingStatsView2 = this.statsView;
                // Mirrors case 0 with the right tab highlighted and leftSelected false, so the
                // listener then gets (false, dotBigSelected).
                readingStatsView2.leftSelected = false;
                this.binding.pagesReadTab.setBackgroundResource(R.drawable.rounded_left_unselected);
                this.binding.timeReadTab.setBackgroundResource(R.drawable.rounded_right_selected);
                Function2 function22 = readingStatsView2.periodSelectorListener;
                if (function22 != null) {
                    function22.invoke(readingStatsView2.leftSelected, readingStatsView2.dotBigSelected);
                }
                this.binding.selectorView.setText(readingStatsView2.getContext().getString(R.string.tap_on_dot));
                return;
            case 2:
                ReadingStatsView readingStatsView3 = this.statsView;
                readingStatsView3.dotBigSelected = true;
                // days7 shows the big dot and days30 the small one, and the listener gets
                // (leftSelected, true).
                this.binding.days7.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_big, 0, 0);
                this.binding.days30.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_small, 0, 0);
                Function2 function23 = readingStatsView3.periodSelectorListener;
                if (function23 != null) {
                    function23.invoke(readingStatsView3.leftSelected, readingStatsView3.dotBigSelected);
                }
                this.binding.selectorView.setText(readingStatsView3.getContext().getString(R.string.tap_on_dot));
                return;
            default:
                ReadingStatsView readingStatsView4 = this.statsView;
                // Swaps the dots back, so days30 is big and days7 small, and the listener is
                // called with dotBigSelected false.
                readingStatsView4.dotBigSelected = false;
                this.binding.days7.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_small, 0, 0);
                this.binding.days30.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dot_big, 0, 0);
                Function2 function24 = readingStatsView4.periodSelectorListener;
                if (function24 != null) {
                    function24.invoke(readingStatsView4.leftSelected, readingStatsView4.dotBigSelected);
                }
                // Every branch ends by resetting the hint text, whichever control was clicked.
                this.binding.selectorView.setText(readingStatsView4.getContext().getString(R.string.tap_on_dot));
                return;
        }
    }
}
