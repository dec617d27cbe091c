/*
 * Inflates the add-book time picker layout and builds its binding, checking five child views by id
 * in a fixed order. Both labels must exist and be TextViews, but they are not kept. The binding
 * holds only the root, the done button and the hour and minute pickers. Each id is recorded before
 * its lookup, so the first missing view is named in the thrown NullPointerException. When
 * attachToParent is true, a null parent throws before any lookup.
 */
package app.ui.dialogs

import android.view.LayoutInflater
import android.view.View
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
    val view =
      inflater.inflate(
        R.layout.dialog_add_book_time_picker,
        parent,
        false
      )
    if (attachToParent) {
      parent!!.addView(view)
    }
    // Id reported when a required child view is missing.
    var missingId = R.id.done_btn
    run {
      val doneBtn =
        (ViewBindings.findChildViewById<View>(view, R.id.done_btn)
          as TextView?)
          ?: return@run
      // The label lookup's result is discarded. It only checks that the view is present and that
      // it casts to TextView.
      missingId = R.id.hours_label
      (ViewBindings.findChildViewById<View>(view, R.id.hours_label)
        as TextView?)
        ?: return@run
      missingId = R.id.hours_picker
      val hoursPicker =
        (ViewBindings.findChildViewById<View>(view, R.id.hours_picker)
          as NumberPicker?)
          ?: return@run
      missingId = R.id.minutes_label
      (ViewBindings.findChildViewById<View>(view, R.id.minutes_label)
        as TextView?)
        ?: return@run
      missingId = R.id.minutes_picker
      val minutesPicker =
        (ViewBindings.findChildViewById<View>(view, R.id.minutes_picker)
          as NumberPicker?)
          ?: return@run
      // Only this line returns normally. A root that is not a ConstraintLayout throws a
      // ClassCastException here.
      return DialogAddBookTimePickerBinding(
        view
          as ConstraintLayout,
        doneBtn,
        hoursPicker,
        minutesPicker
      )
    }
    // Reports the id recorded just before the failed lookup.
    val resourceName = view
      .getResources()
      .getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: ".plus(resourceName))
  }
}
