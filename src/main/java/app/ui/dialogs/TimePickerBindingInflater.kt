package app.ui.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogAddBookTimePickerBinding

object TimePickerBindingInflater :
  Function3<LayoutInflater, ViewGroup?, Boolean, DialogAddBookTimePickerBinding> {
  override fun invoke(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean,
  ): DialogAddBookTimePickerBinding {
    // Inflated unattached so the view is added by hand only when attachToParent is true.
    val view =
      inflater.inflate(
        R.layout.dialog_add_book_time_picker,
        parent,
        false
      )
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent!!.addView(view)
    }
    // Id reported when a required child view is missing.
    var missingId = R.ViewIds.done_btn
    // Each lookup first records its id in missingId; the first view not found leaves the run
    // block, and that id is reported below.
    run {
      val doneBtn =
        (ViewBindings.a(
          R.ViewIds.done_btn,
          view)
          as TextView?)
          ?: return@run
      // The labels must exist but are not kept in the binding.
      missingId = R.ViewIds.hours_label
      (ViewBindings.a(
        R.ViewIds.hours_label,
        view)
        as TextView?)
        ?: return@run
      missingId = R.ViewIds.hours_picker
      val hoursPicker =
        (ViewBindings.a(
          R.ViewIds.hours_picker,
          view)
          as NumberPicker?)
          ?: return@run
      missingId = R.ViewIds.minutes_label
      (ViewBindings.a(
        R.ViewIds.minutes_label,
        view)
        as TextView?)
        ?: return@run
      missingId = R.ViewIds.minutes_picker
      val minutesPicker =
        (ViewBindings.a(
          R.ViewIds.minutes_picker,
          view)
          as NumberPicker?)
          ?: return@run
      return DialogAddBookTimePickerBinding(
        view
          as ConstraintLayout,
        doneBtn,
        hoursPicker,
        minutesPicker
      )
    }
    val resourceName = view
      .getResources()
      .getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
