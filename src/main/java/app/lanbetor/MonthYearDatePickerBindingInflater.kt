/*
 * Builds the month and year picker dialog binding by inflating its layout, attaching it to the
 * parent if asked, and looking up the required child views by ID.
 */
package app.lanbetor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.MonthYearDatePickerDialogBinding
import com.velrefen.draletra.ui.customViews.MonthYearDatePickerView

object MonthYearDatePickerBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> MonthYearDatePickerDialogBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MonthYearDatePickerDialogBinding {
        // Passing false keeps inflate from attaching the view, so it returns the root itself; the
        // attaching is done by hand below and needs a non-null parent.
        val rootView = inflater.inflate(R.layout.month_year_date_picker_dialog, parent, false)

        if (attachToParent) {
            parent!!.addView(rootView)
        }

        // Each lookup fails fast with a NullPointerException that names the missing view's
        // resource, instead of returning a binding with a null field.
        val doneTv = ViewBindings.findChildViewById<TextView>(rootView, R.id.done_tv) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.done_tv)}")
        val handler = ViewBindings.findChildViewById<BottomSheetDragHandleView>(rootView, R.id.handler) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.handler)}")
        val monthDatePicker = ViewBindings.findChildViewById<MonthYearDatePickerView>(rootView, R.id.month_date_picker) ?: throw NullPointerException("Missing required view with ID: ${ rootView.resources.getResourceName(R.id.month_date_picker)}")

        // The layout's root must be a ConstraintLayout, or this cast throws.
        return MonthYearDatePickerDialogBinding(rootView as ConstraintLayout, doneTv, monthDatePicker)
    }
}
