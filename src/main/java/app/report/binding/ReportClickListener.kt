/*
 * Handles a click on the report dialog by dismissing it and, after 500 ms, running follow-up work
 * chosen by the action code. Code 0 and any other code hand the dialog's scroll view, a new
 * ShareHelper and the activity to a DispatchRunnable together with an ActionCallback. Code 1 shows
 * loading and posts work built with a ReportDialogUpdater.
 */
package app.report.binding

import android.os.Handler
import android.os.Looper
import android.view.View
import app.dispatch.DispatchRunnable
import app.ui.callbacks2.ActionCallback
import com.velrefen.draletra.helpers.share.ShareHelper
import com.velrefen.draletra.ui.assistant.report.ReportDialogFragment

class ReportClickListener(private val fragment: ReportDialogFragment, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.run {
            // Code 0 and the else branch differ only in the ActionCallback constructor used and in
            // the ReportCallback code, 0 versus 1.
            when (action) {
                0 -> {
                    dismiss()
                    val shareHelper = ShareHelper()
                    val activity = requireActivity()
                    // viewBinding is read now, before the delay, and the !! throws if it is
                    // already null.
                    val scrollView = viewBinding!!.sv
                    val callback = ActionCallback(0, ReportCallback(this, 0), activity)
                    // The !! throws if the calling thread has no looper.
                    val safeLooper = Looper.myLooper()!!
                    Handler(safeLooper).postDelayed(DispatchRunnable(scrollView, shareHelper, activity, callback), 500L)
                }
                1 -> {
                    dismiss()
                    showLoading()
                    val updater = ReportDialogUpdater(this, 2)
                    val binding = viewBinding!!
                    // Unlike the other branches, this one posts to the main looper rather than to
                    // the current thread's looper.
                    val safeMainLooper = Looper.getMainLooper()
                    Handler(safeMainLooper).postDelayed(com.applovin.impl.sdk.utils.b(21, this, binding, updater), 500L)
                }
                else -> {
                    dismiss()
                    val shareHelper = ShareHelper()
                    val activity = requireActivity()
                    val scrollView = viewBinding!!.sv
                    val callback = ActionCallback(activity, ReportCallback(this, 1))
                    val safeLooper = Looper.myLooper()!!
                    Handler(safeLooper).postDelayed(DispatchRunnable(scrollView, shareHelper, activity, callback), 500L)
                }
            }
        }
    }

}
