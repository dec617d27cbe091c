/*
 * Runs one of four deferred UI actions chosen by kind, casting target, first and second to the
 * types that kind expects; any other kind does nothing. Kind 4 captures a scroll view's content as
 * a bitmap file and hands the result to a callback. Kind 7 applies a rating edit or delete and
 * closes its dialog, and kind 10 shows a dialog fragment. Kind 11 fills and lays out an off-screen
 * yearly summary view, then schedules follow-up work on the main thread.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import com.velrefen.draletra.databinding.FragmentYearlyWrapUpBinding
import com.velrefen.draletra.events.RefreshBookRatings
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.showDialogFragment
import com.velrefen.draletra.ui.customViews.YearlyWrapUpSharableView
import com.velrefen.draletra.ui.ratings.dialog.EditBookRatingsDialog
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.ratings.models.BookRatingsUserEvents
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.YearlyWrapUpSharableViewRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.models.YearlyWrapUpData
import app.actions.ActionRunnable
import app.ui.callbacks2.ActionCallback
import org.greenrobot.eventbus.EventBus

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on the captured [target], [first] and [second] values.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val first: Any?, val second: Any?) : Runnable {

    /**
     * Fixes kind 4 with the scroll view as target, the activity as first and the bitmap callback
     * as second.
     */
    constructor(receiver: NestedScrollView, shareHelper: ShareHelper, activity: FragmentActivity, onBitmapReady: Function1<*, *>) : this(4, receiver, activity, onBitmapReady)

    override fun run() {
        when (kind) {
            // The bitmap uses the first child's full width and height, so content scrolled out of
            // sight is included rather than only the visible viewport; the saved file result goes
            // to the callback.
            4 -> { target as NestedScrollView; first as FragmentActivity; val height = target.getChildAt(0).getHeight(); (second as (Any?) -> Unit).invoke(ShareHelper.saveBitmapToTempFile(first, ShareHelper.captureViewBitmap(target, true, target.getChildAt(0).getWidth(), height))) }
            // Only Delete and Edit events are forwarded, each rebuilt with its rating before the
            // dialog is dismissed; RefreshBookRatings is posted on the default EventBus for any
            // event, matched or not.
            7 -> { target as BookRatingsUserEvents; val first = first as BookRatingsFragment; val second = second as EditBookRatingsDialog; run { if (target is BookRatingsUserEvents.Delete) { first.viewModel.handleEvent(BookRatingsUserEvents.Delete(target.rating)); second.dismiss() } else if (target is BookRatingsUserEvents.Edit) { first.viewModel.handleEvent(BookRatingsUserEvents.Edit(target.rating)); second.dismiss() } }; EventBus.getDefault().post(RefreshBookRatings()) }
            10 -> { showDialogFragment(target as FragmentManager, first as DialogFragment) }
            11 -> {
                run {
                    target as FragmentYearlyWrapUpBinding; first as List<YearlyWrapUpData>; second as YearlyWrapUpFragment
                    val sharableView = target.sharableView as YearlyWrapUpSharableView
                    // Year and book count come from the first entry, so the list must not be empty
                    // or the indexing throws.
                    val year = first[0].year
                    val callback = ActionCallback(10, second, target)
                    val sharableBinding = sharableView.binding
                    sharableBinding.footerText.setText(year.toString())
                    sharableBinding.subtitleText.setText(first[0].booksCount.toString())
                    val recyclerView = sharableBinding.booksList
                    // Two-column grid; the adapter then receives the whole list, not only the
                    // first entry.
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.getContext(), 2)
                    val adapter: BaseRecyclerViewAdapter<YearlyWrapUpData> = YearlyWrapUpSharableViewRVAdapter()
                    recyclerView.adapter = adapter
                    adapter.submitList(first)
                    recyclerView.setHasFixedSize(true)
                    // Lay out the off-screen view at its natural size so it can be captured
                    sharableView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                    sharableView.layout(0, 0, sharableView.getMeasuredWidth(), sharableView.getMeasuredHeight())
                    // The follow-up ActionRunnable, holding the callback built above and the
                    // sharable binding, runs on the main looper 300 ms later, after the manual
                    // measure and layout above have sized the view.
                    Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(22, callback, sharableBinding), 300L)
                }
            }
        }
    }
}
